package edu.elrotor.item;

import edu.elrotor.registry.EduSounds;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Fireworks sparkler. Holding use runs a 2-second fuse that lights
 * it (not in water); once lit it burns over its durability shedding
 * sparks, then burns out. Water snuffs a lit sparkler.
 *
 * <p>Each colorway has its own spark color.
 */
public class SparklerItem extends class_1792 {

    /**
     * One durability point is lost per 12 world ticks, more than three times faster than the glow
     * stick's 40.
     */
    private static final int TICKS_PER_DAMAGE = 12;

    private final int color;

    /** Ticks of fuse before the sparkler starts burning. */
    public static final int LIGHT_TICKS = 40;

    public SparklerItem(String colorName, class_1792.class_1793 settings) {
        super(settings);
        // Unknown colour names fall back to white sparks.
        this.color = switch (colorName) {
            case "orange" -> 0xFF8A1C;
            case "red" -> 0xFF2A2A;
            case "blue" -> 0x3C64FF;
            case "green" -> 0x3CFF6A;
            case "purple" -> 0xB23CFF;
            default -> 0xFFFFFF;
        };
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Already lit: nothing more to do.
        if (LitState.isLit(user.method_5998(hand))) {
            return class_1271.method_22430(user.method_5998(hand));
        }
        // In water the sparkler won't light.
        if (user.method_5799()) {
            return class_1271.method_22431(user.method_5998(hand));
        }
        user.method_6019(hand);
        return class_1271.method_22428(user.method_5998(hand));
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        return LitState.isLit(stack) ? 0 : LIGHT_TICKS;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8950;
    }

    @Override
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingTicks) {
        // The fuse sound plays every 10 elapsed ticks; remaining 40, 30, 20 and 10 give elapsed 0,
        // 10, 20 and 30.
        if (!world.method_8608() && (LIGHT_TICKS - remainingTicks) % 10 == 0) {
            world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_15102, class_3419.field_15248, 0.6F,
                    2.4F + user.method_59922().method_43057() * 0.2F);
        }
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 entity) {
        // No-op when the fuse caught it in water (it stayed dead).
        if (!world.method_8608() && !entity.method_5799()) {
            LitState.setLit(stack, true);
        }
        return stack;
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return false;
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
        if (!(world instanceof class_3218 serverWorld)) {
            return;
        }
        // The off hand is checked first. The main hand counts only while selected, and other slots
        // get null with no sparks.
        class_1304 eq = entity instanceof class_1309 living && living.method_6079() == stack ? class_1304.field_6171
                : entity instanceof class_1309 living && (selected && living.method_6047() == stack) ? class_1304.field_6173 : null;
        if (!LitState.isLit(stack)) {
            return;
        }
        // It can't burn in water — a ducked holder snuffs it.
        if (entity.method_5799()) {
            serverWorld.method_43128(null, entity.method_23317(), entity.method_23318(), entity.method_23321(),
                    class_3417.field_15102, class_3419.field_15248, 0.6F, 1.6F);
            stack.method_7939(0);
            return;
        }
        // Burns down.
        if (serverWorld.method_8510() % TICKS_PER_DAMAGE == 0L) {
            int next = stack.method_7919() + 1;
            if (next >= stack.method_7936()) {
                stack.method_7939(0);
                return;
            }
            stack.method_7974(next);
        }
        // Sparks at the tip while held.
        if (eq == class_1304.field_6173 || eq == class_1304.field_6171) {
            class_243 tip = handTip(entity, eq);
            serverWorld.method_14199(new class_2390(
                    class_243.method_24457(color & 0xFFFFFF).method_46409(), 0.7F),
                    tip.field_1352, tip.field_1351, tip.field_1350, 3, 0.12, 0.12, 0.12, 0.0);
            // An extra particle appears on roughly one tick in three.
            if (serverWorld.method_8409().method_43048(3) == 0) {
                serverWorld.method_14199(class_2398.field_29644,
                        tip.field_1352, tip.field_1351, tip.field_1350, 1, 0.05, 0.05, 0.05, 0.05);
            }
            serverWorld.method_43128(null, entity.method_23317(), entity.method_23318(), entity.method_23321(),
                    EduSounds.SPARKLER_ACTIVE, class_3419.field_15248, 0.25F,
                    0.8F + serverWorld.method_8409().method_43057() * 0.4F);
        }
    }

    /**
     * World position of an item's held tip, slightly ahead of the
     * held hand so particles don't spawn inside the holder. Used by
     * the sparkler and glow stick particles.
     */
    static class_243 handTip(class_1297 entity, class_1304 hand) {
        // Yaw is converted from degrees to radians.
        float yawRadians = entity.method_36454() * 0.017453292F;
        // Which world arm side this hand is on.
        boolean rightArm = !(entity instanceof class_1309 living
                && living.method_6068() != class_1306.field_6183);
        // field_6173 sits on the main-arm side and the other hand opposite, so with a left main
        // arm the roles swap.
        boolean onRight = (hand == class_1304.field_6173) == rightArm;
        double side = onRight ? -0.38 : 0.38;
        double forward = 0.55;
        // At yaw 0 on the right, dx = -0.38 and dz = 0.55: 0.55 ahead and 0.38 to the side.
        double dx = -Math.sin(yawRadians) * forward + Math.cos(yawRadians) * side;
        double dz = Math.cos(yawRadians) * forward + Math.sin(yawRadians) * side;
        // The tip sits at 72% of the entity's height above its feet.
        return new class_243(entity.method_23317() + dx, entity.method_23318() + entity.method_17682() * 0.72,
                entity.method_23321() + dz);
    }
}
