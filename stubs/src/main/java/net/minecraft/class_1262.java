package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's Inventories: slot-list helpers and NBT ("Items": [{Slot, id, count, ...}]). */
public class class_1262 {

    /** splitStack: takes up to amount off the slot's stack. */
    public static class_1799 method_5430(List<class_1799> stacks, int slot, int amount) {
        return slot >= 0 && slot < stacks.size() && !stacks.get(slot).method_7960() && amount > 0
                ? stacks.get(slot).method_7971(amount) : class_1799.field_8037;
    }

    /** writeNbt: every non-empty slot under "Items". */
    public static class_2487 method_5426(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).method_7960()) continue;
            class_2487 entry = stacks.get(i).standin$toNbt();
            entry.method_10566("Slot", (byte) i);
            items.add(entry);
        }
        nbt.method_10566("Items", items);
        return nbt;
    }

    /** readNbt: fills the slots present under "Items". */
    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        for (Object o : nbt.method_10554("Items", 10)) {
            if (!(o instanceof class_2487 entry)) continue;
            int slot = entry.method_10550("Slot") & 255;
            if (slot < stacks.size()) stacks.set(slot, class_1799.standin$fromNbt(entry));
        }
    }
}
