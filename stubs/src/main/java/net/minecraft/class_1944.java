package net.minecraft;

/** Stand-in for the game's LightType. */
public enum class_1944 {
    field_9284, field_9282
}
