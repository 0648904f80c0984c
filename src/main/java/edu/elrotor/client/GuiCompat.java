/*
 * Static drawing helpers. Tooltips go to the open screen for its next render pass, or are drawn at
 * once when no screen is open; tinting sets the shader colour around a draw and then restores it.
 */
package edu.elrotor.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Small GUI helpers: tinted drawing, tooltips and blend setup.
 */
public final class GuiCompat {
    private GuiCompat() {}

    public static void tinted(class_332 graphics, int argb, Runnable draw) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Channels come from ARGB: 0x80FF0000 gives red 1, green 0, blue 0 and alpha about 0.5.
        // The colour goes back to opaque white afterwards, but blending stays on.
        graphics.method_51422((argb >> 16 & 0xFF) / 255.0F, (argb >> 8 & 0xFF) / 255.0F,
                (argb & 0xFF) / 255.0F, (argb >>> 24 & 0xFF) / 255.0F);
        draw.run();
        graphics.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /** Item tooltip, routed through the open screen when there is one. */
    public static void tooltip(class_332 graphics, class_327 font, class_1799 stack, int x, int y) {
        if (class_310.method_1551().field_1755 != null) {
            tooltip(graphics, font, class_437.method_25408(class_310.method_1551(), stack), x, y);
        } else {
            graphics.method_51446(font, stack, x, y);
        }
    }

    public static void tooltip(class_332 graphics, class_327 font, class_2561 text, int x, int y) {
        tooltip(graphics, font, List.of(text), x, y);
    }

    public static void tooltip(class_332 graphics, class_327 font, List<?> lines, int x, int y) {
        if (lines.isEmpty()) {
            return;
        }
        // Only the first element is checked: text lines become ordered text, and any other list is
        // passed on as it is.
        List sequences = lines.get(0) instanceof class_2561
                ? lines.stream().map(l -> ((class_2561) l).method_30937()).toList()
                : lines;
        class_437 screen = class_310.method_1551().field_1755;
        if (screen != null) {
            screen.method_47414(sequences);
        } else {
            graphics.method_51447(font, sequences, x, y);
        }
    }

    /** Re-enables standard alpha blending. */
    public static void blend() {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
    }
}
