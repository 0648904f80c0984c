/*
 * Tracks whether a glow stick is lit through LitState and drives its behavior from that flag.
 * While it is unlit, method_7836 starts a hand action that lasts SHAKE_TICKS ticks, method_7852
 * plays the shake sound on the server, and method_7861 then sets the flag. Once it is lit,
 * method_7881 returns 0 and method_7836 returns early. On every server inventory tick, method_7888
 * wears a lit stack down and, while it is held, emits a tinted particle at the tip given by
 * SparklerItem.handTip.
 */
package edu.elrotor.item;

import edu.elrotor.registry.EduSounds;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3419;

/**
 * Chemiluminescent glow stick. Holding use shakes it until it
 * lights; once lit it wears down over its durability and vanishes
 * when spent. While held in either hand it glows at the tip.
 */
public class GlowStickItem extends class_1792 {

    /**
     * One point of damage per 40 world ticks, so a stick with a maximum damage of 100 lasts about
     * 4000 ticks once lit. Only world times divisible by 40 count, so the first point can come
     * sooner.
     */
    private static final int TICKS_PER_DAMAGE = 40;

    /**
     * The method_7787 value of this dye, masked to 24 bits, tints the tip particles.
     */
    private final class_1767 color;

    /** Ticks to hold the stick before it lights. */
    public static final int SHAKE_TICKS = 20;

    public GlowStickItem(class_1767 dyeColor, class_1792.class_1793 settings) {
        super(settings);
        this.color = dyeColor;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // A lit stick is not shaken again, so the hand action is never started for it.
        if (LitState.isLit(user.method_5998(hand))) {
            return class_1271.method_22430(user.method_5998(hand));
        }
        user.method_6019(hand);
        return class_1271.method_22428(user.method_5998(hand));
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        return LitState.isLit(stack) ? 0 : SHAKE_TICKS;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8950;
    }

    @Override
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingTicks) {
        // remainingTicks counts down from SHAKE_TICKS, so the elapsed time is SHAKE_TICKS minus
        // remainingTicks. For example, at remainingTicks 10 the elapsed time is 10 and the sound
        // plays.
        if (!world.method_8608() && (SHAKE_TICKS - remainingTicks) % 10 == 0) {
            world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    EduSounds.GLOW_STICK_USE, class_3419.field_15248, 1.0F,
                    0.5F + user.method_59922().method_43057() * 0.2F);
        }
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 entity) {
        if (!world.method_8608()) {
            // Only the server sets the flag. The same stack is returned, so the stick stays in
            // hand instead of being used up.
            LitState.setLit(stack, true);
        }
        return stack;
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
        if (!(world instanceof class_3218 serverWorld)) {
            return;
        }
        // Compares stack instances by identity and checks the off hand first. The main hand counts
        // only when selected is true, and any other slot gives null, which means no particles.
        class_1304 eq = entity instanceof class_1309 living && living.method_6079() == stack ? class_1304.field_6171
                : entity instanceof class_1309 living && (selected && living.method_6047() == stack) ? class_1304.field_6173 : null;
        if (!LitState.isLit(stack)) {
            return;
        }
        // Slow, steady fade; the stick is gone once spent.
        if (serverWorld.method_8510() % TICKS_PER_DAMAGE == 0L) {
            // Reaching method_7936 empties the stack instead of storing full damage. For example,
            // with a maximum of 100, the tick that would set damage to 100 sets the count to 0.
            int next = stack.method_7919() + 1;
            if (next >= stack.method_7936()) {
                stack.method_7939(0);
                return;
            }
            stack.method_7974(next);
        }
        // Steady chemiluminescent glow at the tip while held.
        if (eq == class_1304.field_6173 || eq == class_1304.field_6171) {
            // Particles appear only on world ticks divisible by 4. This return skips nothing else
            // because the particle is the last step.
            if (serverWorld.method_8510() % 4L != 0L) {
                return;
            }
            class_243 tip = SparklerItem.handTip(entity, eq);
            serverWorld.method_14199(new class_2390(class_243.method_24457(color.method_7787() & 0xFFFFFF)
                    .method_46409(), 0.6F),
                    tip.field_1352, tip.field_1351, tip.field_1350, 1, 0.08, 0.08, 0.08, 0.0);
        }
    }
}
