package net.minecraft;

/** Stand-in for the game's WorldChunk: a 16-wide column of sections from the bottom (y -64) to the top (y 320). */
public class class_2818 {
    static final int SECTIONS = 24;

    private final class_2826[] sections = new class_2826[SECTIONS];

    /** The sections bottom to top; a section never written to is null. */
    public class_2826[] method_12006() { return sections; }

    class_2680 get(class_2338 pos) {
        // A y outside -64 to 319 throws ArrayIndexOutOfBoundsException here, where the game's
        // chunk gives air.
        class_2826 s = sections[(pos.method_10264() >> 4) + 4];
        return s != null ? s.method_12254(pos.method_10263(), pos.method_10264(), pos.method_10260())
                : class_2246.field_10124.method_9564();
    }

    class_2680 set(class_2338 pos, class_2680 state) {
        int i = (pos.method_10264() >> 4) + 4;
        if (sections[i] == null) {
            if (state.method_26215()) return state;
            sections[i] = new class_2826();
        }
        return sections[i].set(pos.method_10263(), pos.method_10264(), pos.method_10260(), state);
    }
}
