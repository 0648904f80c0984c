package net.minecraft;

import java.util.List;

/**
 * Stand-in for the game's PlayerInventory: 36 main slots (0-8 the hotbar), 4 armor slots and the
 * offhand, in that slot order, and the selected hotbar slot.
 */
public class class_1661 implements class_1263 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    private final List<class_2371<class_1799>> combined = List.of(field_7547, field_7548, field_7544);
    public int field_7545;
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    /** getMainHandStack */
    public class_1799 method_7391() {
        return field_7545 >= 0 && field_7545 < 9 ? field_7547.get(field_7545) : class_1799.field_8037;
    }

    public int method_5439() {
        return 41;
    }

    public class_1799 method_5438(int slot) {
        for (class_2371<class_1799> list : combined) {
            if (slot < list.size()) return list.get(slot);
            slot -= list.size();
        }
        return class_1799.field_8037;
    }

    public void method_5447(int slot, class_1799 stack) {
        for (class_2371<class_1799> list : combined) {
            if (slot < list.size()) {
                list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        return stack.method_7960() ? class_1799.field_8037 : stack.method_7971(amount);
    }

    public class_1799 method_5441(int slot) {
        class_1799 stack = method_5438(slot);
        method_5447(slot, class_1799.field_8037);
        return stack;
    }

    /**
     * Empty here; the game's markDirty increments the inventory's change counter.
     */
    public void method_5431() {
    }

    /**
     * This stub checks identity; the game checks that the player is within reach of the
     * inventory's owner.
     */
    public boolean method_5443(class_1657 player) {
        return player == field_7546;
    }

    /** insertStack: fills stacks of the same item, then empty main slots; true if any went in. */
    public boolean method_7394(class_1799 stack) {
        // Only main slots are merged into, in index order; the game first tops up the selected
        // hotbar stack, then the offhand.
        if (stack.method_7960()) return false;
        int before = stack.method_7947();
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
                class_1799 slot = field_7547.get(i);
                if (pass == 0 && !slot.method_7960() && class_1799.method_31577(slot, stack)) {
                    int moved = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
                    if (moved > 0) {
                        slot.method_7933(moved);
                        stack.method_7934(moved);
                    }
                } else if (pass == 1 && slot.method_7960()) {
                    field_7547.set(i, stack.method_7971(stack.method_7947()));
                }
            }
        }
        if (!stack.method_7960() && field_7546.method_31549().field_7477) stack.method_7939(0);
        return stack.method_7947() < before;
    }

    /** offerOrDrop: what does not fit is dropped at the player. */
    public void method_7398(class_1799 stack) {
        method_7394(stack);
        if (!stack.method_7960()) field_7546.method_7328(stack, false);
    }

    /** updateItems: the stacks' own per-tick updates (inventoryTick). */
    public void method_7381() {
        for (class_2371<class_1799> list : combined) {
            for (int i = 0; i < list.size(); i++) {
                class_1799 stack = list.get(i);
                if (!stack.method_7960()) stack.method_7917(field_7546.method_37908(), field_7546, i, list == field_7547 && i == field_7545);
            }
        }
    }

    /** The client copy takes a copy of each slot that differs from the server's, and the selected slot. */
    void standin$copyFrom(class_1661 from) {
        for (int i = 0; i < method_5439(); i++) {
            if (!class_1799.method_7973(method_5438(i), from.method_5438(i))) method_5447(i, from.method_5438(i).method_7972());
        }
        field_7545 = from.field_7545;
    }
}
