package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Stand-in for the game's StateManager: every combination of the owner's property values, built once. */
public class class_2689<O, S> {
    private final List<class_2769<?>> properties;
    private final List<S> states = new ArrayList<>();

    private class_2689(O owner, Collection<class_2769<?>> properties, Factory<O, S> factory) {
        this.properties = List.copyOf(properties);
        Map<Map<class_2769<?>, Comparable<?>>, S> table = new HashMap<>();
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> p : this.properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> c : combos) {
                for (Comparable<?> v : p.method_11898()) {
                    Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            }
            combos = next;
        }
        for (Map<class_2769<?>, Comparable<?>> c : combos) {
            S state = factory.create(owner, java.util.Collections.unmodifiableMap(c), table);
            table.put(c, state);
            states.add(state);
        }
    }

    public S method_11664() { return states.getFirst(); }

    public List<S> method_11662() { return java.util.Collections.unmodifiableList(states); }

    /** How the stand-in builds one state: its owner, its values, and the table of all its owner's states. */
    @FunctionalInterface
    public interface Factory<O, S> {
        S create(O owner, Map<class_2769<?>, Comparable<?>> values, Map<Map<class_2769<?>, Comparable<?>>, S> table);
    }

    /** Stand-in for the game's StateManager.Builder. */
    public static class class_2690<O, S> {
        private final O owner;
        private final Map<String, class_2769<?>> properties = new TreeMap<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        public class_2690<O, S> method_11667(class_2769<?>... props) {
            for (class_2769<?> p : props) {
                // Only duplicate names are rejected here; the game's builder also throws for badly
                // named properties or values and for properties with fewer than two values.
                if (properties.containsKey(p.method_11899())) throw new IllegalArgumentException(owner + " has duplicate property: " + p.method_11899());
                properties.put(p.method_11899(), p);
            }
            return this;
        }

        public class_2689<O, S> build(Factory<O, S> factory) {
            return new class_2689<>(owner, properties.values(), factory);
        }
    }
}
