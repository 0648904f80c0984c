package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for the game's MutableText: the one Text implementation. */
public class class_5250 implements class_2561 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    /** The literal string, or the translation key when {@link #args} is not null. */
    private final String text;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(contentString());
        for (class_2561 sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    private String contentString() {
        // The translation is looked up and formatted on every call, where the game caches the
        // parsed pieces until the language changes.
        return args == null ? text : format(class_2477.method_10517().method_4679(text, text));
    }

    /** Fills %s / %n$s / %% in the translated format; a malformed format shows as it is, like the game. */
    private String format(String format) {
        StringBuilder out = new StringBuilder();
        Matcher m = ARG.matcher(format);
        int last = 0;
        int next = 0;
        while (m.find()) {
            out.append(format, last, m.start());
            last = m.end();
            String type = m.group(2);
            if (type.equals("%") && m.group(1) == null) {
                out.append('%');
                continue;
            }
            if (!type.equals("s")) return format;
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (index < 0 || index >= args.length) return format;
            Object arg = args[index];
            out.append(arg instanceof class_2561 t ? t.getString() : String.valueOf(arg));
        }
        return out.append(format.substring(last)).toString();
    }

    /** append */
    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /** formatted */
    public class_5250 method_27692(class_124 formatting) {
        style = style.method_27706(formatting);
        return this;
    }

    /** styled */
    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    /** fillStyle: the given style, with this text's style filling what it leaves unset. */
    public class_5250 method_27696(class_2583 styleOverride) {
        style = styleOverride.method_27702(style);
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(text, args);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String toString() {
        return getString();
    }

    /** Equal content (literal, or key and arguments), style and siblings, as in the game. */
    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 t && text.equals(t.text) && Arrays.equals(args, t.args)
                && style.equals(t.style) && siblings.equals(t.siblings);
    }

    @Override
    public int hashCode() {
        // Style is left out of the hash, while the game hashes content, style and siblings; texts
        // that are equal still hash the same.
        return Objects.hash(text, Arrays.hashCode(args), siblings);
    }
}
