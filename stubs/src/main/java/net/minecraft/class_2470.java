package net.minecraft;

/** Stand-in for the game's BlockRotation (quarter turns clockwise seen from above). */
public enum class_2470 {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    public class_2350 method_10503(class_2350 dir) {
        if (!dir.method_10166().method_10179()) return dir;
        for (int i = 0; i < ordinal(); i++) dir = dir.method_10170();
        return dir;
    }

    /** Turns a rotation value out of {@code fullTurn} steps (16 for banners and boards). */
    public int method_10502(int rotation, int fullTurn) {
        return Math.floorMod(rotation + fullTurn * ordinal() / 4, fullTurn);
    }
}
