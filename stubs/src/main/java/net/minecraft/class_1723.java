package net.minecraft;

/**
 * Stand-in for the game's PlayerScreenHandler, the menu a player has when no other is open: the 27
 * main slots, then the 9 hotbar slots (the stand-in has no crafting grid or armor slots).
 */
public class class_1723 extends class_1703 {
    public class_1723(class_1661 inventory) {
        super(null, 0);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) method_7621(new class_1735(inventory, 9 + row * 9 + col, 8 + col * 18, 84 + row * 18));
        }
        for (int col = 0; col < 9; col++) method_7621(new class_1735(inventory, col, 8 + col * 18, 142));
    }

    /** quickMove: main slots to the hotbar and back. */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = method_7611(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 before = stack.method_7972();
        if (index < 27 ? !method_7616(stack, 27, 36, false) : !method_7616(stack, 0, 27, false)) return class_1799.field_8037;
        // Unlike the game's handler, an emptied slot is not set to empty and onTakeItem is never
        // called.
        slot.method_7668();
        return before;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }
}
