package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the game's ModelPartData: a node of the model tree before it is built. */
public class class_5610 {
    private final List<float[]> cuboids;
    private final class_5603 transform;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    class_5610(List<float[]> cuboids, class_5603 transform) {
        this.cuboids = cuboids;
        this.transform = transform;
    }

    public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) {
        class_5610 child = new class_5610(new ArrayList<>(builder.cuboids), transform);
        // Reusing a name drops the old child's children here; the game's part data moves them onto
        // the new child.
        children.put(name, child);
        return child;
    }

    class_630 build(int textureWidth, int textureHeight) {
        List<class_630.class_628> built = new ArrayList<>();
        for (float[] c : cuboids) {
            built.add(new class_630.class_628(c, textureWidth, textureHeight));
        }
        Map<String, class_630> parts = new LinkedHashMap<>();
        children.forEach((name, child) -> parts.put(name, child.build(textureWidth, textureHeight)));
        class_630 part = new class_630(built, parts);
        part.setDefault(transform);
        return part;
    }
}
