package net.minecraft;

/** Stand-in for the game's EquipmentSlot: the two hands (the stand-in has no armor). */
public enum class_1304 {
    field_6173,
    field_6171
}
