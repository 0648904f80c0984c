package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's VoxelShape: a union of boxes in block-local coordinates. */
public class class_265 {
    private final List<class_238> boxes;

    class_265(List<class_238> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean method_1110() { return boxes.isEmpty(); }

    /**
     * The boxes come back exactly as they were given, while the game's VoxelShape rebuilds its
     * boxes from its voxel grid.
     */
    public List<class_238> method_1090() { return boxes; }

    public class_238 method_1107() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        class_238 b = boxes.getFirst();
        for (class_238 o : boxes) b = b.method_991(o);
        return b;
    }

    public class_265 method_1096(double x, double y, double z) {
        List<class_238> moved = new ArrayList<>();
        for (class_238 b : boxes) moved.add(b.method_989(x, y, z));
        return new class_265(moved);
    }
}
