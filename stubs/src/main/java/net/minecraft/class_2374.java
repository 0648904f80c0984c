package net.minecraft;

/** Stand-in for the game's Position. */
public interface class_2374 {
    double method_10216();

    double method_10214();

    double method_10215();
}
