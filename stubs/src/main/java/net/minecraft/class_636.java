package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Stand-in for the game's ClientPlayerInteractionManager: the client half of every interaction.
 * Each runs on the client player and world first, and is "sent": queued on the integrated server,
 * which runs the server half with the server player on its next tick (the game's C2S packets).
 */
public class class_636 {
    private final class_310 field_3712;
    private class_1934 field_3719 = class_1934.field_9215;
    private class_2338 breakingPos;
    private float field_3715;

    public class_636(class_310 client, class_634 networkHandler) {
        this.field_3712 = client;
    }

    /** getCurrentGameMode */
    public class_1934 method_2920() {
        return field_3719;
    }

    /** setGameMode (the server's, as the game's game-state packet brings it). */
    public void method_2907(class_1934 mode) {
        field_3719 = mode;
    }

    /** The server half, queued for the server player. */
    private void send(Consumer<class_3222> serverHalf) {
        class_3222 serverPlayer = field_3712.field_1724 == null ? null : field_3712.field_1724.standin$serverPlayer();
        if (serverPlayer != null) serverPlayer.field_13995.execute(() -> serverHalf.accept(serverPlayer));
    }

    // === blocks ===

    /** attackBlock: creative and instantly mined blocks break now; others start breaking. */
    public boolean method_2910(class_2338 pos, class_2350 direction) {
        class_746 player = field_3712.field_1724;
        class_1937 world = field_3712.field_1687;
        if (player.method_21701(world, pos, field_3719)) return false;
        class_2680 state = world.method_8320(pos);
        if (field_3719 == class_1934.field_9220 || !state.method_26215() && state.method_26165(player, world, pos) >= 1.0F) {
            method_2899(pos);
            return true;
        }
        breakingPos = pos;
        field_3715 = 0.0F;
        return true;
    }

    /** updateBlockBreakingProgress: one tick of mining (attack held); at full progress it breaks. */
    public boolean method_2902(class_2338 pos, class_2350 direction) {
        if (!pos.equals(breakingPos)) return method_2910(pos, direction);
        class_2680 state = field_3712.field_1687.method_8320(pos);
        if (state.method_26215()) {
            breakingPos = null;
            return false;
        }
        field_3715 += state.method_26165(field_3712.field_1724, field_3712.field_1687, pos);
        // No cooldown follows a finished break; the game's client waits five ticks before mining
        // more.
        if (field_3715 >= 1.0F) {
            breakingPos = null;
            method_2899(pos);
        }
        return true;
    }

    /** breakBlock: the client's predicted break, and the server's real one. */
    public boolean method_2899(class_2338 pos) {
        class_746 player = field_3712.field_1724;
        class_1937 world = field_3712.field_1687;
        send(sp -> {
            if (sp.method_56093(pos, 1.0)) sp.field_13974.method_14266(pos);
        });
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) return false;
        // The held item's can-mine check and the block's after-break hook are skipped here; the
        // game's client runs both.
        state.method_26204().method_9576(world, pos, state, player);
        return world.method_8650(pos, false);
    }

    /** interactBlock: the client half ({@link #method_41934}), then the server's. */
    public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hit) {
        // The world-border check is skipped; the game fails a hit outside the border first.
        class_1269 result = method_41934(player, hand, hit);
        send(sp -> {
            class_2338 pos = hit.method_17777();
            if (sp.method_56093(pos, 1.0) && sp.method_51469().method_8505(sp, pos)) {
                sp.field_13974.method_14262(sp, sp.method_51469(), sp.method_5998(hand), hand, hit);
            }
        });
        return result;
    }

    /** interactBlockInternal: the same steps as the server's, on the client player and world. */
    private class_1269 method_41934(class_746 player, class_1268 hand, class_3965 hit) {
        if (field_3719 == class_1934.field_9219) return class_1269.field_5812;
        return class_3225.useOnBlock(player, field_3712.field_1687, player.method_5998(hand), hand, hit, field_3719);
    }

    // === items and entities ===

    /** interactItem */
    public class_1269 method_2919(class_1657 player, class_1268 hand) {
        if (field_3719 == class_1934.field_9219) return class_1269.field_5811;
        send(sp -> sp.field_13974.method_14256(sp, sp.method_51469(), sp.method_5998(hand), hand));
        class_1799 stack = player.method_5998(hand);
        if (player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        class_1271<class_1799> result = stack.method_7913(player.method_37908(), player, hand);
        if (result.method_5466() != stack) player.method_6122(hand, result.method_5466());
        return result.method_5467();
    }

    /** interactEntity */
    public class_1269 method_2905(class_1657 player, class_1297 entity, class_1268 hand) {
        int id = entity.method_5628();
        send(sp -> {
            class_1297 target = sp.method_51469().method_8469(id);
            // Neither this nor the attack's server half checks reach or the world border, as the
            // game's server does first.
            if (target != null && !sp.method_7325()) sp.method_7287(target, hand);
        });
        return field_3719 == class_1934.field_9219 ? class_1269.field_5811 : player.method_7287(entity, hand);
    }

    /** attackEntity */
    public void method_2918(class_1657 player, class_1297 target) {
        int id = target.method_5628();
        send(sp -> {
            class_1297 serverTarget = sp.method_51469().method_8469(id);
            if (serverTarget != null && serverTarget != sp && !sp.method_7325()) sp.method_7324(serverTarget);
        });
        // The attack cooldown is not reset; the game's client resets it after attacking.
        if (field_3719 != class_1934.field_9219) player.method_7324(target);
    }

    /** stopUsingItem: the use key was let go. */
    public void method_2897(class_1657 player) {
        send(class_1309::method_6075);
        player.method_6075();
    }

    // === menus ===

    /** clickButton: the server menu's button handler, then its sync. */
    public void method_2900(int syncId, int buttonId) {
        send(sp -> {
            if (sp.field_7512.field_7763 == syncId && !sp.method_7325()) {
                sp.field_7512.method_7604(sp, buttonId);
                sp.field_7512.method_7623();
            }
        });
    }

    /**
     * clickSlot: the click on the client's menu, then on the server's with what the client now shows
     * in the slots it changed and on its cursor (the click packet), then the sync of what differs.
     */
    public void method_2906(int syncId, int slotId, int button, class_1713 action, class_1657 player) {
        class_1703 handler = player.field_7512;
        if (handler.field_7763 != syncId) return;
        List<class_1799> before = handler.field_7761.stream().map(slot -> slot.method_7677().method_7972()).toList();
        handler.method_7593(slotId, button, action, player);
        Map<Integer, class_1799> modified = new HashMap<>();
        for (int i = 0; i < before.size(); i++) {
            class_1799 after = handler.field_7761.get(i).method_7677();
            if (!class_1799.method_7973(before.get(i), after)) modified.put(i, after.method_7972());
        }
        class_1799 cursor = handler.standin$cursor().method_7972();
        send(sp -> {
            if (sp.field_7512.field_7763 == syncId && !sp.method_7325()) {
                sp.field_7512.method_7593(slotId, button, action, sp);
                sp.field_7512.standin$clientShows(modified, cursor);
                sp.field_7512.method_7623();
            }
        });
    }
}
