package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in for the game's EditBox: multi-line text with a cursor, wrapped to a width. */
public class class_7530 {
    private final int width;
    private String text = "";
    private int maxLength = Integer.MAX_VALUE;
    private int cursor;
    private int selectionEnd;
    private Consumer<String> changeListener = s -> {};
    private final List<class_7531> lines = new ArrayList<>();

    class_7530(int width) {
        this.width = width;
        rewrap();
    }

    void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    void setChangeListener(Consumer<String> listener) {
        this.changeListener = listener;
    }

    void setText(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = selectionEnd = this.text.length();
        changed();
    }

    public String method_44421() {
        return text;
    }

    public int method_44424() {
        return cursor;
    }

    public Iterable<class_7531> method_44434() {
        return lines;
    }

    public boolean method_44435() {
        return cursor != selectionEnd;
    }

    public class_7531 method_44427() {
        return new class_7531(Math.min(cursor, selectionEnd), Math.max(cursor, selectionEnd));
    }

    int lineCount() {
        return lines.size();
    }

    private void changed() {
        rewrap();
        changeListener.accept(text);
    }

    /** Lines as the wrap gives them, plus an empty last line after a trailing newline. */
    private void rewrap() {
        lines.clear();
        for (int[] r : class_5225.wrap(text, width)) lines.add(new class_7531(r[0], r[1]));
        if (text.isEmpty() || text.endsWith("\n")) lines.add(new class_7531(text.length(), text.length()));
    }

    /** Replaces the selection with s, cut to the room left under the max length. */
    void replaceSelection(String s) {
        class_7531 sel = method_44427();
        int room = maxLength - text.length() + (sel.comp_863() - sel.comp_862());
        if (s.length() > room) s = s.substring(0, Math.max(0, room));
        text = text.substring(0, sel.comp_862()) + s + text.substring(sel.comp_863());
        cursor = selectionEnd = sel.comp_862() + s.length();
        changed();
    }

    /** Backspace, delete, enter, left, right, home and end; false for other keys. */
    boolean handleSpecialKey(int keyCode) {
        // Only these keys, and modifiers are ignored: the game's box also moves between lines with
        // up and down, extends the selection with shift, jumps words with control and handles
        // select-all, copy, cut and paste.
        switch (keyCode) {
            case 257, 335 -> replaceSelection("\n");
            case 259, 261 -> {
                if (cursor == selectionEnd) {
                    int other = Math.max(0, Math.min(text.length(), cursor + (keyCode == 259 ? -1 : 1)));
                    if (other == cursor) return true;
                    selectionEnd = other;
                }
                replaceSelection("");
            }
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

    /** Stand-in for the game's EditBox.Substring. */
    public static record class_7531(int comp_862, int comp_863) {
    }
}
