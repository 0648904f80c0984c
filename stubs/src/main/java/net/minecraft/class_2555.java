package net.minecraft;

/** Stand-in for the game's WallTorchBlock: hangs on the wall behind it (opposite its facing). */
public class class_2555 extends class_2527 {
    public static final class_2754<class_2350> field_11731 = class_2741.field_12481;

    public class_2555(class_2400 particle, class_4970.class_2251 settings) {
        super(particle, settings);
        method_9590(field_10647.method_11664().method_11657(field_11731, class_2350.field_11043));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11731);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        class_2350 f = state.method_11654(field_11731);
        double x = 5.5 - f.method_10148() * 5.5, z = 5.5 - f.method_10165() * 5.5;
        return class_2248.method_9541(x, 3.0, z, x + 5.0, 13.0, z + 5.0);
    }

    @Override
    protected boolean method_9558(class_2680 state, class_1922 world, class_2338 pos) {
        class_2338 wall = pos.method_10093(state.method_11654(field_11731).method_10153());
        // Any non-empty collision shape behind is enough here, while the game's wall torch needs
        // that block's face toward it to be a solid full square.
        return !world.method_8320(wall).method_26220(world, wall).method_1110();
    }

    /** The first horizontal placement direction with a wall behind it; null if none. */
    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2680 state = method_9564();
        for (class_2350 dir : context.method_7718()) {
            if (!dir.method_10166().method_10179()) continue;
            state = state.method_11657(field_11731, dir.method_10153());
            if (state.method_26184(context.method_8045(), context.method_8037())) return state;
        }
        return null;
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighbor, class_1936 world,
                                     class_2338 pos, class_2338 neighborPos) {
        return direction.method_10153() == state.method_11654(field_11731) && !method_9558(state, world, pos)
                ? class_2246.field_10124.method_9564() : state;
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        class_2350 back = state.method_11654(field_11731).method_10153();
        double x = pos.method_10263() + 0.5 + 0.27 * back.method_10148();
        double y = pos.method_10264() + 0.92;
        double z = pos.method_10260() + 0.5 + 0.27 * back.method_10165();
        world.method_8406(class_2398.field_11251, x, y, z, 0.0, 0.0, 0.0);
        world.method_8406(field_22155, x, y, z, 0.0, 0.0, 0.0);
    }
}
