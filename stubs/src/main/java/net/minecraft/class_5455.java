package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's DynamicRegistryManager: the static registries plus the data-driven
 * ones, which are made empty on first request for their key (their loaders fill them).
 */
public interface class_5455 extends class_7225.class_7874 {

    <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key);

    /** A fresh manager (one per server). */
    static class_5455 standin$create() {
        Map<class_5321<?>, class_2378<?>> dynamic = new HashMap<>();
        return new class_5455() {
            @Override
            @SuppressWarnings("unchecked")
            public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
                for (class_2378<?> r : class_7923.ALL)
                    if (r.method_30517().equals(key)) return (class_2378<E>) r;
                // An unknown key gets a new, kept empty registry; the game's manager throws
                // instead.
                return (class_2378<E>) dynamic.computeIfAbsent(key, k -> new class_2370<>((class_5321<class_2378<E>>) k));
            }
        };
    }
}
