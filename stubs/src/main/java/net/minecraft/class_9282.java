package net.minecraft;

/** Stand-in for the game's DyedColorComponent (rgb, show in tooltip). */
public record class_9282(int comp_2384, boolean comp_2385) {
}
