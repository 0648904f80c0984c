package net.minecraft;

/** Stand-in for the game's EntityRenderer. */
public abstract class class_897<T extends class_1297> {
    protected final class_327 textRenderer;
    protected float field_4673;
    protected float field_4672 = 1.0F;

    protected class_897(class_5617.class_5618 context) {
        this.textRenderer = context.textRenderer;
    }

    public boolean method_3933(T entity, class_4604 frustum, double x, double y, double z) {
        if (!entity.method_5727(x, y, z)) return false;
        return entity.field_5985 || frustum.method_23093(entity.method_5830().method_1009(0.5, 0.5, 0.5));
    }

    public abstract class_2960 method_3931(T entity);

    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers,
                            int light) {
        if (method_3921(entity)) {
            method_3926(entity, entity.method_5476(), matrices, vertexConsumers, light, tickDelta);
        }
    }

    protected boolean method_3921(T entity) {
        return class_310.method_1498() && entity.method_5807() && entity.method_5797() != null;
    }

    /** The name tag: text centred half a block above the entity, facing the camera, within 64 blocks. */
    protected void method_3926(T entity, class_2561 text, class_4587 matrices, class_4597 vertexConsumers,
                               int light, float tickDelta) {
        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        class_243 eye = camera.method_19326();
        class_243 pos = entity.method_19538();
        double dx = pos.field_1352 - eye.field_1352, dy = pos.field_1351 - eye.field_1351, dz = pos.field_1350 - eye.field_1350;
        if (dx * dx + dy * dy + dz * dz > 4096.0) return;
        matrices.method_22903();
        matrices.method_46416(0.0F, entity.method_17682() + 0.5F, 0.0F);
        // Only the camera's yaw is applied here; the game turns the label by the camera's full
        // rotation, pitch included.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-camera.method_19330()));
        matrices.method_22905(0.025F, -0.025F, 0.025F);
        class_5481 line = text.method_30937();
        // This stub draws one pass; the game draws a faint see-through pass and, unless the entity
        // is sneaking, a second solid one.
        textRenderer.method_22942(line, -textRenderer.method_30880(line) / 2.0F, 0, -1, false,
                matrices.method_23760().method_23761(), vertexConsumers, class_327.class_6415.field_33995,
                0x40000000, light);
        matrices.method_22909();
    }
}
