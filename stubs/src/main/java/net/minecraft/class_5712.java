package net.minecraft;

/** Stand-in for the game's GameEvent (the stand-in has no game event listeners). */
public class class_5712 {
    /** ITEM_INTERACT_FINISH */
    public static final class_5712 field_28146 = new class_5712();
    /** PRIME_FUSE */
    public static final class_5712 field_28727 = new class_5712();
}
