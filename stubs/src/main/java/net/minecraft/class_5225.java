package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's TextHandler. */
public class class_5225 {

    /** Width of s[from, to) at the fixed advance; a '§' and the code after it take no room. */
    static int width(String s, int from, int to) {
        int w = 0;
        for (int i = from; i < to; i++) {
            if (s.charAt(i) == '§' && i + 1 < to) i++;
            else w += class_327.ADVANCE;
        }
        return w;
    }

    /**
     * Line ranges {start, end} of s wrapped to width: breaks at newlines, else at the last space
     * that fits (the space is dropped), else inside the word. A final empty line after a trailing
     * newline (or of an empty string) is not counted.
     */
    static List<int[]> wrap(String s, int width) {
        List<int[]> lines = new ArrayList<>();
        int start = 0;
        while (start < s.length()) {
            int nl = s.indexOf('\n', start);
            int end = nl < 0 ? s.length() : nl;
            int line = start;
            while (true) {
                int i = line;
                int w = 0;
                int space = -1;
                while (i < end) {
                    char c = s.charAt(i);
                    if (c == '§' && i + 1 < end) { i += 2; continue; }
                    if (c == ' ') space = i;
                    if (w + class_327.ADVANCE > width) break;
                    w += class_327.ADVANCE;
                    i++;
                }
                if (i >= end) {
                    lines.add(new int[]{line, end});
                    break;
                }
                if (s.charAt(i) == ' ') space = i;
                if (space > line) {
                    lines.add(new int[]{line, space});
                    line = space + 1;
                } else {
                    if (i == line) i++;
                    lines.add(new int[]{line, i});
                    line = i;
                }
            }
            if (nl < 0) break;
            start = nl + 1;
            if (start == s.length()) break;
        }
        return lines;
    }

    /**
     * The style argument is ignored and every character counts one fixed advance, where the game
     * measures each glyph in the given style and returns pieces that carry it.
     */
    public List<class_5348> method_27498(String text, int maxWidth, class_2583 style) {
        List<class_5348> out = new ArrayList<>();
        for (int[] r : wrap(text, maxWidth)) out.add(class_5348.method_29430(text.substring(r[0], r[1])));
        return out;
    }
}
