package net.minecraft;

/** Stand-in for the game's TooltipType (basic / advanced). */
public interface class_1836 {
    /**
     * Only the basic type exists here; the game also defines an advanced one.
     */
    class_1836 field_41070 = () -> false;

    boolean method_8035();
}
