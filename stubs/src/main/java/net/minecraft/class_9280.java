package net.minecraft;

/** Stand-in for the game's CustomModelDataComponent. */
public record class_9280(int comp_2382) {
}
