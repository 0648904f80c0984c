package edu.elrotor.client.legacy;

import java.util.LinkedHashMap;
import java.util.Map;

/** The frame and slot geometry a station screen is built from. */
public final class StationLayout {
    public final boolean sd;
    public final int slot;

    public int width;
    public int height;

    // Panel title position
    public int titleX;
    public int titleY;
    public int invLabelX;
    public int invLabelY;

    public final Map<Integer, int[]> slots = new LinkedHashMap<>(); // idx -> {x, y, s}
    public final Map<String, int[]> parts = new LinkedHashMap<>(); // name -> {x, y, w, h}

    public StationLayout(boolean sd) {
        this.sd = sd;
        // The slot edge is 13 px on SD and 21 px on HD. s() scales other HD sizes by the same
        // ratio.
        this.slot = sd ? 13 : 21;
        this.width = baseWidth(sd);
        this.titleX = sd ? 7 : 14;
        this.titleY = sd ? 5 : 11;
    }

    /**
     * The starting panel width for the design.
     */
    public static int baseWidth(boolean sd) {
        return sd ? 130 : 214;
    }

    /** Scale an HD (21px-slot) dimension to this design. */
    public int s(int v) {
        // The integer product is taken before dividing. For example, s(32) on SD gives round(416 /
        // 21.0) = round(19.81) = 20.
        return sd ? Math.round(v * 13 / 21.0f) : v;
    }

    /** Result-slot edge. */
    public int resultSize() { return sd ? 21 : 32; }

    /** Arrow box. */
    public int arrowWidth() { return sd ? 16 : 33; }
    public int arrowHeight() { return sd ? 14 : 24; }

    public void put(int idx, int x, int y, int s) { slots.put(idx, new int[]{x, y, s}); }

    /**
     * The stored array itself is returned, so writes through it change the layout.
     */
    public int[] part(String name, int x, int y, int w, int h) {
        int[] r = {x, y, w, h};
        parts.put(name, r);
        return r;
    }

    /**
     * Returns null for a name that was never added.
     */
    public int[] part(String name) { return parts.get(name); }

    /**
     * Lay out the player's 27 main slots and hotbar from index
     * {@code from}, with the inventory label at ({@code x}, {@code top}), and set the height to fit.
     */
    public void inventory(int from, int x, int top) {
        invLabelX = x;
        invLabelY = top;
        // Example with HD and top = 80: rows start at 93, 114 and 135, the hotbar sits at 162, and
        // the height becomes 197.
        final int rowsTop = top + (sd ? 10 : 13);
        final int hotbar = top + (sd ? 54 : 82);
        for (int i = 0; i < 27; i++)
            put(from + i, x + (i % 9) * slot, rowsTop + (i / 9) * slot, slot);
        for (int i = 0; i < 9; i++)
            put(from + 27 + i, x + i * slot, hotbar, slot);
        this.height = top + (sd ? 74 : 117);
    }
}
