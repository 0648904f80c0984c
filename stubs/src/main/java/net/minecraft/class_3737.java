package net.minecraft;

/** Stand-in for the game's Waterloggable (a marker here: the stand-in's fluids neither flow nor fill). */
public interface class_3737 {
}
