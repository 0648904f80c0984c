package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jspecify.annotations.Nullable;

/**
 * Stand-in for the game's LivingEntity: health, death, status effects, hands and the item being
 * used (started by {@link #method_6019}, ticked down, finished or released).
 */
public abstract class class_1309 extends class_1297 {
    private static final class_2940<Float> HEALTH = class_2945.method_12791(class_1309.class, class_2943.field_13320);

    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    protected class_1799 field_6277 = class_1799.field_8037;
    protected int field_6222;
    private @Nullable class_1268 activeHand;
    public int field_6213;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        method_6033(method_6063());
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(HEALTH, 1.0F);
    }

    /** getSlotForHand */
    public static class_1304 method_56079(class_1268 hand) {
        return hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171;
    }

    // === health ===

    public float method_6032() { return field_6011.method_12789(HEALTH); }

    /**
     * The upper bound comes from a maximum fixed at 20 for every living type, unlike the game,
     * where max health comes from the entity's attribute (a cow has 10).
     */
    public void method_6033(float health) { field_6011.method_12778(HEALTH, Math.max(0.0F, Math.min(health, method_6063()))); }

    /** getMaxHealth */
    public float method_6063() { return 20.0F; }

    /** isDead */
    public boolean method_29504() { return method_6032() <= 0.0F; }

    @Override
    public boolean method_5805() { return !method_31481() && method_6032() > 0.0F; }

    /** isBaby */
    public boolean method_6109() { return false; }

    /** damage: health goes down; at none left, onDeath. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source) || method_37908().method_8608() || method_29504()) return false;
        // Every hit takes its full amount, unlike the game's damage, which lessens it by armor
        // and, for about ten ticks after a hit, applies only the part of a new hit above the last
        // one.
        method_6033(method_6032() - amount);
        if (method_29504()) method_6078(source);
        return true;
    }

    /** onDeath */
    public void method_6078(class_1282 source) {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        tickItemUse();
        tickEffects();
        if (method_29504()) method_6108();
    }

    /** updatePostDeath: a dead mob is removed after 20 ticks. */
    protected void method_6108() {
        if (++field_6213 >= 20 && !method_37908().method_8608()) method_5650(class_5529.field_26998);
    }

    /** Below the world: hurt instead of vanishing. */
    @Override
    protected void tickInVoid() {
        method_5643(new class_1282("out_of_world", null, null), 4.0F);
    }

    /** getGravity */
    @Override
    protected double method_7490() { return 0.08; }

    /** isClimbing */
    public boolean method_6101() {
        return method_37908().method_8320(method_24515()).method_26164(class_3481.field_22414);
    }

    /** isSleeping: the stand-in has no beds. */
    public boolean method_6113() { return false; }

    /** isFallFlying: the stand-in has no elytra. */
    public boolean method_6128() { return false; }

    // === status effects ===

    /** hasStatusEffect */
    public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect); }

    /** addStatusEffect: a longer or stronger one replaces the current one. */
    public boolean method_6092(class_1293 effect) {
        class_1293 old = effects.get(effect.method_5579());
        // A weaker but longer effect replaces a stronger one here, unlike the game, which keeps
        // the stronger one active and holds the longer one behind it.
        if (old != null && old.method_5578() >= effect.method_5578() && old.method_5584() >= effect.method_5584()) return false;
        effects.put(effect.method_5579(), effect);
        return true;
    }

    /** removeStatusEffect */
    public boolean method_6016(class_6880<class_1291> effect) { return effects.remove(effect) != null; }

    private void tickEffects() {
        effects.values().removeIf(effect -> !effect.tick());
    }

    // === hands ===

    /** getEquippedStack */
    public abstract class_1799 method_6118(class_1304 slot);

    /** equipStack */
    public abstract void method_5673(class_1304 slot, class_1799 stack);

    /** getMainArm */
    public class_1306 method_6068() { return class_1306.field_6183; }

    /** getStackInHand */
    public class_1799 method_5998(class_1268 hand) { return method_6118(method_56079(hand)); }

    /** setStackInHand */
    public void method_6122(class_1268 hand, class_1799 stack) { method_5673(method_56079(hand), stack); }

    /** getMainHandStack */
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }

    /** getOffHandStack */
    public class_1799 method_6079() { return method_6118(class_1304.field_6171); }

    // === using an item ===

    /** setCurrentHand: starts using the stack in {@code hand}. */
    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        field_6277 = stack;
        field_6222 = stack.method_7935(this);
        activeHand = hand;
    }

    /** isUsingItem */
    public boolean method_6115() { return !field_6277.method_7960(); }

    /** getActiveHand */
    public class_1268 method_6058() { return activeHand == null ? class_1268.field_5808 : activeHand; }

    /** getItemUseTimeLeft */
    public int method_6014() { return field_6222; }

    private void tickItemUse() {
        if (!method_6115()) return;
        class_1799 hand = method_5998(method_6058());
        if (hand.method_7960() || hand.method_7909() != field_6277.method_7909()) {
            method_6021();
            return;
        }
        field_6277 = hand;
        field_6277.method_7949(method_37908(), this, field_6222);
        if (--field_6222 <= 0 && !method_37908().method_8608()) {
            class_1799 result = field_6277.method_7910(method_37908(), this);
            if (result != field_6277) method_6122(method_6058(), result);
            method_6021();
        }
    }

    /** stopUsingItem: the item is released early. */
    public void method_6075() {
        if (method_6115()) field_6277.method_7925(method_37908(), this, field_6222);
        method_6021();
    }

    /** clearActiveItem */
    public void method_6021() {
        field_6277 = class_1799.field_8037;
        field_6222 = 0;
        activeHand = null;
    }

    /** The stand-in's client copy of a player: the using state as the server has it. */
    protected void standin$copyItemUse(class_1309 from) {
        activeHand = from.activeHand;
        field_6222 = from.field_6222;
        field_6277 = activeHand == null ? class_1799.field_8037 : method_5998(activeHand);
        effects.clear();
        from.effects.forEach((type, e) -> effects.put(type, new class_1293(type, e.method_5584(), e.method_5578())));
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_10545("Health")) method_6033(nbt.method_10583("Health"));
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", method_6032());
    }
}
