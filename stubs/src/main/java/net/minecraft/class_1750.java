package net.minecraft;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Stand-in for the game's ItemPlacementContext: where a block item places (the clicked block when
 * it is replaceable, else the block next to the clicked face) and the player's look directions.
 */
public class class_1750 extends class_1838 {
    private final class_2338 placementPos;
    private final boolean canReplaceExisting;

    public class_1750(class_1838 context) {
        this(context.method_8045(), context.method_8036(), context.method_20287(), context.method_8041(), context.method_30344());
    }

    protected class_1750(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(world, player, hand, stack, hit);
        this.placementPos = hit.method_17777().method_10093(hit.method_17780());
        this.canReplaceExisting = world.method_8320(hit.method_17777()).method_26166(this);
    }

    @Override
    public class_2338 method_8037() {
        return canReplaceExisting ? super.method_8037() : placementPos;
    }

    /** canPlace: the target block can be replaced. */
    public boolean method_7716() {
        return canReplaceExisting || method_8045().method_8320(method_8037()).method_26166(this);
    }

    /** getPlayerLookDirection: the direction the player looks along most. */
    public class_2350 method_7715() {
        return facingOrder()[0];
    }

    /** getVerticalPlayerLookDirection. */
    public class_2350 method_32760() {
        return method_8036() != null && method_8036().method_36455() < 0 ? class_2350.field_11036 : class_2350.field_11033;
    }

    /** getPlacementDirections: look directions nearest first; the clicked face's back first when not replacing. */
    public class_2350[] method_7718() {
        class_2350[] order = facingOrder();
        if (canReplaceExisting) return order;
        class_2350 back = method_8038().method_10153();
        int i = Arrays.asList(order).indexOf(back);
        System.arraycopy(order, 0, order, 1, i);
        order[0] = back;
        return order;
    }

    /** The six directions by how much the player's look vector points along each (down first without a player). */
    private class_2350[] facingOrder() {
        class_2350[] all = {class_2350.field_11033, class_2350.field_11036, class_2350.field_11043,
                class_2350.field_11035, class_2350.field_11039, class_2350.field_11034};
        class_1657 player = method_8036();
        if (player == null) return all;
        double yaw = Math.toRadians(player.method_36454()), pitch = Math.toRadians(player.method_36455());
        double[] look = {-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch)};
        // Sorting by dot product gives the game's order when no two look components tie in size;
        // the game's order always ends with the opposites of the first three in reverse, which
        // ties here need not keep.
        Arrays.sort(all, Comparator.comparingDouble(d -> -(d.method_10148() * look[0] + d.method_10164() * look[1] + d.method_10165() * look[2])));
        return all;
    }
}
