package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the game's DataTracker: the entity's synced values. Ids are numbered per class
 * hierarchy as the game does; changed entries are collected for the stand-in's entity tracker.
 */
public class class_2945 {
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();

    private final class_1297 entity;
    private final Entry<?>[] entries;
    private boolean dirty;

    private class_2945(class_1297 entity, Entry<?>[] entries) {
        this.entity = entity;
        this.entries = entries;
    }

    /** registerData */
    public static <T> class_2940<T> method_12791(Class<?> owner, class_2941<T> handler) {
        int id;
        synchronized (LAST_IDS) {
            Integer last = LAST_IDS.get(owner);
            if (last == null) {
                last = -1;
                for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
                    Integer inherited = LAST_IDS.get(c);
                    if (inherited != null) {
                        last = inherited;
                        break;
                    }
                }
            }
            // No upper bound here, while the game throws IllegalArgumentException for an id above
            // 254.
            id = last + 1;
            LAST_IDS.put(owner, id);
        }
        return new class_2940<>(id, handler);
    }

    private static int idCount(Class<?> owner) {
        synchronized (LAST_IDS) {
            for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
                Integer last = LAST_IDS.get(c);
                if (last != null) return last + 1;
            }
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    private <T> Entry<T> entry(class_2940<T> data) {
        return (Entry<T>) entries[data.method_12713()];
    }

    /** get */
    public <T> T method_12789(class_2940<T> data) {
        return entry(data).value;
    }

    /** set */
    public <T> void method_12778(class_2940<T> data, T value) {
        Entry<T> entry = entry(data);
        if (!Objects.equals(entry.value, value)) {
            entry.value = value;
            entity.method_5674(data);
            entry.dirty = true;
            dirty = true;
        }
    }

    /** A synced value as it travels to a client copy. */
    public record Change(int id, Object value) {
    }

    /** The entries changed since the last call (all of them when {@code all}), as copies for a client. */
    public List<Change> standin$takeChanges(boolean all) {
        List<Change> out = new ArrayList<>();
        if (!dirty && !all) return out;
        for (Entry<?> entry : entries) {
            if (entry.dirty || all) out.add(entry.change());
            entry.dirty = false;
        }
        dirty = false;
        return out;
    }

    /** writeUpdatedEntries: the client copy takes the values the server sent. */
    @SuppressWarnings("unchecked")
    public void standin$apply(List<Change> changes) {
        for (Change change : changes) {
            // No check that the entry's handler fits the sent value, where the game throws
            // IllegalStateException, and no call after the loop telling the entity of the whole
            // batch, as the game's writeUpdatedEntries makes.
            Entry<Object> entry = (Entry<Object>) entries[change.id()];
            entry.value = change.value();
            entity.method_5674(entry.data);
        }
    }

    private static final class Entry<T> {
        final class_2940<T> data;
        T value;
        boolean dirty;

        Entry(class_2940<T> data, T value) {
            this.data = data;
            this.value = value;
        }

        Change change() {
            return new Change(data.method_12713(), data.method_12712().copy(value));
        }
    }

    /** Stand-in for the game's DataTracker.Builder: collects each tracked value's default. */
    public static class class_9222 {
        private final class_1297 entity;
        private final Entry<?>[] entries;

        public class_9222(class_1297 entity) {
            this.entity = entity;
            this.entries = new Entry<?>[idCount(entity.getClass())];
        }

        /** add */
        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            int id = data.method_12713();
            if (id >= entries.length) throw new IllegalArgumentException("Data value id " + id + " is too big for " + entity.getClass());
            if (entries[id] != null) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
            entries[id] = new Entry<>(data, value);
            return this;
        }

        /** build */
        public class_2945 method_56914() {
            for (int i = 0; i < entries.length; i++) {
                if (entries[i] == null) throw new IllegalStateException("Entity " + entity.getClass() + " has not defined synched data value " + i);
            }
            return new class_2945(entity, entries);
        }
    }
}
