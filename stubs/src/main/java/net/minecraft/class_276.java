package net.minecraft;

/** Stand-in for the game's Framebuffer: its size, and how many times it was shown on screen. */
public abstract class class_276 {
    public int field_1482;
    public int field_1481;
    public int timesDrawn;

    protected class_276(int width, int height) {
        this.field_1482 = width;
        this.field_1481 = height;
    }

    public void method_1237(int width, int height) {
        // Only counts the call; the game's Framebuffer draws its texture to the screen.
        timesDrawn++;
    }
}
