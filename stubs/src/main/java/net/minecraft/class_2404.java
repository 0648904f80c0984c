package net.minecraft;

/** Stand-in for the game's FluidBlock: a still source of its fluid. */
public class class_2404 extends class_2248 {
    private final class_3611 fluid;

    public class_2404(class_3611 fluid, class_4970.class_2251 settings) {
        super(settings);
        this.fluid = fluid;
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        // Always the still source, as this block has no level property. The game's fluid block
        // reads its level and gives flowing fluid above 0.
        return fluid.method_15729(false);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1073();
    }
}
