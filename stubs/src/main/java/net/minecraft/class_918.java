package net.minecraft;

/**
 * Stand-in for the game's ItemRenderer: an item is one flat quad, tinted by the item colors, in a
 * layer named after the item's texture ({@code <ns>:textures/item/<path>.png}).
 */
public class class_918 {
    private final class_325 colors;

    public class_918(class_325 colors) {
        this.colors = colors;
    }

    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices,
                             class_4597 vertexConsumers, class_1937 world, int seed) {
        if (stack.method_7960()) return;
        vertexConsumers.standin$item(stack);
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        class_2960 texture = class_2960.method_60655(id.method_12836(), "textures/item/" + id.method_12832() + ".png");
        int color = colors.method_1704(stack, 0);
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23576(texture));
        class_4587.class_4665 entry = matrices.method_23760();
        // Mode, world and seed are ignored, so every context draws this same quad; the game
        // applies the item model's transform for the mode.
        float[][] corners = {{-0.5F, -0.5F, 0, 1}, {0.5F, -0.5F, 1, 1}, {0.5F, 0.5F, 1, 0}, {-0.5F, 0.5F, 0, 0}};
        for (float[] c : corners) {
            buffer.method_56824(entry, c[0], c[1], 0).method_39415(color).method_22913(c[2], c[3])
                    .method_22922(overlay).method_60803(light).method_60831(entry, 0, 0, 1);
        }
    }
}
