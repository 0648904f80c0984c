package net.minecraft;

/** Stand-in for the game's TradedItem: an item and count a trade asks for. */
public record class_9306(class_1935 item, int count) {
    public class_1799 itemStack() {
        return new class_1799(item, count);
    }
}
