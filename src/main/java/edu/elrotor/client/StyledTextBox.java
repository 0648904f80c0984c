package edu.elrotor.client;

import net.minecraft.class_156;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_7529;
import net.minecraft.class_7530;

/**
 * A multi-line edit box with a configurable text color, optional text shadow,
 * and an optional background fill and border.
 */
public class StyledTextBox extends class_7529 {
    /** The placeholder text color when the background is drawn. */
    private static final int PLACEHOLDER_COLOR = 0xCCE0E0E0;
    private final class_327 font;
    private final class_2561 placeholder;
    private final int textColor;
    private final boolean shadow;
    private final boolean background;
    /**
     * Reset whenever focus is gained, so the cursor blink restarts in its visible phase.
     */
    private long focusedTime = class_156.method_658();

    /**
     * @param textRenderer the font for the box's text
     * @param x            the box's left edge
     * @param y            the box's top edge
     * @param width        the box's width
     * @param height       the box's height
     * @param placeholder  the text shown when the box is empty and unfocused
     * @param narration    the text read by narrators
     * @param color        the ARGB text color
     * @param shadow       whether text is drawn with a shadow
     * @param background   whether the box is drawn with a background and border
     */
    public StyledTextBox(class_327 textRenderer, int x, int y, int width, int height,
                         class_2561 placeholder, class_2561 narration, int color,
                         boolean shadow, boolean background) {
        super(textRenderer, x, y, width, height, placeholder, narration);
        this.font = textRenderer;
        this.placeholder = placeholder;
        this.textColor = color;
        this.shadow = shadow;
        this.background = background;
    }

    @Override
    protected void method_44386(class_332 context) {
        // With background false nothing is drawn behind the text, and the same goes for the scrollbar.
        if (background) {
            super.method_44386(context);
        }
    }

    @Override
    protected void method_44384(class_332 context) {
        if (background) {
            super.method_44384(context);
        }
    }

    @Override
    public void method_25365(boolean focused) {
        super.method_25365(focused);
        if (focused) {
            focusedTime = class_156.method_658();
        }
    }

    @Override
    protected void method_44389(class_332 context, int mouseX, int mouseY, float delta) {
        class_7530 displayCache = this.field_39509;
        String text = displayCache.method_44421();
        int x = this.method_46426() + this.method_44381();
        int y = this.method_46427() + this.method_44381();
        int lineHeight = this.font.field_2000;
        // The placeholder shows only when the box is empty and unfocused. It uses the faded text
        // color unless a background is drawn.
        if (text.isEmpty() && !this.method_25370()) {
            context.method_51440(this.font, this.placeholder, x, y, this.field_22758 - this.method_44385(),
                    this.background ? PLACEHOLDER_COLOR : fade(textColor));
            return;
        }
        int cursor = displayCache.method_44424();
        // Alternates every 300 units of class_156.method_658(), measured from focusedTime. For
        // example, 0 to 299 is shown and 300 to 599 is hidden.
        boolean showCursor = this.method_25370() && (class_156.method_658() - this.focusedTime) / 300L % 2L == 0L;
        // A cursor inside the text is drawn as a bar on its line. A cursor at the very end becomes
        // an underscore after the last line.
        boolean cursorInText = cursor < text.length();
        int cursorX = x;
        int cursorY = y;
        for (class_7530.class_7531 line : displayCache.method_44434()) {
            if (this.method_44383(cursorY, cursorY + lineHeight)) {
                String lineText = text.substring(line.comp_862(), line.comp_863());
                context.method_51433(this.font, lineText, x, cursorY, this.textColor, this.shadow);
                // The test uses <= on the line end, so a cursor exactly on a line boundary matches
                // both adjoining lines.
                if (showCursor && cursorInText && cursor >= line.comp_862() && cursor <= line.comp_863()) {
                    int advance = this.font.method_1727(text.substring(line.comp_862(), cursor));
                    int cursorLeft = x + advance;
                    context.method_25294(cursorLeft, cursorY - 1, cursorLeft + 1, cursorY + 1 + lineHeight, this.textColor);
                }
                // This keeps the right edge of the last visible line, where the trailing
                // underscore goes.
                cursorX = x + this.font.method_1727(lineText);
            }
            cursorY += lineHeight;
        }
        // cursorY has already moved past the last line, so the last line's top is cursorY -
        // lineHeight.
        if (showCursor && !cursorInText && this.method_44383(cursorY - lineHeight, cursorY)) {
            context.method_51433(this.font, "_", cursorX, cursorY - lineHeight, this.textColor, this.shadow);
        }
        if (displayCache.method_44435()) {
            class_7530.class_7531 selection = displayCache.method_44427();
            int selectionY = y;
            for (class_7530.class_7531 line : displayCache.method_44434()) {
                if (selection.comp_862() <= line.comp_863() && selection.comp_863() >= line.comp_862()
                        && this.method_44383(selectionY, selectionY + lineHeight)) {
                    int selectStart = Math.max(selection.comp_862(), line.comp_862());
                    int selectEnd = Math.min(selection.comp_863(), line.comp_863());
                    int startX = x + this.font.method_1727(text.substring(line.comp_862(), selectStart));
                    int endX = x + this.font.method_1727(text.substring(line.comp_862(), selectEnd));
                    // Empty segments, such as a selection touching only a line's edge, are not
                    // filled.
                    if (endX > startX) {
                        context.method_51739(class_1921.method_51786(), startX, selectionY, endX, selectionY + lineHeight, 0xFF0000FF);
                    }
                }
                selectionY += lineHeight;
            }
        }
    }

    /** Halves a color's alpha for the faded placeholder. */
    private static int fade(int color) {
        // The unsigned shift keeps the top alpha byte positive. For example, 0xFF112233 becomes
        // 0x7F112233.
        return (color >>> 24) / 2 << 24 | (color & 0xFFFFFF);
    }
}
