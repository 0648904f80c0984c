package net.minecraft;

/** Stand-in for the game's CraftingInventory: the grid of a crafting menu; each change tells the menu. */
public class class_1715 implements class_1263 {
    private final class_2371<class_1799> stacks;
    private final class_1703 handler;

    public class_1715(class_1703 handler, int width, int height) {
        // Width and height only size the list here; the game's CraftingInventory also keeps them
        // for getWidth and getHeight.
        this.stacks = class_2371.method_10213(width * height, class_1799.field_8037);
        this.handler = handler;
    }

    @Override
    public int method_5439() {
        return stacks.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 taken = class_1262.method_5430(stacks, slot, amount);
        if (!taken.method_7960()) handler.method_7609(this);
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 stack = stacks.get(slot);
        stacks.set(slot, class_1799.field_8037);
        return stack;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks.set(slot, stack);
        handler.method_7609(this);
    }

    @Override
    public void method_5431() {
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return true;
    }
}
