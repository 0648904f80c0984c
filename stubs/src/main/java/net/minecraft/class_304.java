/*
 * Key codes other than letters, digits, space, left shift and left control throw here, unlike the
 * game, whose bindings take any GLFW key code.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the game's KeyBinding: a named action, its bound key and the presses not yet consumed. */
public class class_304 implements Comparable<class_304> {
    private static final String UNBOUND = "key.keyboard.unknown";
    private static final Map<String, class_304> BY_ID = new ConcurrentHashMap<>();
    private final String translationKey;
    private final String category;
    private String boundKey;
    private int timesPressed;
    private boolean pressed;

    public class_304(String translationKey, int code, String category) {
        this(translationKey, keyboardKey(code), category);
    }

    class_304(String translationKey, String boundKey, String category) {
        this.translationKey = translationKey;
        this.boundKey = boundKey;
        this.category = category;
        BY_ID.put(translationKey, this);
    }

    /** The key name of a GLFW key code: letters, digits, space, left shift and left control. */
    private static String keyboardKey(int code) {
        if (code >= 'A' && code <= 'Z' || code >= '0' && code <= '9') {
            return "key.keyboard." + Character.toLowerCase((char) code);
        }
        return switch (code) {
            case -1 -> UNBOUND;
            case 32 -> "key.keyboard.space";
            case 340 -> "key.keyboard.left.shift";
            case 341 -> "key.keyboard.left.control";
            default -> throw new IllegalArgumentException("Unknown key code " + code);
        };
    }

    /**
     * The harness presses a key (down and up): {@code name} is a key name ("key.keyboard.c", or just
     * "c") or a binding's own name ("key.edu.code_builder"). Returns the bindings that took it.
     */
    public static List<class_304> press(String name) {
        List<class_304> bindings = hold(name, true);
        hold(name, false);
        return bindings;
    }

    /** The harness puts a key down (one more click) or lets it go. */
    public static List<class_304> hold(String name, boolean down) {
        String key = name.contains(".") ? name : "key.keyboard." + name.toLowerCase(Locale.ROOT);
        List<class_304> bindings = new ArrayList<>();
        for (class_304 binding : BY_ID.values()) {
            if (binding.translationKey.equals(name) || binding.boundKey.equals(key)) {
                if (down) binding.timesPressed++;
                binding.pressed = down;
                bindings.add(binding);
            }
        }
        return bindings;
    }

    public String method_1431() {
        return translationKey;
    }

    void bind(String key) {
        this.boundKey = key;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public boolean method_1434() {
        return pressed;
    }

    public boolean method_1415() {
        return boundKey.equals(UNBOUND);
    }

    public String method_1428() {
        return boundKey;
    }

    /** A printable key's own character, capitalised; other keys by their translated name. */
    public class_2561 method_16007() {
        String name = boundKey.substring(boundKey.lastIndexOf('.') + 1);
        return boundKey.startsWith("key.keyboard.") && name.length() == 1
                ? class_2561.method_43470(name.toUpperCase(Locale.ROOT))
                : class_2561.method_43471(boundKey);
    }

    @Override
    public int compareTo(class_304 other) {
        // Categories sort here by the plain text of their names, and bindings within one by their
        // untranslated keys. The game sorts categories by a fixed category order and compares
        // translated names.
        int c = category.compareTo(other.category);
        return c != 0 ? c : translationKey.compareTo(other.translationKey);
    }
}
