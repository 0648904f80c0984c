package net.minecraft;

/** Stand-in for the game's Fluid (and FlowableFluid): the stand-in's fluids do not flow. */
public class class_3611 {
    private final class_3610 still;
    private final int tickRate;

    class_3611(int tickRate) {
        this.tickRate = tickRate;
        this.still = new class_3610(this);
    }

    public class_3610 method_15785() { return still; }

    /** The source state; the stand-in has no falling or flowing levels. */
    public class_3610 method_15729(boolean falling) { return still; }

    /**
     * The world is ignored here; the game's lava ticks faster, every 10, in ultrawarm dimensions.
     */
    public int method_15789(class_1936 world) { return tickRate; }
}
