package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

/** Stand-in for the game's ChunkSection: 16x16x16 block states (null cells are air) and a count per state. */
public class class_2826 {
    private final class_2680[] states = new class_2680[4096];
    private final Map<class_2680, Integer> palette = new HashMap<>();

    public class_2680 method_12254(int x, int y, int z) {
        class_2680 s = states[index(x, y, z)];
        return s != null ? s : class_2246.field_10124.method_9564();
    }

    /** Sets a cell; returns the old state (air for an empty cell). */
    class_2680 set(int x, int y, int z, class_2680 state) {
        int i = index(x, y, z);
        class_2680 old = states[i] != null ? states[i] : class_2246.field_10124.method_9564();
        if (old == state) return old;
        if (states[i] != null) palette.merge(states[i], -1, (a, b) -> a + b == 0 ? null : a + b);
        states[i] = state.method_26215() ? null : state;
        if (states[i] != null) palette.merge(state, 1, Integer::sum);
        return old;
    }

    /** Whether the section holds only air. */
    public boolean method_38292() { return palette.isEmpty(); }

    /** Whether any state in the section matches. */
    public boolean method_19523(Predicate<class_2680> predicate) {
        // Air never matches here, since empty cells are null and kept out of the palette, while
        // the game's section tests its palette, which can hold air.
        for (class_2680 s : palette.keySet()) if (predicate.test(s)) return true;
        return false;
    }

    private static int index(int x, int y, int z) {
        return (y & 15) << 8 | (z & 15) << 4 | (x & 15);
    }
}
