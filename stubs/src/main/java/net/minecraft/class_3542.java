package net.minecraft;

/** Stand-in for the game's StringIdentifiable. */
public interface class_3542 {
    String method_15434();
}
