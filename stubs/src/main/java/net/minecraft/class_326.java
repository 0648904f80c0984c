package net.minecraft;

/** Stand-in for the game's ItemColorProvider. */
@FunctionalInterface
public interface class_326 {

    int getColor(class_1799 stack, int tintIndex);
}
