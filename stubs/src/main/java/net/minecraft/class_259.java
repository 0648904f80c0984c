package net.minecraft;

import java.util.List;

/** Stand-in for the game's VoxelShapes. */
public class class_259 {
    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 FULL = method_1081(0, 0, 0, 1, 1, 1);

    public static class_265 method_1073() { return EMPTY; }

    public static class_265 method_1077() { return FULL; }

    public static class_265 method_1081(double x1, double y1, double z1, double x2, double y2, double z2) {
        // There is no check that each minimum is at most its maximum, while the game's cuboid
        // throws in that case.
        return method_1078(new class_238(x1, y1, z1, x2, y2, z2));
    }

    public static class_265 method_1078(class_238 box) { return new class_265(List.of(box)); }
}
