package net.minecraft;

import org.joml.Vector3f;

/** Stand-in for the game's DustParticleEffect: a coloured dust particle. */
public class class_2390 implements class_2394 {
    private final Vector3f color;
    private final float scale;

    public class_2390(Vector3f color, float scale) {
        this.color = color;
        // Keeps the scale as given. The game clamps a dust particle's scale to the range 0.01 to
        // 4.
        this.scale = scale;
    }

    @Override
    public String toString() { return class_2398.DUST + " " + color + " " + scale; }
}
