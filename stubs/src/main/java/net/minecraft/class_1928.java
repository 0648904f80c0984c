package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/** Stand-in for the game's GameRules: one value object per registered rule key. */
public class class_1928 {
    private static final Map<class_4313<?>, class_4314<?>> TYPES = new LinkedHashMap<>();

    private final Map<class_4313<?>, Object> rules = new HashMap<>();

    /** register(name, category, type) */
    public static synchronized <T> class_4313<T> method_8359(String name, class_5198 category, class_4314<T> type) {
        class_4313<T> key = new class_4313<>(name);
        for (class_4313<?> known : TYPES.keySet()) {
            if (known.name().equals(name)) throw new IllegalStateException("Duplicate game rule registration for " + name);
        }
        TYPES.put(key, type);
        return key;
    }

    /** All registered keys, in registration order (the /gamerule command lists them). */
    public static synchronized Collection<class_4313<?>> keys() {
        return Collections.unmodifiableCollection(new ArrayList<>(TYPES.keySet()));
    }

    /** get(key): this instance's rule for the key. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T method_20746(class_4313<T> key) {
        // Rule values are made on the first get, so a key registered after this instance was built
        // still gets its default; the game's GameRules makes every registered rule when it is
        // constructed.
        return (T) rules.computeIfAbsent(key, k -> {
            class_4314<?> type = TYPES.get(k);
            if (type == null) throw new IllegalArgumentException("Unregistered game rule " + k.name());
            return type.factory.get();
        });
    }

    /** getBoolean(key) */
    public boolean method_8355(class_4313<class_4310> key) {
        return method_20746(key).method_20753();
    }

    /** Stand-in for the game's GameRules.BooleanRule. */
    public static class class_4310 {
        private final BiConsumer<MinecraftServer, class_4310> changeCallback;
        private volatile boolean value;

        private class_4310(boolean value, BiConsumer<MinecraftServer, class_4310> changeCallback) {
            this.value = value;
            this.changeCallback = changeCallback;
        }

        /** create(default, changeCallback) */
        public static class_4314<class_4310> method_20760(boolean initialValue, BiConsumer<MinecraftServer, class_4310> changeCallback) {
            return new class_4314<>(() -> new class_4310(initialValue, changeCallback));
        }

        /** get */
        public boolean method_20753() {
            return value;
        }

        /** set(value, server): the change callback runs when a server is given. */
        public void method_20758(boolean value, MinecraftServer server) {
            this.value = value;
            if (server != null) changeCallback.accept(server, this);
        }

        @Override
        public String toString() {
            return Boolean.toString(value);
        }
    }

    /** Stand-in for the game's GameRules.Type: makes a rule's value object. */
    public static class class_4314<T> {
        private final Supplier<T> factory;

        private class_4314(Supplier<T> factory) {
            this.factory = factory;
        }
    }

    /** Stand-in for the game's GameRules.Key. */
    public static final class class_4313<T> {
        private final String name;

        private class_4313(String name) {
            this.name = name;
        }

        public String name() {
            return name;
        }

        /** getTranslationKey */
        public String method_27334() {
            return "gamerule." + name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** Stand-in for the game's GameRules.Category (the two the mod uses; the stand-in keeps no category). */
    public static enum class_5198 {
        field_24094,
        field_24100
    }
}
