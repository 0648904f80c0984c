package net.minecraft;

/** Stand-in for the game's PistonBehavior (the stand-in has no pistons). */
public enum class_3619 {
    field_15971, field_15972
}
