package net.minecraft;

/** Stand-in for the game's MapColor (the colors the mod's block settings name; the stand-in draws no maps). */
public class class_3620 {
    /**
     * Holds no id or color value, unlike the game's map colors.
     */
    public static final class_3620 field_15978 = new class_3620();
    public static final class_3620 field_15993 = new class_3620();
    public static final class_3620 field_15996 = new class_3620();
    public static final class_3620 field_16005 = new class_3620();
    public static final class_3620 field_16008 = new class_3620();
    public static final class_3620 field_16009 = new class_3620();
    public static final class_3620 field_16010 = new class_3620();
    public static final class_3620 field_16020 = new class_3620();
    public static final class_3620 field_16026 = new class_3620();
    // The other dye colors' map colors (for class_1767.method_7794).
    public static final class_3620 field_16022 = new class_3620();
    public static final class_3620 field_15987 = new class_3620();
    public static final class_3620 field_15998 = new class_3620();
    public static final class_3620 field_16024 = new class_3620();
    public static final class_3620 field_15997 = new class_3620();
    public static final class_3620 field_16030 = new class_3620();
    public static final class_3620 field_16014 = new class_3620();
    public static final class_3620 field_15984 = new class_3620();
    public static final class_3620 field_15977 = new class_3620();
    public static final class_3620 field_15995 = new class_3620();
}
