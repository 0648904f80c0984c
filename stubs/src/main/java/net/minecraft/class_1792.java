package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the game's Item: default stack components from its settings, and the use hooks. */
public class class_1792 implements class_1935 {
    /** Block -> its item (filled by BlockItem.method_7713). */
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();

    private final Map<class_9331<?>, Object> components;

    public class_1792(class_1793 settings) {
        this.components = Map.copyOf(settings.components);
    }

    /** fromBlock: the block's item, air when it has none. */
    public static class_1792 method_7867(class_2248 block) {
        return field_8003.getOrDefault(block, class_1802.field_8162);
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** The default components a new stack of this item starts with. */
    Map<class_9331<?>, Object> standin$components() {
        return components;
    }

    /** use: PASS by default. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Always passes; the game's default use starts eating when the stack has a food component.
        return class_1271.method_22430(user.method_5998(hand));
    }

    /** useOnBlock: PASS by default. */
    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    /** useOnEntity: PASS by default. */
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** getMaxUseTime: 0 (no hold-to-use) by default. */
    public int method_7881(class_1799 stack, class_1309 user) {
        return 0;
    }

    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8952;
    }

    /** usageTick: each tick while the item is held in use. */
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
    }

    /** finishUsing: when the use time runs out; returns the stack left in hand. */
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        return stack;
    }

    /** onStoppedUsing: released before the use time ran out. */
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
    }

    /** inventoryTick: each tick for every stack in an entity's inventory. */
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    public boolean method_7886(class_1799 stack) {
        // Always false here; the game's item glints when the stack is enchanted.
        return false;
    }

    /**
     * raycast: the first block on the player's line of sight within reach, each a full cube; a
     * fluid stops it unless the fluid handling is none (the stand-in's fluids are all sources). A
     * miss ends where the reach does.
     */
    protected static class_3965 method_7872(class_1937 world, class_1657 player, class_3959.class_242 fluidHandling) {
        class_243 eye = player.method_33571();
        class_243 look = player.method_5720();
        // A fixed reach, where the game reads the player's block interaction range, whose defaults
        // are these two values.
        double reach = player.method_31549().field_7477 ? 5.0 : 4.5;
        for (double t = 0; t <= reach; t += 0.05) {
            class_243 at = eye.method_1019(look.method_1021(t));
            class_2338 pos = class_2338.method_49638(at);
            class_2680 state = world.method_8320(pos);
            boolean block = !state.method_26215() && !(state.method_26204() instanceof class_2404);
            if (block || fluidHandling != class_3959.class_242.field_1348 && !world.method_8316(pos).method_15769()) {
                // The face entered: the one nearest the point just inside the block.
                return new class_3965(at, facing(at.method_1020(class_243.method_24953(pos))), pos, false);
            }
        }
        class_243 end = eye.method_1019(look.method_1021(reach));
        return class_3965.method_17778(end, facing(look), class_2338.method_49638(end));
    }

    /** The direction nearest the vector. */
    private static class_2350 facing(class_243 v) {
        class_2350 best = class_2350.field_11036;
        double most = Double.NEGATIVE_INFINITY;
        for (class_2350 d : class_2350.values()) {
            double dot = d.method_10148() * v.field_1352 + d.method_10164() * v.field_1351 + d.method_10165() * v.field_1350;
            if (dot > most) {
                most = dot;
                best = d;
            }
        }
        return best;
    }

    /** getTranslationKey: item.<namespace>.<path> from the registry id. */
    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public class_2561 method_7848() {
        return class_2561.method_43471(method_7876());
    }

    public class_2561 method_7864(class_1799 stack) {
        return method_7848();
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? super.toString() : id.method_12832();
    }

    /** Stand-in for the game's Item.Settings: the default components of the item. */
    public static class class_1793 {
        final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

        public class_1793() {
            // Only the stack size is set by default; the game's items also start with components
            // such as rarity, lore and enchantments.
            components.put(class_9334.MAX_STACK_SIZE, 64);
        }

        /** maxCount. */
        public class_1793 method_7889(int maxCount) {
            components.put(class_9334.MAX_STACK_SIZE, maxCount);
            return this;
        }

        /** maxDamage: a damageable item stacks to 1 and starts undamaged. */
        public class_1793 method_7895(int maxDamage) {
            components.put(class_9334.MAX_DAMAGE, maxDamage);
            components.put(class_9334.MAX_STACK_SIZE, 1);
            components.put(class_9334.DAMAGE, 0);
            return this;
        }
    }

    /** Stand-in for the game's Item.TooltipContext. */
    public static interface class_9635 {
        class_9635 field_51353 = new class_9635() {};

        /** create(world): the context for tooltips shown in that world. */
        static class_9635 method_59528(class_1937 world) {
            // The world is ignored and one shared context is returned; the game's context carries
            // the world's registry lookup and map states.
            return field_51353;
        }
    }
}
