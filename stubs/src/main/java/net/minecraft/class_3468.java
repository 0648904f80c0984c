package net.minecraft;

/** Stand-in for the game's Stats. */
public class class_3468 {
    /** USED: items used. */
    public static final class_3448<class_1792> field_15372 = new class_3448<>();
}
