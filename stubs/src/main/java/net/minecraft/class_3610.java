package net.minecraft;

/** Stand-in for the game's FluidState: which fluid fills a position (still sources only). */
public class class_3610 {
    private final class_3611 fluid;

    class_3610(class_3611 fluid) {
        this.fluid = fluid;
    }

    public boolean method_15769() { return fluid == class_3612.field_15906; }

    public boolean method_39360(class_3611 other) { return fluid == other; }

    public float method_15760() { return method_15769() ? 0.0F : 100.0F; }

    public boolean method_15767(class_6862<class_3611> tag) { return tag.contains(fluid); }
}
