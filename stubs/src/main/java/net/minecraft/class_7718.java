package net.minecraft;

/** Stand-in for the game's RotationPropertyHelper: 16 rotation steps of 22.5 degrees. */
public class class_7718 {
    public static int method_45479(float yaw) {
        return class_3532.method_15357(yaw * 16.0F / 360.0F + 0.5) & 15;
    }

    public static float method_45482(int rotation) {
        return rotation * 22.5F;
    }
}
