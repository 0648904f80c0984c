package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's CraftingScreenHandler: the result (slot 0), the 3x3 grid (1-9), the
 * inventory (10-36) and the hotbar (37-45). The result is what the recipe manager matches for the
 * grid; taking it uses the grid up.
 */
public class class_1714 extends class_1703 {
    private final class_1715 input = new class_1715(this, 3, 3);
    private final class_1277 result = new class_1277(1);
    private final class_3914 context;
    private final class_1657 player;

    public class_1714(int syncId, class_1661 playerInventory) {
        this(syncId, playerInventory, class_3914.field_17304);
    }

    public class_1714(int syncId, class_1661 playerInventory, class_3914 context) {
        super(class_3917.field_17333, syncId);
        this.context = context;
        this.player = playerInventory.field_7546;
        method_7621(new class_1734(player, input, result, 0, 124, 35));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                method_7621(new class_1735(input, col + row * 3, 30 + col * 18, 17 + row * 18));
            }
        }
        standin$playerSlots(playerInventory, 8, 84);
    }

    /** A change of the grid recomputes the result where the menu has a world (the server's). */
    @Override
    public void method_7609(class_1263 inventory) {
        context.method_17393((world, pos) -> updateResult(world));
    }

    /** The first crafting recipe that matches the grid crafts the result; with none it is empty. */
    private void updateResult(class_1937 world) {
        if (world.method_8608()) return;
        List<class_1799> stacks = new ArrayList<>();
        for (int i = 0; i < input.method_5439(); i++) stacks.add(input.method_5438(i));
        class_9694 grid = class_9694.method_59986(3, 3, stacks);
        // Unlike the game's handler, this sets the result without the limited-crafting check
        // against unlocked recipes and without sending the slot update packet to the player.
        result.method_5447(0, world.method_8503().method_3772().method_8132(class_3956.field_17545, grid, world)
                .map(entry -> entry.comp_1933().method_8116(grid, world.method_30349()))
                .orElse(class_1799.field_8037));
        method_7623();
    }

    /** The grid goes back to the player when the menu closes. */
    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        context.method_17393((world, pos) -> method_7607(player, input));
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return method_17695(context, player, class_2246.field_9980);
    }

    /**
     * Shift-click: the result to the inventory, last slot first (the click repeats while the grid
     * still matches); from the inventory into the grid, else between inventory and hotbar; from
     * the grid to the inventory.
     */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();
        if (index == 0) {
            // The game's handler first runs the result item's onCraftByPlayer and after the move
            // calls onQuickTransfer; this stub does neither.
            if (!method_7616(stack, 10, 46, true)) return class_1799.field_8037;
        } else if (index >= 10) {
            if (!method_7616(stack, 1, 10, false) && !(index < 37 ? method_7616(stack, 37, 46, false) : method_7616(stack, 10, 37, false))) {
                return class_1799.field_8037;
            }
        } else if (!method_7616(stack, 10, 46, false)) {
            return class_1799.field_8037;
        }
        if (stack.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();
        if (stack.method_7947() == copy.method_7947()) return class_1799.field_8037;
        slot.method_7667(player, stack);
        // What of the result found no room is dropped (the slot holds the next craft by now).
        if (index == 0 && !stack.method_7960()) player.method_7328(stack, false);
        return copy;
    }
}
