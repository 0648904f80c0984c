package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's ModelPartBuilder: the cuboids of one part, each with its UV origin. */
public class class_5606 {
    /** {u, v, x, y, z, sizeX, sizeY, sizeZ, dilation} per cuboid, in pixels. */
    final List<float[]> cuboids = new ArrayList<>();
    private int u;
    private int v;

    public static class_5606 method_32108() {
        return new class_5606();
    }

    public class_5606 method_32101(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
        return method_32098(x, y, z, sizeX, sizeY, sizeZ, new class_5605(0));
    }

    public class_5606 method_32098(float x, float y, float z, float sizeX, float sizeY, float sizeZ,
                                   class_5605 dilation) {
        cuboids.add(new float[] {u, v, x, y, z, sizeX, sizeY, sizeZ, dilation.radius});
        return this;
    }
}
