package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import org.joml.Quaternionf;

/** Stand-in for the game's ModelPart: a tree of posed parts; rendering emits their quads. */
public final class class_630 {
    public float field_3657;
    public float field_3656;
    public float field_3655;
    public float field_3654;
    public float field_3675;
    public float field_3674;
    private final List<class_628> cuboids;
    private final Map<String, class_630> children;
    private class_5603 defaultTransform = class_5603.field_27701;

    public class_630(List<class_628> cuboids, Map<String, class_630> children) {
        this.cuboids = cuboids;
        this.children = children;
    }

    void setDefault(class_5603 transform) {
        this.defaultTransform = transform;
        method_41923();
    }

    public void method_41923() {
        field_3657 = defaultTransform.pivotX;
        field_3656 = defaultTransform.pivotY;
        field_3655 = defaultTransform.pivotZ;
        field_3654 = defaultTransform.pitch;
        field_3675 = defaultTransform.yaw;
        field_3674 = defaultTransform.roll;
    }

    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** This part and every part below it. */
    public Stream<class_630> method_32088() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(class_630::method_32088));
    }

    public void method_22698(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        method_22699(matrices, vertices, light, overlay, -1);
    }

    /**
     * Every part is drawn here, whatever its visibility; the game's part skips itself and its
     * children when not visible, and skips its own cuboids when hidden.
     */
    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        matrices.method_22903();
        matrices.method_46416(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
        if (field_3654 != 0 || field_3675 != 0 || field_3674 != 0) {
            matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
        for (class_628 cuboid : cuboids) {
            cuboid.emit(matrices.method_23760(), vertices, light, overlay, color);
        }
        for (class_630 child : children.values()) {
            child.method_22699(matrices, vertices, light, overlay, color);
        }
        matrices.method_22909();
    }

    /** Stand-in for the game's ModelPart.Cuboid: a box whose six faces map onto the texture. */
    public static class class_628 {
        /** Corner indices (bit 0 x, bit 1 y, bit 2 z) of each face: down, up, west, north, east, south. */
        private static final int[][] FACES = {{1, 0, 4, 5}, {7, 6, 2, 3}, {0, 4, 6, 2}, {1, 0, 2, 3},
                {5, 1, 3, 7}, {4, 5, 7, 6}};
        private static final float[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {0, 0, -1}, {1, 0, 0},
                {0, 0, 1}};
        private final float[] min;
        private final float[] max;
        /** {u0, v0, u1, v1} per face, as fractions of the texture. */
        private final float[][] uvs = new float[6][];

        class_628(float[] c, int textureWidth, int textureHeight) {
            float u = c[0], v = c[1], d = c[8];
            min = new float[] {c[2] - d, c[3] - d, c[4] - d};
            max = new float[] {c[2] + c[5] + d, c[3] + c[6] + d, c[4] + c[7] + d};
            int sx = (int) c[5], sy = (int) c[6], sz = (int) c[7];
            float[][] px = {
                    {u + sz, v, u + sz + sx, v + sz},
                    {u + sz + sx, v, u + sz + 2 * sx, v + sz},
                    {u, v + sz, u + sz, v + sz + sy},
                    {u + sz, v + sz, u + sz + sx, v + sz + sy},
                    {u + sz + sx, v + sz, u + 2 * sz + sx, v + sz + sy},
                    {u + 2 * sz + sx, v + sz, u + 2 * sz + 2 * sx, v + sz + sy}};
            for (int f = 0; f < 6; f++) {
                uvs[f] = new float[] {px[f][0] / textureWidth, px[f][1] / textureHeight,
                        px[f][2] / textureWidth, px[f][3] / textureHeight};
            }
        }

        void emit(class_4587.class_4665 entry, class_4588 vertices, int light, int overlay, int color) {
            for (int f = 0; f < 6; f++) {
                float[] uv = uvs[f];
                float[][] corners = {{uv[2], uv[1]}, {uv[0], uv[1]}, {uv[0], uv[3]}, {uv[2], uv[3]}};
                for (int i = 0; i < 4; i++) {
                    int corner = FACES[f][i];
                    float x = ((corner & 1) == 0 ? min[0] : max[0]) / 16.0F;
                    float y = ((corner & 2) == 0 ? min[1] : max[1]) / 16.0F;
                    float z = ((corner & 4) == 0 ? min[2] : max[2]) / 16.0F;
                    vertices.method_56824(entry, x, y, z).method_39415(color)
                            .method_22913(corners[i][0], corners[i][1]).method_22922(overlay)
                            .method_60803(light).method_60831(entry, NORMALS[f][0], NORMALS[f][1], NORMALS[f][2]);
                }
            }
        }
    }
}
