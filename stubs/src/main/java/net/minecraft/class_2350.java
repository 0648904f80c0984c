package net.minecraft;

/** Stand-in for the game's Direction. */
public enum class_2350 implements class_3542 {
    field_11033("down", 0, -1, 0, class_2351.field_11052, -1),
    field_11036("up", 0, 1, 0, class_2351.field_11052, -1),
    field_11043("north", 0, 0, -1, class_2351.field_11051, 2),
    field_11035("south", 0, 0, 1, class_2351.field_11051, 0),
    field_11039("west", -1, 0, 0, class_2351.field_11048, 1),
    field_11034("east", 1, 0, 0, class_2351.field_11048, 3);

    private static final class_2350[] HORIZONTAL = {field_11035, field_11039, field_11043, field_11034};

    private final String name;
    private final int dx, dy, dz;
    private final class_2351 axis;
    private final int horizontal;

    class_2350(String name, int dx, int dy, int dz, class_2351 axis, int horizontal) {
        this.name = name;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.axis = axis;
        this.horizontal = horizontal;
    }

    public int method_10148() { return dx; }

    public int method_10164() { return dy; }

    public int method_10165() { return dz; }

    public class_2351 method_10166() { return axis; }

    @Override
    public String method_15434() { return name; }

    public class_2350 method_10153() {
        return switch (this) {
            case field_11033 -> field_11036;
            case field_11036 -> field_11033;
            case field_11043 -> field_11035;
            case field_11035 -> field_11043;
            case field_11039 -> field_11034;
            case field_11034 -> field_11039;
        };
    }

    /** Clockwise seen from above (north -> east). */
    public class_2350 method_10170() {
        if (horizontal < 0) throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        return HORIZONTAL[(horizontal + 1) & 3];
    }

    public class_2350 method_10160() {
        if (horizontal < 0) throw new IllegalStateException("Unable to get CCW facing of " + this);
        return HORIZONTAL[(horizontal + 3) & 3];
    }

    /** The yaw this horizontal direction faces (south 0, west 90, north 180, east 270). */
    public float method_10144() {
        return (float) ((horizontal & 3) * 90);
    }

    public static class_2350 method_10139(int horizontal) {
        // Wraps a negative index with floorMod, so -1 gives east (index 3); the game's Direction
        // takes the absolute remainder instead, so -1 gives west (index 1) there.
        return HORIZONTAL[Math.floorMod(horizontal, 4)];
    }

    public static class_2350 method_10150(double yaw) {
        return method_10139((int) Math.floor(yaw / 90.0 + 0.5) & 3);
    }

    @Override
    public String toString() { return name; }

    /** Stand-in for the game's Direction.Axis. */
    public static enum class_2351 implements class_3542 {
        field_11048("x"), field_11052("y"), field_11051("z");

        private final String name;

        class_2351(String name) { this.name = name; }

        public boolean method_10179() { return this != field_11052; }

        @Override
        public String method_15434() { return name; }
    }
}
