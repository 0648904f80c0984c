package net.minecraft;

/** Stand-in for the game's Monster. */
public interface class_1569 {
}
