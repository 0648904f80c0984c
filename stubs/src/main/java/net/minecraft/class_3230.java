package net.minecraft;

import java.util.Comparator;

/** Stand-in for the game's ChunkTicketType: a name, an ordering and an expiry (ticks; 0 never). */
public class class_3230<T> {
    private final String name;

    private class_3230(String name) {
        this.name = name;
    }

    /** create(name, comparator, expiryTicks): the stand-in keeps every chunk loaded, so only the name matters. */
    public static <T> class_3230<T> method_20628(String name, Comparator<T> comparator, int expiryTicks) {
        return new class_3230<>(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
