package net.minecraft;

/** Stand-in for the game's BlockSoundGroup (the groups the mod's block settings name; the stand-in plays no step sounds). */
public class class_2498 {
    public static final class_2498 field_11533 = new class_2498();
    public static final class_2498 field_11535 = new class_2498();
    public static final class_2498 field_11537 = new class_2498();
    public static final class_2498 field_11544 = new class_2498();
    public static final class_2498 field_11547 = new class_2498();
}
