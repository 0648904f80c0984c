package net.minecraft;

/** Stand-in for the game's SimpleInventory: a fixed number of slots in a list. */
public class class_1277 implements class_1263 {
    private final class_2371<class_1799> heldStacks;

    public class_1277(int size) {
        this.heldStacks = class_2371.method_10213(size, class_1799.field_8037);
    }

    /** getHeldStacks: the live slot list. */
    public class_2371<class_1799> method_54454() {
        return heldStacks;
    }

    @Override
    public int method_5439() {
        return heldStacks.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < heldStacks.size() ? heldStacks.get(slot) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 taken = class_1262.method_5430(heldStacks, slot, amount);
        if (!taken.method_7960()) method_5431();
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 stack = heldStacks.get(slot);
        if (stack.method_7960()) return class_1799.field_8037;
        heldStacks.set(slot, class_1799.field_8037);
        return stack;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        heldStacks.set(slot, stack);
        if (stack.method_7947() > Math.min(method_5444(), stack.method_7914()))
            stack.method_7939(Math.min(method_5444(), stack.method_7914()));
        method_5431();
    }

    /** addStack: merges into matching stacks, then empty slots; returns what did not fit. */
    public class_1799 method_5491(class_1799 stack) {
        class_1799 rest = stack.method_7972();
        for (int i = 0; i < heldStacks.size() && !rest.method_7960(); i++) {
            class_1799 held = heldStacks.get(i);
            if (held.method_7960() || !class_1799.method_31577(held, rest)) continue;
            int move = Math.min(rest.method_7947(), Math.min(method_5444(), held.method_7914()) - held.method_7947());
            if (move <= 0) continue;
            held.method_7933(move);
            rest.method_7934(move);
            method_5431();
        }
        for (int i = 0; i < heldStacks.size() && !rest.method_7960(); i++) {
            if (!heldStacks.get(i).method_7960()) continue;
            heldStacks.set(i, rest.method_7972());
            rest.method_7939(0);
            method_5431();
        }
        return rest.method_7960() ? class_1799.field_8037 : rest;
    }

    /** markDirty: nothing listens in the stand-in; subclasses hook it. */
    @Override
    public void method_5431() {
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return true;
    }

    public void method_5448() {
        heldStacks.clear();
        method_5431();
    }

    @Override
    public String toString() {
        // Lists every slot, empty ones too; the game's SimpleInventory lists only the non-empty
        // stacks.
        return heldStacks.toString();
    }
}
