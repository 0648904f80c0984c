package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the game's VertexConsumerProvider. */
public interface class_4597 {

    class_4588 getBuffer(class_1921 layer);

    /** Stand-in's own: what draws next (an entity, a block entity, a hand), until the next call; null for none. */
    default void standin$begin(String what) {
    }

    /** Stand-in's own: a text the font drew into these buffers. */
    default void standin$text(String text) {
    }

    /** Stand-in's own: an item the item renderer drew into these buffers. */
    default void standin$item(class_1799 stack) {
    }

    /** One thing the frame drew and what it drew: its vertices' textures, its texts and its items. */
    record Drawn(String what, List<class_2960> textures, List<String> texts, List<class_1799> items) {}

    /** One recorded vertex, in the coordinates the matrix stack gave it. */
    final class Vertex {
        public float x, y, z, u, v;
        public int color = -1;
    }

    /** Keeps every vertex drawn, per render layer, in drawing order, and what each thing drew. */
    final class Recorder implements class_4597 {
        public final Map<class_1921, List<Vertex>> vertices = new LinkedHashMap<>();
        public final List<Drawn> drawn = new ArrayList<>();
        private Drawn current;

        public List<Vertex> of(class_1921 layer) {
            return vertices.getOrDefault(layer, List.of());
        }

        @Override
        public void standin$begin(String what) {
            current = what == null ? null : new Drawn(what, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
            if (current != null) drawn.add(current);
        }

        @Override
        public void standin$text(String text) {
            if (current != null) current.texts().add(text);
        }

        @Override
        public void standin$item(class_1799 stack) {
            if (current != null) current.items().add(stack.method_7972());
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
                    if (current != null && layer.texture() != null && !current.textures().contains(layer.texture())) {
                        current.textures().add(layer.texture());
                    }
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

                // Overlay, light and normal are dropped: a Vertex keeps only position, texture
                // coordinates and color, while the game's buffers store every element.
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
