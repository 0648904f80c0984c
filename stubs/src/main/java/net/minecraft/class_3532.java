package net.minecraft;

/** Stand-in for the game's MathHelper. */
public class class_3532 {
    public static int method_15357(double v) { return (int) Math.floor(v); }

    public static int method_15340(int v, int min, int max) { return Math.min(Math.max(v, min), max); }

    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); }

    public static float method_15341(float dividend, float divisor) {
        return (dividend % divisor + divisor) % divisor;
    }

    public static double method_15349(double y, double x) { return Math.atan2(y, x); }

    /**
     * Exact sine here; the game reads a 65536-entry lookup table, so its results differ slightly,
     * and the cosine below likewise.
     */
    public static float method_15374(float radians) { return (float) Math.sin(radians); }

    public static float method_15362(float radians) { return (float) Math.cos(radians); }

    /** Degrees wrapped into [-180, 180). */
    public static float method_15393(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    /** Turns {@code from} towards {@code to} the short way round, by at most {@code step} degrees. */
    public static float method_15388(float from, float to, float step) {
        float delta = method_15393(to - from);
        return from + method_15363(delta, -step, step);
    }

    public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); }

    public static int method_16439(float delta, int start, int end) { return start + method_15357(delta * (end - start)); }

    public static float method_17821(float delta, float start, float end) {
        return start + delta * method_15393(end - start);
    }
}
