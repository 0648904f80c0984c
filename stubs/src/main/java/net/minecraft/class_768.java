package net.minecraft;

/** Stand-in for the game's Rect2i. */
public class class_768 {
    /**
     * The arguments are ignored here, while the game's Rect2i keeps its position and size.
     */
    public class_768(int x, int y, int width, int height) {
    }
}
