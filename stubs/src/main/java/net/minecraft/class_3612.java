package net.minecraft;

/** Stand-in for the game's Fluids. */
public class class_3612 {
    public static final class_3611 field_15906 = new class_3611(0);
    public static final class_3611 field_15910 = new class_3611(5);
    public static final class_3611 field_15908 = new class_3611(30);
}
