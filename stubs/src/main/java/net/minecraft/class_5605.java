package net.minecraft;

/** Stand-in for the game's Dilation: grows a cuboid on every side without changing its UVs. */
public class class_5605 {
    final float radius;

    public class_5605(float radius) {
        this.radius = radius;
    }
}
