package net.minecraft;

/** Stand-in for the game's CraftingResultSlot: takes nothing in; taking the result uses up one of each grid stack. */
public class class_1734 extends class_1735 {
    private final class_1715 input;

    public class_1734(class_1657 player, class_1715 input, class_1263 inventory, int index, int x, int y) {
        super(inventory, index, x, y);
        this.input = input;
    }

    @Override
    public boolean method_7680(class_1799 stack) {
        return false;
    }

    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
        // No recipe remainders or craft callbacks here, unlike the game's slot.
        for (int i = 0; i < input.method_5439(); i++) {
            if (!input.method_5438(i).method_7960()) input.method_5434(i, 1);
        }
    }
}
