package net.minecraft;

/** Stand-in for the game's ItemFrameEntityRenderer: the frame's board, then the held item on it. */
public class class_915<T extends class_1533> extends class_897<T> {
    private static final class_1091 field_4723 = new class_1091(class_2960.method_60656("item_frame"), "map=false");
    private static final class_1091 field_28463 =
            new class_1091(class_2960.method_60656("glow_item_frame"), "map=false");
    private static final class_630 BOARD = board();
    private final class_918 itemRenderer;

    public class_915(class_5617.class_5618 context) {
        super(context);
        this.itemRenderer = context.itemRenderer;
    }

    private static class_630 board() {
        class_5609 data = new class_5609();
        data.method_32111().method_32117("board",
                class_5606.method_32108().method_32101(0, 0).method_32097(-6, -6, 7, 12, 12, 1),
                class_5603.field_27701);
        return class_5607.method_32110(data, 16, 16).method_32109();
    }

    @Override
    public class_2960 method_3931(T frame) {
        return class_2960.method_60656("textures/atlas/blocks.png");
    }

    @Override
    public void method_3936(T frame, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers,
                            int light) {
        method_3994(frame, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    public void method_3994(T frame, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers,
                            int light) {
        super.method_3936(frame, yaw, tickDelta, matrices, vertexConsumers, light);
        matrices.method_22903();
        matrices.method_22907(class_7833.field_40714.rotationDegrees(frame.method_36455()));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - frame.method_36454()));
        class_1799 stack = frame.method_6940();
        class_1091 model = method_33434(frame, stack);
        class_2960 texture = class_2960.method_60655(model.id().method_12836(),
                "textures/block/" + model.id().method_12832() + ".png");
        // The board is drawn even for an invisible frame, which the game's renderer leaves out.
        BOARD.method_22698(matrices, vertexConsumers.getBuffer(class_1921.method_23576(texture)), light,
                class_4608.field_21444);
        if (!stack.method_7960()) {
            matrices.method_46416(0.0F, 0.0F, 0.4375F);
            matrices.method_22907(class_7833.field_40718.rotationDegrees(frame.method_6934() * 360.0F / 8.0F));
            matrices.method_22905(0.5F, 0.5F, 0.5F);
            // The item gets the frame's own light here, where the game draws the item in a glow
            // item frame at full brightness.
            itemRenderer.method_23178(stack, class_811.field_4319, light, class_4608.field_21444, matrices,
                    vertexConsumers, frame.method_37908(), frame.method_5628());
        }
        matrices.method_22909();
    }

    /**
     * The stack is ignored, so a frame holding a filled map gets the same model as any other
     * frame; the game's renderer picks a map variant for a filled map.
     */
    private class_1091 method_33434(T frame, class_1799 stack) {
        return frame.method_5864() == class_1299.field_28401 ? field_28463 : field_4723;
    }
}
