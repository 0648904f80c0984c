package net.minecraft;

/** Stand-in for the game's NarrationMessageBuilder. */
public interface class_6382 {
    /**
     * The game's builder has more methods than this single put.
     */
    void method_37034(class_6381 part, class_2561 text);
}
