/*
 * Holds nine ingredient slots in one row; button id 0 gathers them into a list for
 * LabReactions.react, then fires the grid's method_5431 and method_7623 so any change to the
 * stacks is synced. StationPlacement.handle gets each button id first, so combine runs only for
 * ids it rejects. Menu slots 0–8 are the grid and 9–44 the player inventory, and quick-move moves
 * stacks between those two ranges without filtering.
 */
package edu.elrotor.menu;

import edu.elrotor.data.LabReactions;
import edu.elrotor.recipe.StationPlacement;
import edu.elrotor.registry.EduBlocks;
import edu.elrotor.registry.EduMenus;
import edu.elrotor.registry.EduRecipes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3914;

/**
 * Lab Table: a row of nine ingredient slots and one combine button. On
 * combine the ingredients are handed to LabReactions, which decides what
 * the reaction produces.
 */
public class LabTableMenu extends class_1703 {

    public static final int GRID_X = 8;
    public static final int GRID_Y = 68;
    /**
     * Combine id; StationPlacement.handle sees it first, so it reaches the combine path only when
     * that call returns false.
     */
    public static final int BUTTON_COMBINE = 0;

    private final class_3914 access;
    private final class_1277 grid = new class_1277(9);

    public LabTableMenu(int containerId, class_1661 inventory) {
        this(containerId, inventory, class_3914.field_17304);
    }

    public LabTableMenu(int containerId, class_1661 inventory, class_3914 access) {
        super(EduMenus.LAB_TABLE, containerId);
        this.access = access;

        for (int slot = 0; slot < 9; slot++) {
            // One row on an 18-pixel pitch: slot 8 sits at x 8 + 144 = 152, y 68.
            method_7621(new class_1735(grid, slot, GRID_X + slot * 18, GRID_Y));
        }
        addStandardInventorySlots(inventory, 8, 118);
    }

    /**
     * Returns true at the first non-empty slot; an all-empty grid gives false, which blocks
     * combine.
     */
    public boolean hasIngredients() {
        for (int slot = 0; slot < 9; slot++) {
            if (!grid.method_5438(slot).method_7960()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        // recipe placement buttons come first
        if (StationPlacement.handle(player, id, EduRecipes.LAB, grid)) {
            method_7623();
            return true;
        }
        if (id != BUTTON_COMBINE || !hasIngredients()) {
            return false;
        }

        // The reaction runs only inside the access callback and only for a class_3218 level;
        // method_7604 still returns true when the callback does not run.
        access.method_17393((level, pos) -> {
            if (level instanceof class_3218 serverLevel) {
                // Empty slots are kept, so LabReactions receives all nine positions in order.
                List<class_1799> ingredients = new ArrayList<>(9);
                for (int slot = 0; slot < 9; slot++) {
                    ingredients.add(grid.method_5438(slot));
                }
                LabReactions.react(serverLevel, pos, player, ingredients);
                grid.method_5431();
                method_7623();
            }
        });
        return true;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) {
            return class_1799.field_8037;
        }
        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();

        // Grid slots 0–8 go to inventory slots 9–44 with the last argument true; inventory stacks
        // go to the grid.
        if (index < 9) {
            if (!method_7616(stack, 9, 45, true)) {
                return class_1799.field_8037;
            }
        } else if (!method_7616(stack, 0, 9, false)) {
            return class_1799.field_8037;
        }

        if (stack.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        return copy;
    }

    @Override
    public void method_7595(class_1657 player) {
        // super.method_7595 runs before the grid stacks are returned through method_7607.
        super.method_7595(player);
        access.method_17393((level, pos) -> method_7607(player, grid)); // never strand ingredients
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return method_17695(access, player, EduBlocks.LAB_TABLE);
    }

    private void addStandardInventorySlots(class_1661 inventory, int left, int top) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                method_7621(new class_1735(inventory, col + row * 9 + 9, left + col * 18, top + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            method_7621(new class_1735(inventory, col, left + col * 18, top + 58));
        }
    }
}
