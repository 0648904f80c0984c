/*
 * Draws the tripod camera entity from a model baked once in the constructor from createModel. Each
 * frame turns the whole model by the interpolated yaw and tilts only the body by the interpolated
 * pitch. The entity is skipped while the client views the world through it, and its overlay
 * flashes on and off while its timer is positive. The body's pitch is shared renderer state, so it
 * is set just before drawing and reset right after.
 */
package edu.elrotor.client;

import edu.elrotor.EduMod;
import edu.elrotor.entity.TripodCameraEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_4608;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_897;

/**
 * Renders the tripod camera: a box body on four splayed legs, hidden while it
 * is the camera entity. Flashes while its timer runs.
 */
public class TripodCameraRenderer extends class_897<TripodCameraEntity> {
    private static final class_2960 TEXTURE = EduMod.id("textures/entity/camera_tripod.png");

    private final class_630 root;
    private final class_630 body;

    /**
     * @param context the renderer context
     */
    public TripodCameraRenderer(class_5617.class_5618 context) {
        super(context);
        this.root = createModel().method_32109();
        // The name must match the part added as "body" in createModel, or the lookup fails.
        this.body = this.root.method_32086("body");
        this.field_4673 = 0.4F;
    }

    /** The camera's model: the body and four legs. */
    public static class_5607 createModel() {
        class_5609 modelData = new class_5609();
        class_5610 modelPartData = modelData.method_32111();
        modelPartData.method_32117("body",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4.0F, -4.0F, -5.0F, 8.0F, 8.0F, 10.0F),
                class_5603.method_32090(0.0F, -1.0F, 0.0F));
        // In radians this is pi/10, 18 degrees. Legs 0 and 1 tilt opposite ways about x, and legs
        // 2 and 3 opposite ways about z, so the four legs spread out.
        float splay = 0.31415927F;
        modelPartData.method_32117("leg0",
                class_5606.method_32108().method_32101(36, 0).method_32097(-0.5F, 1.0F, -0.5F, 1.0F, 22.0F, 1.0F),
                class_5603.method_32091(0.0F, 2.0F, 0.0F, splay, 0.0F, 0.0F));
        modelPartData.method_32117("leg1",
                class_5606.method_32108().method_32101(36, 0).method_32097(-0.5F, 1.0F, -0.5F, 1.0F, 22.0F, 1.0F),
                class_5603.method_32091(0.0F, 2.0F, 0.0F, -splay, 0.0F, 0.0F));
        modelPartData.method_32117("leg2",
                class_5606.method_32108().method_32101(36, 0).method_32097(-0.5F, 1.0F, -0.5F, 1.0F, 22.0F, 1.0F),
                class_5603.method_32091(0.0F, 2.0F, 0.0F, 0.0F, 0.0F, splay));
        modelPartData.method_32117("leg3",
                class_5606.method_32108().method_32101(36, 0).method_32097(-0.5F, 1.0F, -0.5F, 1.0F, 22.0F, 1.0F),
                class_5603.method_32091(0.0F, 2.0F, 0.0F, 0.0F, 0.0F, -splay));
        // The texture is laid out as 64x32; the body's UV starts at 0,0 and each leg's at 36,0.
        return class_5607.method_32110(modelData, 64, 32);
    }

    @Override
    public boolean method_3933(TripodCameraEntity entity, class_4604 frustum, double x, double y, double z) {
        // Hides the model while the client's camera entity is this one, so it does not block that
        // view.
        return class_310.method_1551().method_1560() != entity && super.method_3933(entity, frustum, x, y, z);
    }

    @Override
    public class_2960 method_3931(TripodCameraEntity entity) {
        return TEXTURE;
    }

    @Override
    public void method_3936(TripodCameraEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        float targetYaw = class_3532.method_17821(tickDelta, entity.field_5982, entity.method_36454());
        float targetPitch = class_3532.method_16439(tickDelta, entity.field_6004, entity.method_36455());
        int timer = entity.getTimer();
        // Flashes in 5-tick blocks. Timer 0 gives no flash, 1 to 4 gives 0 (even, on), 5 to 9
        // gives 1 (off), and 10 to 14 gives 2 (on).
        boolean flash = timer > 0 && timer / 5 % 2 == 0;
        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - targetYaw));
        // After the flip, the negative y translate lifts the model origin 1.501 above the entity
        // position.
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        matrices.method_46416(0.0F, -1.501F, 0.0F);
        // Degrees to radians, since 0.017453292 is pi/180.
        this.body.field_3654 = targetPitch * 0.017453292F;
        int overlay = flash ? class_4608.method_23625(class_4608.method_23210(1.0F), 10) : class_4608.field_21444;
        this.root.method_22698(matrices, vertexConsumers.getBuffer(class_1921.method_23576(TEXTURE)), light, overlay);
        // One renderer draws every tripod camera, so the pitch is cleared so it is not carried
        // into later uses of the part.
        this.body.field_3654 = 0.0F;
        matrices.method_22909();
        // Runs after the pop, so the base rendering gets matrices without this model's rotation,
        // flip and lift.
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }
}
