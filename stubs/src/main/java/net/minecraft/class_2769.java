package net.minecraft;

import java.util.Collection;
import java.util.List;

/** Stand-in for the game's Property. */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;
    private final List<T> values;

    protected class_2769(String name, Class<T> type, List<T> values) {
        this.name = name;
        this.type = type;
        this.values = List.copyOf(values);
    }

    public String method_11899() { return name; }

    public Collection<T> method_11898() { return values; }

    public abstract String method_11901(T value);

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2769<?> p && p.name.equals(name) && p.type == type && p.values.equals(values);
    }

    @Override
    public int hashCode() { return (name.hashCode() * 31 + type.hashCode()) * 31 + values.hashCode(); }

    @Override
    public String toString() { return "Property{name=" + name + ", values=" + values + "}"; }
}
