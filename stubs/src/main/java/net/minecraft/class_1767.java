package net.minecraft;

/** Stand-in for the game's DyeColor. */
public enum class_1767 implements class_3542 {
    field_7952("white", 0xF9FFFE, class_3620.field_16022),
    field_7946("orange", 0xF9801D, class_3620.field_15987),
    field_7958("magenta", 0xC74EBD, class_3620.field_15998),
    field_7951("light_blue", 0x3AB3DA, class_3620.field_16024),
    field_7947("yellow", 0xFED83D, class_3620.field_16010),
    field_7961("lime", 0x80C71F, class_3620.field_15997),
    field_7954("pink", 0xF38BAA, class_3620.field_16030),
    field_7944("gray", 0x474F52, class_3620.field_15978),
    field_7967("light_gray", 0x9D9D97, class_3620.field_15993),
    field_7955("cyan", 0x169C9C, class_3620.field_16026),
    field_7945("purple", 0x8932B8, class_3620.field_16014),
    field_7966("blue", 0x3C44AA, class_3620.field_15984),
    field_7957("brown", 0x835432, class_3620.field_15977),
    field_7942("green", 0x5E7C16, class_3620.field_15995),
    field_7964("red", 0xB02E26, class_3620.field_16020),
    field_7963("black", 0x1D1D21, class_3620.field_16009);

    /**
     * The game's dye also keeps firework and sign colors and can be found by name; this one has
     * neither.
     */
    private final String name;
    private final int entityColor;
    private final class_3620 mapColor;

    class_1767(String name, int rgb, class_3620 mapColor) {
        this.name = name;
        this.entityColor = 0xFF000000 | rgb;
        this.mapColor = mapColor;
    }

    public class_3620 method_7794() {
        return mapColor;
    }

    /** getId: the dye's index (white 0 ... black 15). */
    public int method_7789() {
        return ordinal();
    }

    /** byId: the dye with that index, white when out of range. */
    public static class_1767 method_7791(int id) {
        return id >= 0 && id < values().length ? values()[id] : field_7952;
    }

    /** getEntityColor (ARGB, full alpha). */
    public int method_7787() {
        return entityColor;
    }

    @Override
    public String method_15434() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
