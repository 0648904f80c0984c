package net.minecraft;

import com.mojang.brigadier.Message;

/** Stand-in for the game's Text: a literal or translatable text with a style and appended siblings. */
public interface class_2561 extends Message, class_5348 {

    /** literal */
    static class_5250 method_43470(String text) {
        return new class_5250(text, null);
    }

    /** translatable */
    static class_5250 method_43471(String key) {
        return new class_5250(key, new Object[0]);
    }

    /** translatable with %s arguments (texts, numbers or strings) */
    static class_5250 method_43469(String key, Object... args) {
        Object[] kept = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            kept[i] = arg instanceof class_2561 || arg instanceof Number || arg instanceof Boolean || arg instanceof String
                    ? arg : String.valueOf(arg);
        }
        return new class_5250(key, kept);
    }

    /** empty */
    static class_5250 method_43473() {
        return method_43470("");
    }

    /** copy */
    class_5250 method_27661();

    /** asOrderedText: a view that reads this text's current string. */
    default class_5481 method_30937() {
        // Styles are dropped here, while the game's ordered text visits each character with its
        // style.
        return this::getString;
    }
}
