package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import org.jspecify.annotations.Nullable;

/**
 * Stand-in for the game's PlayerEntity: profile, inventory, abilities, menus, item cooldowns,
 * stats, and the player's interactions with entities and blocks.
 */
public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1796 itemCooldownManager = new class_1796();
    private final Map<class_3445<?>, Integer> stats = new HashMap<>();
    public final class_1723 field_7498;
    public class_1703 field_7512;
    /** fishHook: the stand-in has no fishing, so this stays null. */
    public @Nullable class_1676 field_7513;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        method_5826(profile.getId());
        this.field_7498 = new class_1723(inventory);
        this.field_7512 = field_7498;
    }

    /** getGameProfile */
    public GameProfile method_7334() { return profile; }

    @Override
    public class_2561 method_5477() { return class_2561.method_43470(profile.getName()); }

    /** getInventory */
    public class_1661 method_31548() { return inventory; }

    /** getAbilities */
    public class_1656 method_31549() { return abilities; }

    /** getItemCooldownManager */
    public class_1796 method_7357() { return itemCooldownManager; }

    /** isSpectator */
    @Override
    public abstract boolean method_7325();

    /** canConsume: the stand-in has no hunger, so only food that ignores hunger (or creative) is eaten. */
    public boolean method_7332(boolean ignoreHunger) { return ignoreHunger || abilities.field_7480; }

    /** isMainPlayer: the client's own player. */
    public boolean method_7340() { return false; }

    /** canModifyBlocks */
    public boolean method_7294() { return abilities.field_7476; }

    /** isBlockBreakingRestricted: adventure and spectator players break nothing. */
    public boolean method_21701(class_1937 world, class_2338 pos, class_1934 gameMode) {
        if (gameMode != class_1934.field_9216 && gameMode != class_1934.field_9219) return false;
        // Adventure mode with method_7294 false always restricts here; the game still allows a
        // block named by the main-hand item's can-break rule.
        return gameMode == class_1934.field_9219 || !method_7294();
    }

    /** canInteractWithBlockAt: the block is within reach (4.5 blocks plus {@code extra}) of the eyes. */
    public boolean method_56093(class_2338 pos, double extra) {
        class_243 eye = method_33571();
        double dx = Math.max(Math.max(pos.method_10263() - eye.field_1352, 0.0), eye.field_1352 - pos.method_10263() - 1);
        double dy = Math.max(Math.max(pos.method_10264() - eye.field_1351, 0.0), eye.field_1351 - pos.method_10264() - 1);
        double dz = Math.max(Math.max(pos.method_10260() - eye.field_1350, 0.0), eye.field_1350 - pos.method_10260() - 1);
        // Reach is fixed at 4.5 here; the game reads it from the player's block interaction range
        // attribute.
        double reach = 4.5 + extra;
        return dx * dx + dy * dy + dz * dz < reach * reach;
    }

    /** shouldCancelInteraction: sneaking skips the clicked block's own use. */
    public boolean method_21823() { return method_5715(); }

    @Override
    public boolean method_5679(class_1282 source) {
        // Here the ability blocks every source; in the game, sources tagged to bypass
        // invulnerability still hurt.
        return super.method_5679(source) || abilities.field_7480;
    }

    @Override
    public class_3419 method_5634() { return class_3419.field_15248; }

    // === hands: the selected hotbar slot and the offhand ===

    @Override
    public class_1799 method_6118(class_1304 slot) {
        // Every slot but the main hand, armor included, maps to the offhand here and in
        // method_5673; the game keeps armor stacks apart.
        return slot == class_1304.field_6173 ? inventory.method_7391() : inventory.field_7544.get(0);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) inventory.field_7547.set(inventory.field_7545, stack);
        else inventory.field_7544.set(0, stack);
    }

    /** updatePostDeath: a dead player stays until it respawns (the stand-in has no respawn). */
    @Override
    protected void method_6108() {
        field_6213++;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        itemCooldownManager.update();
        inventory.method_7381();
    }

    // === messages, menus, stats ===

    /** sendMessage(text, actionBar) */
    public void method_7353(class_2561 message, boolean overlay) {
    }

    /** openHandledScreen: only a server player opens menus. */
    public OptionalInt method_17355(@Nullable class_3908 factory) {
        return OptionalInt.empty();
    }

    /** closeHandledScreen */
    public void method_7346() {
        field_7512 = field_7498;
    }

    /** incrementStat */
    public void method_7259(class_3445<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    // === interactions ===

    /** interact(entity, hand): the entity's own use first, then the held item's use on it. */
    public class_1269 method_7287(class_1297 entity, class_1268 hand) {
        if (method_7325()) return class_1269.field_5811;
        class_1799 stack = method_5998(hand);
        class_1269 result = entity.method_5688(this, hand);
        if (result.method_23665()) return result;
        if (!stack.method_7960() && entity instanceof class_1309 living) {
            if (abilities.field_7477) stack = stack.method_7972();
            class_1269 used = stack.method_7920(this, living, hand);
            if (used.method_23665()) return used;
        }
        return class_1269.field_5811;
    }

    /** attack: a bare-handed hit of 1. */
    public void method_7324(class_1297 target) {
        // Weapon damage, crits, knockback and enchantments are ignored here, unlike the game's
        // attack.
        if (target.method_5732()) target.method_5643(method_37908().method_48963().method_48802(this), 1.0F);
    }

    /** dropItem(stack, retainOwnership): thrown from the eyes along the look. */
    public @Nullable class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        // retainOwnership is ignored; the game records the player as thrower when it is true, and
        // its throw has a small random spread.
        if (stack.method_7960()) return null;
        class_1542 drop = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        drop.method_6982(40);
        drop.method_18799(method_5720().method_1021(0.3));
        if (!method_37908().method_8608()) method_37908().method_8649(drop);
        return drop;
    }

    /** Copies what the stand-in mirrors from the server player onto this client player. */
    protected void standin$copyFrom(class_1657 from) {
        method_5808(from.method_23317(), from.method_23318(), from.method_23321(), from.method_36454(), from.method_36455());
        method_18799(from.method_18798());
        method_24830(from.method_24828());
        method_5660(from.method_5715());
        method_5728(from.method_5624());
        method_6033(from.method_6032());
        method_5752().clear();
        method_5752().addAll(from.method_5752());
        inventory.standin$copyFrom(from.inventory);
        abilities.copyFrom(from.abilities);
        standin$copyItemUse(from);
    }
}
