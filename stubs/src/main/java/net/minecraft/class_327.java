package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

/** Stand-in for the game's TextRenderer. */
public class class_327 {

    /** Every character is 6 wide (formatting codes 0); lines are 9 high. */
    static final int ADVANCE = 6;

    public final int field_2000 = 9;
    private final class_5225 handler = new class_5225();

    /** The plain characters of an ordered text. */
    static String string(class_5481 text) {
        return text.standin$string();
    }

    public int method_1727(String text) {
        return class_5225.width(text, 0, text.length());
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    public int method_30880(class_5481 text) {
        return method_1727(string(text));
    }

    public class_5225 method_27527() {
        return handler;
    }

    /** Wraps to width (newlines break too); each line keeps no style. */
    public List<class_5481> method_1728(class_5348 text, int width) {
        String s = text.getString();
        List<class_5481> lines = new ArrayList<>();
        for (int[] r : class_5225.wrap(s, width)) {
            lines.add(class_2561.method_43470(s.substring(r[0], r[1])).method_30937());
        }
        return lines;
    }

    public int method_22942(class_5481 text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                            class_4597 buffers, class_6415 layerType, int backgroundColor, int light) {
        String s = string(text);
        buffers.standin$text(s);
        // Only the plain text reaches the buffers, and 1 is added to the end x even without
        // shadow, whereas the game adds it only for a shadowed draw.
        return Math.round(x) + method_1727(s) + 1;
    }

    /** Stand-in for the game's TextRenderer.TextLayerType. */
    public static enum class_6415 {
        field_33995
    }
}
