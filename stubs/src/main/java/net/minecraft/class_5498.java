package net.minecraft;

/** Stand-in for the game's Perspective (the stand-in views in first person only). */
public enum class_5498 {
    field_26664
}
