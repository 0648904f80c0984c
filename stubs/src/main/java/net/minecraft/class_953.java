package net.minecraft;

/** Stand-in for the game's FlyingItemEntityRenderer: the entity's item, turned to face the camera. */
public class class_953<T extends class_1297 & class_3856> extends class_897<T> {
    private final class_918 itemRenderer;

    public class_953(class_5617.class_5618 context) {
        super(context);
        this.itemRenderer = context.itemRenderer;
    }

    @Override
    public class_2960 method_3931(T entity) {
        return class_2960.method_60656("textures/atlas/blocks.png");
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers,
                            int light) {
        matrices.method_22903();
        // Only the camera yaw turns the item, so it does not tilt with pitch; the game applies the
        // camera's full rotation.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(
                180.0F - class_310.method_1551().field_1773.method_19418().method_19330()));
        itemRenderer.method_23178(entity.method_7495(), class_811.field_4318, light, class_4608.field_21444, matrices,
                vertexConsumers, entity.method_37908(), entity.method_5628());
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }
}
