package net.minecraft;

/**
 * Stand-in for the game's BowItem: drawn while held in use, shot on release. The shot uses one
 * arrow (none in creative) and counts the bow's use stat; no arrow entity flies in the stand-in.
 */
public class class_1753 extends class_1792 {

    public class_1753(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 bow = user.method_5998(hand);
        if (!user.method_31549().field_7477 && arrow(user).method_7960()) return class_1271.method_22431(bow);
        user.method_6019(hand);
        return class_1271.method_22428(bow);
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        return 72000;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8953;
    }

    /** onStoppedUsing: a release after at least 3 ticks of drawing shoots. */
    @Override
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        if (!(user instanceof class_1657 player)) return;
        class_1799 arrow = arrow(player);
        boolean creative = player.method_31549().field_7477;
        if (arrow.method_7960() && !creative || method_7881(stack, user) - remainingUseTicks < 3) return;
        // One arrow is used even with Infinity, which in the game spares it.
        if (!creative) arrow.method_7934(1);
        stack.method_7970(1, player, class_1309.method_56079(player.method_6058()));
        player.method_7259(class_3468.field_15372.method_14956(this));
    }

    /** The first arrow stack in the player's inventory. */
    private static class_1799 arrow(class_1657 player) {
        // Searches from slot 0 only; the game first takes an arrow held in either hand.
        class_1661 inventory = player.method_31548();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7909() instanceof class_1744) return stack;
        }
        return class_1799.field_8037;
    }
}
