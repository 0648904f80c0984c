package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Stand-in for the game's HandledScreens: the screen provider of each menu type. */
public class class_3929 {
    private static final Logger LOGGER = LoggerFactory.getLogger("HandledScreens");
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    static {
        // The game registers a screen for each vanilla menu type; the stand-in has only these.
        method_17542(class_3917.field_17326, class_476::new);
        method_17542(class_3917.field_17332, class_472::new);
        method_17542(class_3917.field_17333, class_479::new);
        method_17542(class_3917.field_17340, class_492::new);
    }

    public static <M extends class_1703, U extends class_437 & class_3936<M>> void method_17542(
            class_3917<? extends M> type, class_3930<M, U> provider) {
        if (PROVIDERS.put(type, provider) != null) {
            throw new IllegalStateException("Duplicate registration for " + class_7923.field_41187.method_10221(type));
        }
    }

    /** Opens the screen of a menu the server opened: client handler, then the screen. */
    @SuppressWarnings("unchecked")
    public static <T extends class_1703> void method_17541(class_3917<T> type, class_310 client, int id, class_2561 title) {
        class_3930<T, ?> provider = (class_3930<T, ?>) PROVIDERS.get(type);
        if (provider == null) {
            LOGGER.warn("Failed to create screen for menu type: {}", class_7923.field_41187.method_10221(type));
            return;
        }
        provider.method_17544(title, type, client, id);
    }

    /** Stand-in for the game's HandledScreens.Provider. */
    public static interface class_3930<M extends class_1703, U extends class_437 & class_3936<M>> {
        U method_17543(M handler, class_1661 inventory, class_2561 title);

        default void method_17544(class_2561 title, class_3917<M> type, class_310 client, int id) {
            U screen = method_17543(type.method_17434(id, client.field_1724.method_31548()), client.field_1724.method_31548(), title);
            client.field_1724.field_7512 = screen.method_17577();
            client.method_1507(screen);
        }
    }
}
