package net.minecraft;

/** Stand-in for the game's PositionFlag (relative teleport axes); the stand-in teleports absolutely. */
public enum class_2709 {
}
