package net.minecraft;

import java.util.function.Function;

/**
 * Stand-in for the game's ComponentType: a named item-stack component with, when it is saved,
 * a conversion to and from an NBT value (class_2487 value types).
 */
public final class class_9331<T> {
    private final String id;
    final Function<T, Object> toNbt;
    final Function<Object, T> fromNbt;

    class_9331(String id, Function<T, Object> toNbt, Function<Object, T> fromNbt) {
        this.id = id;
        this.toNbt = toNbt;
        this.fromNbt = fromNbt;
    }

    public String id() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
