package net.minecraft;

/** Stand-in for the game's WorldBorder (the default border, never moved). */
public class class_2784 {
    private static final double RADIUS = 2.9999984E7;

    public boolean method_11952(class_2338 pos) {
        return Math.abs(pos.method_10263() + 0.5) < RADIUS && Math.abs(pos.method_10260() + 0.5) < RADIUS;
    }
}
