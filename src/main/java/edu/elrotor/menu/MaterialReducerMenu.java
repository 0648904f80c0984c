package edu.elrotor.menu;

import edu.elrotor.data.Chemistry;
import edu.elrotor.registry.EduBlocks;
import edu.elrotor.registry.EduMenus;
import edu.elrotor.registry.EduSounds;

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
import net.minecraft.class_3915;

/**
 * Reduces the item in the input slot into its elements (Chemistry.reduce),
 * previewed in nine output slots. Taking the first output consumes one input
 * item and locks the input until every output has been taken; then the
 * preview is rebuilt from whatever is left in the input. An input with no
 * known reduction yields nothing and is flagged as unknown.
 */
public class MaterialReducerMenu extends class_1703 {

    public static final int INPUT_X = 95;
    public static final int INPUT_Y = 19;
    public static final int INV_X = 23;
    public static final int INV_Y = 111;

    /** Nine seats: five across the top row, four across the bottom. */
    public static int outputX(int slot) {
        // The bottom row is shifted half a step (13 px) to sit centred. Slot 0 is at x 43, slot 4
        // at 147, slot 5 at 56 and slot 8 at 134.
        return slot < 5 ? 43 + slot * 26 : 56 + (slot - 5) * 26;
    }

    public static int outputY(int slot) {
        return slot < 5 ? 54 : 79;
    }

    private final class_3914 access;
    private final class_1657 player;

    private final class InputContainer extends class_1277 {
        InputContainer() {
            super(1);
        }

        @Override
        public void method_5431() {
            super.method_5431();
            // Any change to the input rebuilds the preview through the menu's change hook.
            MaterialReducerMenu.this.method_7609(this);
        }
    }

    private final class_1277 input = new InputContainer();
    private final class_1277 outputs = new class_1277(9);
    /** 1 once an output was taken and one input item consumed; the input then refuses items. */
    private final class_3915 committed = class_3915.method_17403();
    /** 1 when the input has no known reduction. */
    private final class_3915 unknown = class_3915.method_17403();
    /**
     * Set while the menu writes the input or outputs itself, so those writes don't start another
     * preview.
     */
    private boolean updating;

    public MaterialReducerMenu(int containerId, class_1661 inventory) {
        this(containerId, inventory, class_3914.field_17304);
    }

    public MaterialReducerMenu(int containerId, class_1661 inventory, class_3914 access) {
        super(EduMenus.MATERIAL_REDUCER, containerId);
        this.access = access;
        this.player = inventory.field_7546;

        // Slot layout: 0 is the input, 1–9 the outputs, 10–45 the player inventory.
        method_7621(new class_1735(input, 0, INPUT_X, INPUT_Y) {
            @Override
            public boolean method_7680(class_1799 stack) {
                // frozen while its results await the outputs
                return MaterialReducerMenu.this.committed.method_17407() == 0;
            }
        });
        for (int index = 0; index < 9; index++) {
            method_7621(new class_1735(outputs, index, outputX(index), outputY(index)) {
                @Override
                public boolean method_7680(class_1799 stack) {
                    return false;
                }

                @Override
                public void method_7667(class_1657 player, class_1799 stack) {
                    // Runs before the base take. In the shift-click path the slot is already empty
                    // here, so the all-taken check counts it as taken.
                    MaterialReducerMenu.this.onOutputTaken();
                    super.method_7667(player, stack);
                }
            });
        }

        addStandardInventorySlots(inventory, INV_X, INV_Y);

        method_17362(committed);
        method_17362(unknown);
    }

    public boolean isLocked() {
        return committed.method_17407() != 0;
    }

    public boolean isUnknown() {
        return unknown.method_17407() != 0;
    }

    @Override
    public void method_7609(class_1263 container) {
        // Ignored while locked, so committed outputs are never replaced by a new preview.
        if (container == input && !updating && !player.method_37908().method_8608()
                && committed.method_17407() == 0) {
            preview();
        }
    }

    /** Shows, without consuming, what the input reduces to; flags inputs with no reduction. */
    private void preview() {
        updating = true;
        // Outputs are cleared first, so a shorter result list leaves no stale items.
        outputs.method_5448();
        class_1799 source = input.method_5438(0);
        List<class_1799> results = Chemistry.reduce(source);
        // Results beyond nine are not shown.
        for (int i = 0; i < results.size() && i < 9; i++) {
            outputs.method_5447(i, results.get(i));
        }
        // An empty input clears the flag. Only a non-empty input with no results sets it.
        unknown.method_17404(!source.method_7960() && results.isEmpty() ? 1 : 0);
        updating = false;
        method_7623();
    }

    /** First taken output consumes one input item; taking the last one unlocks the input. */
    private void onOutputTaken() {
        if (player.method_37908().method_8608()) {
            return;
        }
        if (committed.method_17407() == 0) {
            // Removes one input item with updating set, so the removal doesn't rebuild the preview
            // over the outputs. For example, an input of 4 leaves 3.
            updating = true;
            input.method_5434(0, 1);
            updating = false;
            committed.method_17404(1);
            access.method_17393((level, pos) -> level.method_8396(
                    null, pos, EduSounds.LAB_FIZZ, class_3419.field_15245, 0.6F, 1.2F));
        }
        boolean allTaken = true;
        for (int i = 0; i < 9; i++) {
            if (!outputs.method_5438(i).method_7960()) {
                allTaken = false;
            }
        }
        if (allTaken) {
            // With every output gone the lock lifts and the remaining items, 3 in the example, are
            // previewed.
            committed.method_17404(0);
            preview(); // the input slot reactivates with whatever sits in it
        }
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) {
            return class_1799.field_8037;
        }
        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();

        if (index >= 1 && index <= 9) {
            // results into the inventory; what doesn't fit is placed back or dropped
            if (!method_7616(stack, 10, 46, true)) {
                return class_1799.field_8037;
            }
            if (!stack.method_7960()) {
                // Leftovers are handed over and the stack is zeroed, so this slot counts as taken
                // when onOutputTaken checks.
                player.method_31548().method_7398(stack.method_7972());
                stack.method_7939(0);
            }
            slot.method_7668();
            // The take fires with the copy made before the move, and the first take consumes one
            // input item.
            slot.method_7667(player, copy);
            return class_1799.field_8037;
        } else if (index == 0) {
            // input back to the inventory
            if (!method_7616(stack, 10, 46, false)) {
                return class_1799.field_8037;
            }
        } else if (committed.method_17407() != 0 || !method_7616(stack, 0, 1, false)) {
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
        // Uncommitted outputs are only previews; committed ones are real results.
        if (committed.method_17407() == 0) {
            outputs.method_5448(); // preview copies are never extracted
        }
        // With no position, nothing is returned.
        access.method_17393((level, pos) -> {
            method_7607(player, input);     // the input returns to the player
            method_7607(player, outputs);   // so do committed outputs not yet taken
        });
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return method_17695(access, player, EduBlocks.MATERIAL_REDUCER);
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
