package net.minecraft;

/** Stand-in for the game's TntEntityRenderer: a TNT block that swells and flashes as the fuse runs out. */
public class class_956 extends class_897<class_1541> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/block/tnt_side.png");
    private static final class_630 BLOCK = block();

    public class_956(class_5617.class_5618 context) {
        super(context);
        this.field_4673 = 0.5F;
    }

    private static class_630 block() {
        class_5609 data = new class_5609();
        data.method_32111().method_32117("block",
                class_5606.method_32108().method_32101(0, 0).method_32097(-8, 0, -8, 16, 16, 16),
                class_5603.field_27701);
        return class_5607.method_32110(data, 64, 32).method_32109();
    }

    @Override
    public class_2960 method_3931(class_1541 entity) {
        return TEXTURE;
    }

    @Override
    public void method_3936(class_1541 entity, float yaw, float tickDelta, class_4587 matrices,
                            class_4597 vertexConsumers, int light) {
        int fuse = entity.method_6969();
        matrices.method_22903();
        if (fuse - tickDelta + 1.0F < 10.0F) {
            float f = 1.0F - (fuse - tickDelta + 1.0F) / 10.0F;
            f = f * f * f * f;
            float scale = 1.0F + Math.max(0.0F, Math.min(1.0F, f)) * 0.3F;
            matrices.method_22905(scale, scale, scale);
        }
        int overlay = fuse / 5 % 2 == 0
                ? class_4608.method_23625(class_4608.method_23210(1.0F), 10) : class_4608.field_21444;
        // All six faces take the TNT side texture here; the game draws the TNT block model, with
        // its own top and bottom.
        BLOCK.method_22698(matrices, vertexConsumers.getBuffer(class_1921.method_23576(TEXTURE)), light, overlay);
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }
}
