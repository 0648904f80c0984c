package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's StatType: one stat per value (item, block ...). */
public class class_3448<T> {
    private final Map<T, class_3445<T>> stats = new HashMap<>();

    /** getOrCreateStat */
    public class_3445<T> method_14956(T value) {
        return stats.computeIfAbsent(value, v -> new class_3445<>(this, v));
    }
}
