package net.minecraft;

/** Stand-in for the game's TorchBlock: stands on the block below, gives off smoke and its particle. */
public class class_2527 extends class_2248 {
    private static final class_265 SHAPE = class_2248.method_9541(6.0, 0.0, 6.0, 10.0, 10.0, 10.0);

    protected final class_2400 field_22155;

    public class_2527(class_2400 particle, class_4970.class_2251 settings) {
        super(settings);
        this.field_22155 = particle;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    /** Needs a block with a collision shape below. */
    @Override
    protected boolean method_9558(class_2680 state, class_1922 world, class_2338 pos) {
        class_2338 below = pos.method_10074();
        // Any non-empty collision shape below is enough here, while the game's torch needs that
        // block's top face to cover its small centre square.
        return !world.method_8320(below).method_26220(world, below).method_1110();
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighbor, class_1936 world,
                                     class_2338 pos, class_2338 neighborPos) {
        return direction == class_2350.field_11033 && !method_9558(state, world, pos)
                ? class_2246.field_10124.method_9564() : state;
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        double x = pos.method_10263() + 0.5, y = pos.method_10264() + 0.7, z = pos.method_10260() + 0.5;
        world.method_8406(class_2398.field_11251, x, y, z, 0.0, 0.0, 0.0);
        world.method_8406(field_22155, x, y, z, 0.0, 0.0, 0.0);
    }
}
