package net.minecraft;

/** Stand-in for the game's GameVersion (1.21.1, a release). */
@FunctionalInterface
public interface class_6489 {

    /**
     * The game's interface declares more methods than this one.
     */
    boolean method_48022();
}
