package net.minecraft;

/** Stand-in for the game's BlockMirror. */
public enum class_2415 {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** Mirrors a rotation value out of {@code fullTurn} steps. */
    public int method_10344(int rotation, int fullTurn) {
        int half = fullTurn / 2;
        int r = rotation > half ? rotation - fullTurn : rotation;
        return switch (this) {
            case NONE -> rotation;
            case LEFT_RIGHT -> Math.floorMod(half - r, fullTurn);
            case FRONT_BACK -> Math.floorMod(-r, fullTurn);
        };
    }

    /** The rotation that mirrors a thing facing {@code dir} (a half turn when it faces across the mirror). */
    public class_2470 method_10345(class_2350 dir) {
        class_2350.class_2351 flipped = this == LEFT_RIGHT ? class_2350.class_2351.field_11051
                : this == FRONT_BACK ? class_2350.class_2351.field_11048 : null;
        return dir.method_10166() == flipped ? class_2470.CLOCKWISE_180 : class_2470.NONE;
    }
}
