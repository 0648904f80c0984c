package net.minecraft;

/** Stand-in for the game's UpdateSignC2SPacket: a sign position and four lines (the side is not kept: no signs). */
public class class_2877 implements class_2596<class_3244> {
    private final class_2338 pos;
    private final String[] lines;

    public class_2877(class_2338 pos, boolean front, String line1, String line2, String line3, String line4) {
        this.pos = pos;
        this.lines = new String[]{line1, line2, line3, line4};
    }

    /** getPos */
    public class_2338 method_12510() {
        return pos;
    }

    /** getText */
    public String[] method_12508() {
        return lines;
    }

    @Override
    public void apply(class_3244 listener) {
        listener.onUpdateSign(this);
    }
}
