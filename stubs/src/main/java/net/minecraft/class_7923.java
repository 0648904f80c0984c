package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's Registries: the static registries the mod registers into or reads.
 * {@link #standin$bootstrap()} loads the vanilla content holders (the game's Bootstrap).
 */
public class class_7923 {
    /** Every static registry, for lookups by registry key (class_5455). */
    static final List<class_2378<?>> ALL = new ArrayList<>();

    public static final class_2378<class_3414> field_41172 = create("sound_event", null);
    public static final class_2378<class_1291> field_41174 = create("mob_effect", null);
    public static final class_2378<class_2248> field_41175 = create(class_7924.field_41254, "air");
    /**
     * This stub gives the entity type registry no default id, unlike the game, where pig is its
     * default entry.
     */
    public static final class_2378<class_1299<?>> field_41177 = create("entity_type", null);
    public static final class_2378<class_1792> field_41178 = create(class_7924.field_41197, "air");
    public static final class_2378<class_1842> field_41179 = create("potion", null);
    public static final class_2378<class_2591<?>> field_41181 = create("block_entity_type", null);
    public static final class_2378<class_3917<?>> field_41187 = create("menu", null);
    public static final class_2378<class_3956<?>> field_41188 = create("recipe_type", null);
    public static final class_2378<class_1865<?>> field_41189 = create("recipe_serializer", null);
    public static final class_2378<class_3852> field_41195 = create("villager_profession", null);
    public static final class_2378<class_4158> field_41128 = create(class_7924.field_41212, null);
    public static final class_2378<class_1761> field_44687 = create("creative_mode_tab", null);

    private static <T> class_2378<T> create(String name, String defaultId) {
        return create(class_5321.method_29180(class_2960.method_60656(name)), defaultId);
    }

    private static <T> class_2378<T> create(class_5321<class_2378<T>> key, String defaultId) {
        class_2378<T> registry = new class_2370<>(key, defaultId);
        ALL.add(registry);
        return registry;
    }

    private static boolean bootstrapped;

    /** Loads every vanilla content holder so its entries are registered; call once before anything. */
    public static void standin$bootstrap() {
        if (bootstrapped) return;
        bootstrapped = true;
        for (Class<?> c : new Class<?>[] {class_3417.class, class_1294.class, class_2246.class, class_1802.class,
                class_1847.class, class_1299.class, class_2591.class, class_3917.class, class_3956.class,
                class_1865.class, class_7477.class, class_3852.class}) {
            try {
                Class.forName(c.getName(), true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
