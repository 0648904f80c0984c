package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.joml.Vector3f;

/** Stand-in for the game's DrawContext. */
public class class_332 {

    /**
     * One recorded draw, in screen coordinates (the matrix stack applied). kind is "text",
     * "texture", "sprite", "fill", "item", "item_overlay" or "tooltip"; color is the text or
     * fill colour, or the shader colour for textures.
     */
    public record Drawn(String kind, String text, class_2960 texture, class_1799 stack,
                        int x, int y, int w, int h, int color) {}

    /** Everything drawn into this context, in order. */
    public final List<Drawn> drawn = new ArrayList<>();
    private final int width;
    private final int height;
    private final class_4587 matrices = new class_4587();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private int shaderColor = 0xFFFFFFFF;

    public class_332(int scaledWidth, int scaledHeight) {
        this.width = scaledWidth;
        this.height = scaledHeight;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    /** Draws whose transformed top-left falls outside the active scissor are clipped away. */
    private void record(String kind, String text, class_2960 texture, class_1799 stack,
                        float x, float y, float w, float h, int color) {
        Vector3f a = matrices.method_23760().method_23761().transformPosition(x, y, 0, new Vector3f());
        Vector3f b = matrices.method_23760().method_23761().transformPosition(x + w, y + h, 0, new Vector3f());
        int sx = Math.round(Math.min(a.x, b.x));
        int sy = Math.round(Math.min(a.y, b.y));
        int[] clip = scissors.peek();
        if (clip != null && (sx < clip[0] || sy < clip[1] || sx >= clip[2] || sy >= clip[3])) return;
        drawn.add(new Drawn(kind, text, texture, stack, sx, sy,
                Math.round(Math.abs(b.x - a.x)), Math.round(Math.abs(b.y - a.y)), color));
    }

    // ---- fills --------------------------------------------------------------------------------

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record("fill", null, null, null, Math.min(x1, x2), Math.min(y1, y2),
                Math.abs(x2 - x1), Math.abs(y2 - y1), color);
    }

    public void method_51739(class_1921 layer, int x1, int y1, int x2, int y2, int color) {
        // The render layer is ignored, and a plain fill is recorded.
        method_25294(x1, y1, x2, y2, color);
    }

    // ---- scissor and shader colour ------------------------------------------------------------

    public void method_44379(int x1, int y1, int x2, int y2) {
        int[] clip = {x1, y1, x2, y2};
        int[] outer = scissors.peek();
        if (outer != null) {
            clip = new int[]{Math.max(x1, outer[0]), Math.max(y1, outer[1]),
                    Math.min(x2, outer[2]), Math.min(y2, outer[3])};
        }
        scissors.push(clip);
    }

    public void method_44380() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
    }

    public void method_51422(float red, float green, float blue, float alpha) {
        shaderColor = Math.round(alpha * 255) << 24 | Math.round(red * 255) << 16
                | Math.round(green * 255) << 8 | Math.round(blue * 255);
    }

    // ---- textures -----------------------------------------------------------------------------

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int textureWidth, int textureHeight) {
        method_25293(texture, x, y, width, height, u, v, width, height, textureWidth, textureHeight);
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        // u, v and the region and texture sizes are ignored, and only placement, size and shader
        // colour are recorded, whereas the game samples that region.
        record("texture", null, texture, null, x, y, width, height, shaderColor);
    }

    /** A GUI sprite from the atlas (textures/gui/sprites/&lt;path&gt;.png). */
    public void method_52706(class_2960 sprite, int x, int y, int width, int height) {
        record("sprite", null, sprite, null, x, y, width, height, shaderColor);
    }

    // ---- text ---------------------------------------------------------------------------------

    private int text(class_327 font, String text, int x, int y, int color) {
        // Callers' shadow flag is dropped, and the returned x always adds the 1 that the game adds
        // only for shadowed text.
        record("text", text, null, null, x, y, font.method_1727(text), font.field_2000, color);
        return x + font.method_1727(text) + 1;
    }

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        return text == null ? 0 : text(font, text, x, y, color);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return text(font, text.getString(), x, y, color);
    }

    public int method_51430(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
        return text(font, class_327.string(text), x, y, color);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        String s = text.getString();
        text(font, s, centerX - font.method_1727(s) / 2, y, color);
    }

    public void method_35719(class_327 font, class_5481 text, int centerX, int y, int color) {
        String s = class_327.string(text);
        text(font, s, centerX - font.method_1727(s) / 2, y, color);
    }

    /** Draws text wrapped to width, one line per font height. */
    public void method_51440(class_327 font, class_5348 text, int x, int y, int width, int color) {
        for (class_5481 line : font.method_1728(text, width)) {
            method_51430(font, line, x, y, color, false);
            y += font.field_2000;
        }
    }

    // ---- items and tooltips -------------------------------------------------------------------

    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) record("item", null, null, stack.method_7972(), x, y, 16, 16, shaderColor);
    }

    public void method_51445(class_1799 stack, int x, int y) {
        method_51427(stack, x, y);
    }

    /** The stack count (when above 1) drawn over a slot. */
    public void method_51431(class_327 font, class_1799 stack, int x, int y) {
        if (stack.method_7960() || stack.method_7947() == 1) return;
        String count = String.valueOf(stack.method_7947());
        // Only the count is recorded, whereas the game also draws the durability bar and the item
        // cooldown overlay here.
        record("item_overlay", count, null, stack.method_7972(), x + 19 - 2 - font.method_1727(count), y + 6 + 3,
                font.method_1727(count), font.field_2000, 0xFFFFFFFF);
    }

    public void method_51446(class_327 font, class_1799 stack, int x, int y) {
        method_51434(font, class_437.method_25408(class_310.method_1551(), stack), x, y);
    }

    public void method_51434(class_327 font, List<class_2561> lines, int x, int y) {
        method_51447(font, lines.stream().map(class_2561::method_30937).toList(), x, y);
    }

    /** A tooltip, recorded as one draw with its lines joined by '\n'. */
    public void method_51447(class_327 font, List<? extends class_5481> lines, int x, int y) {
        if (lines.isEmpty()) return;
        StringBuilder text = new StringBuilder();
        int w = 0;
        for (class_5481 line : lines) {
            String s = class_327.string(line);
            if (!text.isEmpty()) text.append('\n');
            text.append(s);
            w = Math.max(w, font.method_1727(s));
        }
        // The game moves a tooltip that would leave the screen back inside it, but here it always
        // sits 12 right of and 12 above the point, at 10 per line.
        record("tooltip", text.toString(), null, null, x + 12, y - 12, w, lines.size() * 10, 0xFFFFFFFF);
    }
}
