package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's ServerChunkManager: every chunk is always loaded; tickets are kept until they lapse. */
public class class_3215 {
    private final class_1937 world;
    /** "type x z" -> the world time the ticket lapses at. */
    private final Map<String, Long> tickets = new HashMap<>();

    public class_3215(class_1937 world) {
        this.world = world;
    }

    /** addTicket: a ticket with an expiry lapses that many ticks after it was last added. */
    public <T> void method_17297(class_3230<T> type, class_1923 pos, int radius, T argument) {
        // The radius and argument are ignored here, so a ticket is keyed by type and chunk alone,
        // unlike the game.
        tickets.put(type + " " + pos.field_9181 + " " + pos.field_9180,
                type.expiryTicks == 0 ? Long.MAX_VALUE : world.method_8510() + type.expiryTicks);
    }

    /** Whether a ticket of that type holds the chunk now. */
    public boolean standin$hasTicket(class_3230<?> type, class_1923 pos) {
        return tickets.getOrDefault(type + " " + pos.field_9181 + " " + pos.field_9180, 0L) > world.method_8510();
    }
}
