package net.minecraft;

import java.util.Optional;

/** Stand-in for the game's ExplosionBehavior: how much a block resists an explosion's rays. */
public class class_5362 {
    /** getBlastResistance: none for air, else the larger of the block's and the fluid's. */
    public Optional<Float> method_29555(class_1927 explosion, class_1922 world, class_2338 pos, class_2680 state, class_3610 fluid) {
        if (state.method_26215() && fluid.method_15769()) return Optional.empty();
        return Optional.of(Math.max(state.method_26204().method_9520(), fluid.method_15760()));
    }
}
