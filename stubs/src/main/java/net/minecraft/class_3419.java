package net.minecraft;

/** Stand-in for the game's SoundCategory. */
public enum class_3419 {
    /**
     * The game has ten categories, each named, while these three carry no name.
     */
    field_15245, field_15254, field_15248
}
