package net.minecraft;

import java.util.function.ToIntFunction;

/** Stand-in for the game's AbstractBlock: the overridable block behaviour with its defaults. */
public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighbor, class_1936 world,
                                     class_2338 pos, class_2338 neighborPos) {
        return state;
    }

    protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos,
                               boolean notify) {
    }

    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
    }

    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
                                      class_1268 hand, class_3965 hit) {
        return class_9062.field_47731;
    }

    protected void method_19286(class_1937 world, class_2680 state, class_3965 hit, class_1676 projectile) {
    }

    protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
    }

    protected class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) {
        return null;
    }

    /** Mining progress per tick: 0 for unbreakable blocks, 1 for instant ones (no tool speeds modelled). */
    protected float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
        // The game divides the player's mining speed by the hardness and then by 30, or by 100
        // when the block can't be harvested with what is held; here the speed is always 1 and the
        // divisor always 30, so hardness 1.5 gives 1 / 1.5 / 30, about 0.022 per tick.
        float hardness = settings.hardness;
        return hardness < 0 ? 0.0F : hardness == 0 ? 1.0F : 1.0F / hardness / 30.0F;
    }

    protected class_2464 method_9604(class_2680 state) {
        return class_2464.MODEL;
    }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }

    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.collidable ? method_9530(state, world, pos, context) : class_259.method_1073();
    }

    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state;
    }

    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state;
    }

    protected class_3610 method_9545(class_2680 state) {
        return class_3612.field_15906.method_15785();
    }

    protected boolean method_9558(class_2680 state, class_1922 world, class_2338 pos) {
        return true;
    }

    protected boolean method_9616(class_2680 state, class_1750 context) {
        return state.method_45474() && (context.method_8041().method_7960() || !context.method_8041().method_31574(state.method_26204().method_8389()));
    }

    protected boolean method_9506(class_2680 state) {
        return false;
    }

    protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        return 0;
    }

    /** Stand-in for the game's AbstractBlock.Settings. */
    public static class class_2251 {
        float hardness;
        float resistance;
        boolean collidable = true;
        boolean opaque = true;
        boolean replaceable;
        boolean air;
        boolean dropsNothing;
        class_2248 dropsLike;
        ToIntFunction<class_2680> luminance = state -> 0;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        /**
         * This setter and the others below that only return this store nothing, where the game's
         * Settings keeps each value for the block.
         */
        public class_2251 method_31710(class_3620 color) { return this; }

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = Math.max(0.0F, resistance);
            return this;
        }

        public class_2251 method_9632(float strength) { return method_9629(strength, strength); }

        public class_2251 method_9618() { return method_9632(0.0F); }

        public class_2251 method_9626(class_2498 group) { return this; }

        public class_2251 method_50012(class_3619 behavior) { return this; }

        public class_2251 method_51368(class_2766 instrument) { return this; }

        public class_2251 method_42327() { dropsNothing = true; return this; }

        public class_2251 method_16228(class_2248 source) { dropsLike = source; return this; }

        public class_2251 method_22488() { opaque = false; return this; }

        public class_2251 method_9634() { collidable = false; opaque = false; return this; }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) { this.luminance = luminance; return this; }

        public class_2251 method_29292() { return this; }

        public class_2251 method_50013() { return this; }

        public class_2251 replaceable() { replaceable = true; return this; }

        /** Stand-in internal: marks air blocks (state.isAir()). */
        public class_2251 air() { air = true; replaceable = true; collidable = false; return this; }

        public class_2251 method_26235(class_4972<class_1299<?>> predicate) { return this; }

        public class_2251 method_26236(class_4973 predicate) { return this; }

        public class_2251 method_26243(class_4973 predicate) { return this; }

        public class_2251 method_26245(class_4973 predicate) { return this; }
    }

    /** Stand-in for the game's AbstractBlock.ContextPredicate. */
    @FunctionalInterface
    public interface class_4973 {
        boolean test(class_2680 state, class_1922 world, class_2338 pos);
    }

    /** Stand-in for the game's AbstractBlock.TypedContextPredicate. */
    @FunctionalInterface
    public interface class_4972<A> {
        boolean test(class_2680 state, class_1922 world, class_2338 pos, A type);
    }
}
