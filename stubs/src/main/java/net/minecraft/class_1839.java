package net.minecraft;

/** Stand-in for the game's UseAction. */
public enum class_1839 {
    field_8952,
    field_8950,
    field_8946,
    field_8949,
    field_8953,
    field_8951,
    field_27079,
    field_39058
}
