package net.minecraft;

/** Stand-in for the game's NarrationPart. */
public enum class_6381 {
    /**
     * The game's enum has further constants besides this one.
     */
    field_33788
}
