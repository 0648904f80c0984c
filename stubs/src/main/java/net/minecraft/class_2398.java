package net.minecraft;

/** Stand-in for the game's ParticleTypes: the particle types the mod names, by their vanilla ids. */
public class class_2398 {
    public static final class_2400 field_11247 = simple("bubble");
    public static final class_2396<class_2390> DUST = new class_2396<>(class_2960.method_60656("dust"));
    public static final class_2400 field_11215 = simple("enchant");
    public static final class_2400 field_11221 = simple("explosion_emitter");
    public static final class_2400 field_11240 = simple("flame");
    public static final class_2400 field_17741 = simple("composter");
    public static final class_2396<class_2392> field_11218 = new class_2396<>(class_2960.method_60656("item"));
    public static final class_2400 field_11237 = simple("large_smoke");
    public static final class_2400 field_11239 = simple("lava");
    public static final class_2400 field_11203 = simple("poof");
    public static final class_2400 field_11251 = simple("smoke");
    public static final class_2400 field_11249 = simple("witch");
    public static final class_2400 field_11241 = simple("bubble_pop");
    public static final class_2400 field_23956 = simple("white_ash");
    public static final class_2400 field_28013 = simple("snowflake");
    public static final class_2400 field_29644 = simple("electric_spark");

    /**
     * Creates the type without registering it, while the game registers every particle type in its
     * particle registry.
     */
    private static class_2400 simple(String path) {
        return new class_2400(class_2960.method_60656(path));
    }
}
