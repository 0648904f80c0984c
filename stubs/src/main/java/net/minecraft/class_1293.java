package net.minecraft;

/** Stand-in for the game's StatusEffectInstance: an effect, its duration in ticks and amplifier. */
public class class_1293 {
    private final class_6880<class_1291> type;
    private int duration;
    private final int amplifier;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_1293(class_6880<class_1291> type, int duration) {
        this(type, duration, 0);
    }

    /** getEffectType */
    public class_6880<class_1291> method_5579() { return type; }

    /** getDuration */
    public int method_5584() { return duration; }

    /** getAmplifier */
    public int method_5578() { return amplifier; }

    /** One tick passes; false once it has run out. */
    boolean tick() {
        // Unlike the game, the infinite duration -1 counts down too and ends here.
        return --duration > 0;
    }
}
