package net.minecraft;

/** Stand-in for the game's HeldItemRenderer: the first-person items in the local player's hands. */
public class class_759 {
    private static final class_2960 MAP_BACKGROUND = class_2960.method_60656("textures/map/map_background.png");
    private final class_918 itemRenderer;

    public class_759(class_918 itemRenderer) {
        this.itemRenderer = itemRenderer;
    }

    /** Both hands, main hand first. */
    public void method_22976(float tickDelta, class_4587 matrices, class_4597 vertexConsumers, class_746 player,
                             int light) {
        for (class_1268 hand : class_1268.values()) {
            vertexConsumers.standin$begin(hand == class_1268.field_5808 ? "main hand" : "off hand");
            // Swing and equip progress are always zero, so the hand never swings or lowers while
            // items are switched.
            method_3228(player, tickDelta, player.method_36455(), hand, 0.0F, player.method_5998(hand), 0.0F,
                    matrices, vertexConsumers, light);
        }
        vertexConsumers.standin$begin(null);
    }

    private void method_3228(class_1657 player, float tickDelta, float pitch, class_1268 hand, float swingProgress,
                             class_1799 stack, float equipProgress, class_4587 matrices,
                             class_4597 vertexConsumers, int light) {
        // An empty hand draws nothing; the game draws the bare arm for an empty main hand.
        if (stack.method_7960()) return;
        boolean mainHand = hand == class_1268.field_5808;
        class_1306 arm = mainHand == (player.method_6068() == class_1306.field_6183)
                ? class_1306.field_6183 : class_1306.field_6182;
        float side = arm == class_1306.field_6183 ? 1.0F : -1.0F;
        matrices.method_22903();
        if (stack.method_31574(class_1802.field_8204)) {
            matrices.method_46416(side * 0.125F, -0.125F, 0.0F);
            method_3223(matrices, vertexConsumers, light, stack);
        } else {
            if (player.method_6115() && player.method_6014() > 0 && player.method_6058() == hand) {
                class_1839 action = stack.method_7976();
                if (action == class_1839.field_8950 || action == class_1839.field_8946) {
                    method_3218(matrices, tickDelta, arm, stack, player);
                }
            }
            matrices.method_46416(side * 0.56F, -0.52F, -0.72F);
            itemRenderer.method_23178(stack, mainHand ? class_811.field_4322 : class_811.field_4321, light,
                    class_4608.field_21444, matrices, vertexConsumers, player.method_37908(), player.method_5628());
        }
        matrices.method_22909();
    }

    /** A held map: its paper, one block square in front of the view. */
    private void method_3223(class_4587 matrices, class_4597 vertexConsumers, int light, class_1799 stack) {
        // Only the map's background; the game also draws the map's contents and holds it with both
        // hands when the off hand is empty.
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23028(MAP_BACKGROUND));
        class_4587.class_4665 entry = matrices.method_23760();
        float[][] corners = {{-0.5F, 0.5F, 0, 1}, {0.5F, 0.5F, 1, 1}, {0.5F, -0.5F, 1, 0}, {-0.5F, -0.5F, 0, 0}};
        for (float[] c : corners) {
            buffer.method_56824(entry, c[0], c[1], -0.5F).method_39415(-1).method_22913(c[2], c[3])
                    .method_60803(light);
        }
    }

    /** Eating or drinking: the item is lifted toward the mouth over the first fifth of the use. */
    private void method_3218(class_4587 matrices, float tickDelta, class_1306 arm, class_1799 stack,
                             class_1657 player) {
        float fraction = (player.method_6014() - tickDelta + 1.0F) / stack.method_7935(player);
        float lift = Math.max(0.0F, Math.min(1.0F, (1.0F - fraction) * 5.0F));
        float side = arm == class_1306.field_6183 ? 1.0F : -1.0F;
        matrices.method_46416(-side * 0.3F * lift, 0.3F * lift, 0.0F);
    }
}
