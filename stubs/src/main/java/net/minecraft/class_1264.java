package net.minecraft;

/** Stand-in for the game's ItemScatterer. */
public class class_1264 {
    /** Drops every stack of the inventory as item entities at the block (the inventory keeps its stacks, as in the game). */
    public static void method_5451(class_1937 world, class_2338 pos, class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            // Each stack drops as one copy through method_9577, while the game splits the stack
            // into several item entities of random size.
            if (!stack.method_7960()) class_2248.method_9577(world, pos, stack.method_7972());
        }
    }
}
