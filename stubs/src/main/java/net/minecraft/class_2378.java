package net.minecraft;

import java.util.Optional;

/** Stand-in for the game's Registry. Implemented by {@link class_2370}. */
public interface class_2378<T> extends Iterable<T> {

    class_5321<? extends class_2378<T>> method_30517();

    /** The id of a registered value; null (or the default id of a defaulted registry) otherwise. */
    class_2960 method_10221(T value);

    /** The value under the id; null (or the default value of a defaulted registry) otherwise. */
    T method_10223(class_2960 id);

    Optional<class_6880.class_6883<T>> method_55841(class_2960 id);

    /** Stand-in internal: adds a value under a new key (duplicate keys throw). */
    class_6880.class_6883<T> add(class_5321<T> key, T value);

    default Optional<T> method_17966(class_2960 id) {
        return method_55841(id).map(class_6880::comp_349);
    }

    default boolean method_10250(class_2960 id) {
        return method_55841(id).isPresent();
    }

    @SuppressWarnings("unchecked")
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        return method_39197(registry, class_5321.method_29179((class_5321<class_2378<V>>) registry.method_30517(), id), value);
    }

    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) {
        registry.add(key, value);
        return value;
    }

    @SuppressWarnings("unchecked")
    static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T value) {
        return registry.add(class_5321.method_29179((class_5321<class_2378<T>>) registry.method_30517(), id), value);
    }

    static <T> class_6880.class_6883<T> method_47984(class_2378<T> registry, class_5321<T> key, T value) {
        return registry.add(key, value);
    }
}
