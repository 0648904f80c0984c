package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the game's VertexConsumerProvider. */
public interface class_4597 {

    class_4588 getBuffer(class_1921 layer);

    /** One recorded vertex, in the coordinates the matrix stack gave it. */
    final class Vertex {
        public float x, y, z, u, v;
        public int color = -1;
    }

    /** Keeps every vertex drawn, per render layer, in drawing order. */
    final class Recorder implements class_4597 {
        public final Map<class_1921, List<Vertex>> vertices = new LinkedHashMap<>();

        public List<Vertex> of(class_1921 layer) {
            return vertices.getOrDefault(layer, List.of());
        }

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            List<Vertex> list = vertices.computeIfAbsent(layer, l -> new ArrayList<>());
            return new class_4588() {
                private Vertex last = new Vertex();

                @Override
                public class_4588 method_22912(float x, float y, float z) {
                    last = new Vertex();
                    last.x = x;
                    last.y = y;
                    last.z = z;
                    list.add(last);
                    return this;
                }

                @Override
                public class_4588 method_39415(int argb) {
                    last.color = argb;
                    return this;
                }

                @Override
                public class_4588 method_22913(float u, float v) {
                    last.u = u;
                    last.v = v;
                    return this;
                }

                @Override
                public class_4588 method_22922(int overlay) {
                    return this;
                }

                @Override
                public class_4588 method_60803(int light) {
                    return this;
                }

                @Override
                public class_4588 method_22914(float x, float y, float z) {
                    return this;
                }
            };
        }
    }
}
