package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's EntityRendererFactories: the factory registered per entity type. */
public class class_5619 {
    static final Map<class_1299<?>, class_5617<?>> FACTORIES = new HashMap<>();

    static {
        // Only these two; the game registers every entity type.
        method_32173(class_1299.field_6043, class_915::new);
        method_32173(class_1299.field_28401, class_915::new);
    }

    public static <T extends class_1297> void method_32173(class_1299<? extends T> type, class_5617<T> factory) {
        FACTORIES.put(type, factory);
    }
}
