package net.minecraft;

/**
 * Stand-in for the game's ServerPlayerInteractionManager: the server half of a player's item use,
 * block use and block breaking, and the player's game mode.
 */
public class class_3225 {
    protected class_3218 field_14007;
    protected final class_3222 field_14008;
    private class_1934 gameMode = class_1934.field_9215;

    public class_3225(class_3222 player) {
        this.field_14008 = player;
        this.field_14007 = player.method_51469();
    }

    /** getGameMode */
    public class_1934 method_14257() {
        return gameMode;
    }

    /** changeGameMode */
    public boolean method_30118(class_1934 mode) {
        boolean changed = mode != gameMode;
        gameMode = mode;
        mode.method_8382(field_14008.method_31549());
        return changed;
    }

    /** tryBreakBlock: the block comes out unless the player may not break it here; drops unless creative. */
    public boolean method_14266(class_2338 pos) {
        class_2680 state = field_14007.method_8320(pos);
        // Sword and restricted-block checks are not made here, unlike the game.
        if (state.method_26215() || field_14008.method_21701(field_14007, pos, gameMode)) return false;
        class_2248 block = state.method_26204();
        class_2586 blockEntity = field_14007.method_8321(pos);
        class_2680 broken = block.method_9576(field_14007, pos, state, field_14008);
        boolean removed = field_14007.method_8650(pos, false);
        if (removed && gameMode != class_1934.field_9220) {
            // Drops come here whenever a block is removed outside creative, with no check that the
            // held tool can harvest it and no wear on the tool. The game checks harvesting and
            // wears the tool.
            block.method_9556(field_14007, field_14008, pos, broken, blockEntity, field_14008.method_6047().method_7972());
        }
        return true;
    }

    /** interactItem: the held stack's use; what it returns takes the hand (creative keeps the count). */
    public class_1269 method_14256(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand) {
        if (gameMode == class_1934.field_9219 || player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        int count = stack.method_7947();
        class_1271<class_1799> result = stack.method_7913(world, player, hand);
        class_1799 out = result.method_5466();
        if (out == stack && out.method_7947() == count) return result.method_5467();
        // Creative restores only the count here. The game also restores the stack's damage and
        // syncs the inventory.
        if (gameMode == class_1934.field_9220 && !out.method_7960()) out.method_7939(count);
        player.method_6122(hand, out.method_7960() ? class_1799.field_8037 : out);
        return result.method_5467();
    }

    /**
     * interactBlock: the clicked block's use with the stack, then its plain use (main hand), then the
     * stack's use on the block. Sneaking with something in hand skips the block's own use.
     */
    public class_1269 method_14262(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hit) {
        // A spectator gets no result here. In the game, a spectator who clicks a block with a menu
        // has that menu opened.
        if (gameMode == class_1934.field_9219) return class_1269.field_5811;
        return useOnBlock(player, world, stack, hand, hit, gameMode);
    }

    /** The use on a block that both sides run (the client's half in class_636 too). */
    static class_1269 useOnBlock(class_1657 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hit,
                                 class_1934 gameMode) {
        class_2680 state = world.method_8320(hit.method_17777());
        boolean holding = !player.method_6047().method_7960() || !player.method_6079().method_7960();
        if (!(player.method_21823() && holding)) {
            class_9062 withItem = state.method_55780(stack, world, player, hand, hit);
            if (withItem.method_55645().method_23665()) return withItem.method_55645();
            if (withItem == class_9062.field_47731 && hand == class_1268.field_5808) {
                class_1269 used = state.method_55781(world, player, hit);
                if (used.method_23665()) return used;
            }
        }
        if (stack.method_7960() || player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        class_1838 context = new class_1838(player, hand, hit);
        if (gameMode != class_1934.field_9220) return stack.method_7981(context);
        int count = stack.method_7947();
        class_1269 result = stack.method_7981(context);
        stack.method_7939(count);
        return result;
    }
}
