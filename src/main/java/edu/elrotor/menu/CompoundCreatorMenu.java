/*
 * Keeps a nine-slot grid and a one-slot result in step: each grid change ends in method_7609,
 * which, when player.method_37908().method_8608() is false, writes Chemistry.compoundFor of the
 * nine stacks into the result and calls method_7623. Taking the result runs consumeGrid, whose
 * single method_5431 call recomputes the result from the emptied grid. Menu slots are 0 for the
 * result, 1–9 for the grid and 10–45 for the player inventory, and quick-move relies on these
 * ranges.
 */
package edu.elrotor.menu;

import edu.elrotor.data.Chemistry;
import edu.elrotor.recipe.StationPlacement;
import edu.elrotor.registry.EduBlocks;
import edu.elrotor.registry.EduMenus;
import edu.elrotor.registry.EduRecipes;
import edu.elrotor.registry.EduSounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3419;
import net.minecraft.class_3914;

/**
 * Crafting-table-style menu: a 3×3 grid of items with an atomic number
 * (elements and compounds alike) combined into the compound that
 * Chemistry.compoundFor derives from the arrangement. The result slot shows
 * that compound; taking it empties the grid. The result can be
 * SHIFT-clicked straight into the inventory.
 */
public class CompoundCreatorMenu extends class_1703 {

    /** Slot positions of the grid and the result. */
    public static final int GRID_X = 53;
    public static final int GRID_Y = 25;
    public static final int RESULT_X = 138;
    public static final int RESULT_Y = 45;

    /**
     * Used for the take sound, the close-time return of the grid and the method_7597 check; the
     * two-argument constructor passes class_3914.field_17304.
     */
    private final class_3914 access;
    private final class_1657 player;

    /** The 3×3 board: anything with an atomic number (elements and compounds alike). */
    private final class_1277 grid = new class_1277(9) {
        // Forwards every grid change to the menu, so the result is recomputed however the grid was
        // edited.
        @Override
        public void method_5431() {
            super.method_5431();
            CompoundCreatorMenu.this.method_7609(this);
        }
    };
    private final class_1277 result = new class_1277(1);

    public CompoundCreatorMenu(int containerId, class_1661 inventory) {
        this(containerId, inventory, class_3914.field_17304);
    }

    public CompoundCreatorMenu(int containerId, class_1661 inventory, class_3914 access) {
        super(EduMenus.COMPOUND_CREATOR, containerId);
        this.access = access;
        this.player = inventory.field_7546;

        // Result slot: read-only; taking it empties the grid.
        method_7621(new class_1735(result, 0, RESULT_X, RESULT_Y) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }

            @Override
            public void method_7667(class_1657 player, class_1799 stack) {
                // Runs before super.method_7667, so the grid is already emptied and the result
                // recomputed when the base take handling runs.
                CompoundCreatorMenu.this.consumeGrid();
                CompoundCreatorMenu.this.access.method_17393((level, pos) -> level.method_8396(
                        null, pos, EduSounds.LAB_PRODUCT, class_3419.field_15245, 1.0F, 0.6F));
                super.method_7667(player, stack);
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // Grid index is col + row * 3 on an 18-pixel pitch: row 1, col 2 gives index 5 at
                // x 53 + 36 = 89, y 25 + 18 = 43.
                method_7621(new class_1735(grid, col + row * 3, GRID_X + col * 18, GRID_Y + row * 18) {
                    @Override
                    public boolean method_7680(class_1799 stack) {
                        return Chemistry.atomicNumber(stack) > 0;
                    }
                });
            }
        }

        // Adds menu slots 10–45: inventory indices 9–35 in three rows from y 87, then hotbar
        // indices 0–8 at y 87 + 58 = 145.
        addStandardInventorySlots(inventory, 12, 87);
    }

    /** Recipe placement buttons are handled by StationPlacement, which fills the grid. */
    @Override
    public boolean method_7604(class_1657 player, int id) {
        // After StationPlacement.handle fills the grid, the result is recomputed explicitly and
        // synced; ids that the handler rejects return false.
        if (StationPlacement.handle(player, id, EduRecipes.COMPOUND, grid)) {
            method_7609(grid);
            method_7623();
            return true;
        }
        return false;
    }

    /**
     * Keeps empty stacks in slot order, so Chemistry.compoundFor receives the arrangement by
     * position.
     */
    private List<class_1799> gridItems() {
        List<class_1799> items = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) {
            items.add(grid.method_5438(i));
        }
        return items;
    }

    @Override
    public void method_7609(class_1263 container) {
        if (container == grid && !player.method_37908().method_8608()) {
            result.method_5447(0, Chemistry.compoundFor(gridItems()));
            method_7623();
        }
    }

    /**
     * Clears all nine slots with method_5441, then fires method_5431 once, which reruns
     * method_7609 for the emptied grid.
     */
    private void consumeGrid() {
        for (int i = 0; i < 9; i++) {
            grid.method_5441(i);
        }
        grid.method_5431();
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) {
            return class_1799.field_8037;
        }
        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();

        if (index == 0) {
            // Result: to the inventory; leftovers are placed back into the inventory or dropped.
            if (!method_7616(stack, 10, 46, true)) {
                return class_1799.field_8037;
            }
            if (!stack.method_7960()) {
                player.method_31548().method_7398(stack.method_7972());
                stack.method_7939(0);
            }
            // Calling method_7667 with the pre-move copy empties the grid and plays the sound, as
            // a normal take does.
            slot.method_7667(player, copy);
            return class_1799.field_8037;
        }

        // Grid slots 1–9 go to the inventory; inventory stacks go to the grid only if their atomic
        // number is positive, and any other stack stays in place.
        if (index < 10) {
            if (!method_7616(stack, 10, 46, false)) {
                return class_1799.field_8037;
            }
        } else if (Chemistry.atomicNumber(stack) > 0) {
            if (!method_7616(stack, 1, 10, false)) {
                return class_1799.field_8037;
            }
        } else {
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
        super.method_7595(player);
        result.method_5447(0, class_1799.field_8037); // never drop a stray preview copy
        // Runs after the result is cleared, returning the grid stacks to the player through
        // method_7607.
        access.method_17393((level, pos) -> method_7607(player, grid));
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return method_17695(access, player, EduBlocks.COMPOUND_CREATOR);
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
