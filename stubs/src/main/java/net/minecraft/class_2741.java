package net.minecraft;

/** Stand-in for the game's Properties (the block state properties the mod and the stand-in's blocks use). */
public class class_2741 {
    public static final class_2754<class_2350> field_12481 = class_2754.method_11849("facing", class_2350.class,
            class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039);
    public static final class_2746 field_12508 = class_2746.method_11825("waterlogged");
    public static final class_2746 field_12537 = class_2746.method_11825("open");
    public static final class_2746 POWERED = class_2746.method_11825("powered");
    public static final class_2758 field_12532 = class_2758.method_11867("rotation", 0, 15);
    public static final class_2758 AGE_7 = class_2758.method_11867("age", 0, 7);
}
