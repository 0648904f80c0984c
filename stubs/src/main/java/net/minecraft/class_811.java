package net.minecraft;

/** Stand-in for the game's ModelTransformationMode: where an item is being drawn. */
public enum class_811 {
    /**
     * There are only four constants here, while the game's enum has more transformation modes.
     */
    field_4321,
    field_4322,
    field_4318,
    field_4319
}
