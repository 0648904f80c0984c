package net.minecraft;

import java.util.Comparator;

/** Stand-in for the game's ChunkTicketType: a name, an ordering and an expiry (ticks; 0 never). */
public class class_3230<T> {
    private final String name;
    final int expiryTicks;

    private class_3230(String name, int expiryTicks) {
        this.name = name;
        this.expiryTicks = expiryTicks;
    }

    /** create(name, comparator, expiryTicks): no chunk is ever unloaded here, so the comparator has no use. */
    public static <T> class_3230<T> method_20628(String name, Comparator<T> comparator, int expiryTicks) {
        return new class_3230<>(name, expiryTicks);
    }

    @Override
    public String toString() {
        return name;
    }
}
