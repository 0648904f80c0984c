package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for the game's TextFieldWidget. */
public class class_342 extends class_339 {
    private static final class_8666 TEXTURES = new class_8666(class_2960.method_60656("widget/text_field"),
            class_2960.method_60656("widget/text_field_highlighted"));

    private final class_327 font;
    private String text = "";
    private int maxLength = 32;
    private int cursor;
    private int selectionEnd;
    private boolean drawsBackground = true;
    private int editableColor = 0xFFE0E0E0;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        this.font = font;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = selectionEnd = this.text.length();
        changed();
    }

    public String method_1882() {
        return text;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
            changed();
        }
    }

    public void method_1863(Consumer<String> listener) {
        this.changedListener = listener;
    }

    public void method_1858(boolean drawsBackground) {
        this.drawsBackground = drawsBackground;
    }

    public void method_1868(int color) {
        this.editableColor = color;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    private void changed() {
        if (changedListener != null) changedListener.accept(text);
    }

    /** Replaces the selection with s, cut to the room left under the max length. */
    private void write(String s) {
        int from = Math.min(cursor, selectionEnd);
        int to = Math.max(cursor, selectionEnd);
        int room = maxLength - text.length() + (to - from);
        if (s.length() > room) s = s.substring(0, Math.max(0, room));
        text = text.substring(0, from) + s + text.substring(to);
        cursor = selectionEnd = from + s.length();
        changed();
    }

    private void erase(int direction) {
        if (cursor == selectionEnd) {
            int other = Math.max(0, Math.min(text.length(), cursor + direction));
            if (other == cursor) return;
            selectionEnd = other;
        }
        write("");
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!field_22764 || !method_25370() || chr < ' ' || chr == 127 || chr == '§') return false;
        write(String.valueOf(chr));
        return true;
    }

    /** Backspace, delete, left, right, home and end while focused. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!field_22764 || !method_25370()) return false;
        // Shift does not extend a selection, and Ctrl word moves and the clipboard keys are not
        // handled, unlike the game.
        switch (keyCode) {
            case 259 -> erase(-1);
            case 261 -> erase(1);
            case 263 -> cursor = selectionEnd = Math.max(0, cursor - 1);
            case 262 -> cursor = selectionEnd = Math.min(text.length(), cursor + 1);
            case 268 -> cursor = selectionEnd = 0;
            case 269 -> cursor = selectionEnd = text.length();
            default -> {
                return false;
            }
        }
        return true;
    }

    /** A click puts the cursor under the mouse. */
    @Override
    public void method_25348(double mouseX, double mouseY) {
        int left = method_46426() + (drawsBackground ? 4 : 0);
        // Rounds to the nearest 6-wide boundary and ignores horizontal scroll, whereas the game
        // keeps only characters that fully fit, so 10 pixels in gives 2 here but 1 there.
        int pos = (int) Math.round((mouseX - left) / class_327.ADVANCE);
        cursor = selectionEnd = Math.max(0, Math.min(text.length(), pos));
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        if (drawsBackground) {
            context.method_52706(TEXTURES.method_52729(field_22763, method_25370()), method_46426(), method_46427(),
                    field_22758, field_22759);
        }
        int x = method_46426() + (drawsBackground ? 4 : 0);
        int y = method_46427() + (drawsBackground ? (field_22759 - 8) / 2 : 0);
        if (text.isEmpty() && placeholder != null && !method_25370()) {
            context.method_51439(font, placeholder, x, y, editableColor, true);
            return;
        }
        // The whole text is drawn unscrolled and unclipped, with no selection highlight.
        context.method_51433(font, text, x, y, editableColor, true);
        if (method_25370()) {
            int cx = x + font.method_1727(text.substring(0, cursor));
            // A steady bar is drawn even at the text's end, whereas the game blinks the cursor and
            // draws an underscore at the end below max length.
            context.method_25294(cx, y - 1, cx + 1, y + 1 + font.field_2000, 0xFFD0D0D0);
        }
    }
}
