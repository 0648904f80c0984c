package net.minecraft;

/** Stand-in for the game's TradedItem: an item and count a trade asks for. */
public record class_9306(class_1935 item, int count) {
    public class_1799 itemStack() {
        return new class_1799(item, count);
    }

    /** matches: a stack of that item (the stand-in's trades ask for no components). */
    public boolean matches(class_1799 stack) {
        return stack.method_31574(item.method_8389());
    }
}
