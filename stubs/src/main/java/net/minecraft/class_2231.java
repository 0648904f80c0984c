package net.minecraft;

/** Stand-in for the game's AbstractPressurePlateBlock: pressed by entities touching it, released 20 ticks after they leave. */
public abstract class class_2231 extends class_2248 {
    protected static final class_238 BOX = new class_238(0.0625, 0.0, 0.0625, 0.9375, 0.25, 0.9375);
    private static final class_265 PRESSED = class_2248.method_9541(1.0, 0.0, 1.0, 15.0, 0.5, 15.0);
    private static final class_265 DEFAULT = class_2248.method_9541(1.0, 0.0, 1.0, 15.0, 1.0, 15.0);

    protected class_2231(class_4970.class_2251 settings) {
        super(settings.method_9634());
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return method_9435(state) > 0 ? PRESSED : DEFAULT;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_1922 world, class_2338 pos) {
        class_2338 below = pos.method_10074();
        // Any block below with a non-empty collision shape holds the plate here, unlike the game,
        // which asks for a top rim or a top face covering a small centred square.
        return !world.method_8320(below).method_26220(world, below).method_1110();
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighbor, class_1936 world,
                                     class_2338 pos, class_2338 neighborPos) {
        return direction == class_2350.field_11033 && !method_9558(state, world, pos)
                ? class_2246.field_10124.method_9564() : state;
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        int output = method_9435(state);
        if (output > 0) updatePlateState(world, pos, state, output);
    }

    @Override
    protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
        if (world.method_8608()) return;
        int output = method_9435(state);
        if (output == 0) updatePlateState(world, pos, state, output);
    }

    private void updatePlateState(class_1937 world, class_2338 pos, class_2680 state, int output) {
        int now = method_9434(world, pos);
        // Pressing and releasing make no sound and no game event here, unlike the game.
        if (output != now) {
            world.method_8652(pos, method_9432(state, now), 2);
            world.method_8452(pos, this);
            world.method_8452(pos.method_10074(), this);
        }
        if (now > 0) world.method_39279(pos.method_10062(), this, 20);
    }

    @Override
    protected boolean method_9506(class_2680 state) {
        return true;
    }

    @Override
    protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        return method_9435(state);
    }

    /** The output computed from what stands on the plate now (0..15). */
    protected abstract int method_9434(class_1937 world, class_2338 pos);

    protected abstract int method_9435(class_2680 state);

    protected abstract class_2680 method_9432(class_2680 state, int output);
}
