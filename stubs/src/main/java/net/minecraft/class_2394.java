package net.minecraft;

/** Stand-in for the game's ParticleEffect. */
public interface class_2394 {
    class_2396<?> method_10295();
}
