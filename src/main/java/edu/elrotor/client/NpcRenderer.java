/*
 * Draws an NPC as a player-shaped model that is built once in code from a 64x64 skin layout and
 * textured by the skin name the entity reports. The constructor bakes createModel and keeps its
 * "head" part. The head's angles are rewritten every frame before the whole root is drawn. Each
 * render blends the body and head angles by the partial tick, then turns, flips and shifts the
 * pose so the model's feet meet the entity origin. It draws inside a push/pop pair and then hands
 * back to the base renderer.
 */
package edu.elrotor.client;

import edu.elrotor.EduMod;
import edu.elrotor.entity.NpcEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_897;

/**
 * Renders {@link NpcEntity} as a player-shaped figure wearing its skin, a 64x64 player skin sheet
 * (same runtime-built model approach as {@link AgentRenderer}). The head turns by the NPC's smoothed
 * gaze, relative to the body.
 */
public class NpcRenderer extends class_897<NpcEntity> {

    /**
     * The baked model root; every part named in createModel hangs from it, and they are all drawn
     * together by one call per frame.
     */
    private final class_630 root;
    /**
     * Held once for every NPC this renderer draws, so its angles must be set on each render before
     * drawing, or the previous NPC's gaze would carry over.
     */
    private final class_630 head;

    public NpcRenderer(class_5617.class_5618 context) {
        super(context);
        this.root = createModel().method_32109();
        // The lookup name must match the "head" child added in createModel.
        this.head = root.method_32086("head");
        this.field_4673 = 0.5F;
    }

    /** The skin texture of a skin name from {@link NpcEntity#SKIN_PACKS}, e.g. npc_scientist_3. */
    public static class_2960 skinTexture(String skin) {
        // For example, the skin npc_scientist_3 becomes textures/entity/npc/npc_scientist_3.png
        // under the namespace EduMod.id uses.
        return EduMod.id("textures/entity/npc/" + skin + ".png");
    }

    /**
     * The player layout of a 64x64 skin: each part has its base box and an outer layer (hat,
     * jacket, sleeves, trousers) grown slightly so it sits over the base.
     */
    public static class_5607 createModel() {
        // Texture offsets follow the 64x64 sheet: each base box has its outer copy 16 pixels lower
        // (body, arms, right leg), 32 across (head to hat), or beside it (left arm and left leg).
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        // The head's outer box grows by 0.5 and every other outer box by 0.25, so each shell draws
        // just outside its base box.
        class_5605 hat = new class_5605(0.5F);
        class_5605 layer = new class_5605(0.25F);
        // The head box spans y -8 to 0 around a pivot at the root origin, which is the top of the
        // body, so the yaw and pitch set in the render method turn it about that point.
        root.method_32117("head",
                class_5606.method_32108()
                        .method_32101(0, 0).method_32097(-4F, -8F, -4F, 8F, 8F, 8F)
                        .method_32101(32, 0).method_32098(-4F, -8F, -4F, 8F, 8F, 8F, hat),
                class_5603.field_27701);
        root.method_32117("body",
                class_5606.method_32108()
                        .method_32101(16, 16).method_32097(-4F, 0F, -2F, 8F, 12F, 4F)
                        .method_32101(16, 32).method_32098(-4F, 0F, -2F, 8F, 12F, 4F, layer),
                class_5603.field_27701);
        // The arm pivots sit 5 pixels out and 2 down; with its box from -3 to 1, the right arm
        // covers x -8 to -4, just outside the body's -4 to 4, and the left arm mirrors it at 4 to
        // 8.
        root.method_32117("rightArm",
                class_5606.method_32108()
                        .method_32101(40, 16).method_32097(-3F, -2F, -2F, 4F, 12F, 4F)
                        .method_32101(40, 32).method_32098(-3F, -2F, -2F, 4F, 12F, 4F, layer),
                class_5603.method_32090(-5F, 2F, 0F));
        root.method_32117("leftArm",
                class_5606.method_32108()
                        .method_32101(32, 48).method_32097(-1F, -2F, -2F, 4F, 12F, 4F)
                        .method_32101(48, 48).method_32098(-1F, -2F, -2F, 4F, 12F, 4F, layer),
                class_5603.method_32090(5F, 2F, 0F));
        // Leg pivots at y 12 with 12-pixel boxes put the feet at y 24, the depth the render
        // method's shift undoes; at 1.9 out with 4-wide boxes, the two legs overlap by 0.2 at the
        // middle.
        root.method_32117("rightLeg",
                class_5606.method_32108()
                        .method_32101(0, 16).method_32097(-2F, 0F, -2F, 4F, 12F, 4F)
                        .method_32101(0, 32).method_32098(-2F, 0F, -2F, 4F, 12F, 4F, layer),
                class_5603.method_32090(-1.9F, 12F, 0F));
        root.method_32117("leftLeg",
                class_5606.method_32108()
                        .method_32101(16, 48).method_32097(-2F, 0F, -2F, 4F, 12F, 4F)
                        .method_32101(0, 48).method_32098(-2F, 0F, -2F, 4F, 12F, 4F, layer),
                class_5603.method_32090(1.9F, 12F, 0F));
        // The 64, 64 here must match the skin sheet's size, or the texture offsets above would map
        // to the wrong pixels.
        return class_5607.method_32110(mesh, 64, 64);
    }

    /**
     * Also feeds the render layer in the render method, so the drawn skin follows getSkin on every
     * frame.
     */
    @Override
    public class_2960 method_3931(NpcEntity entity) {
        return skinTexture(entity.getSkin());
    }

    @Override
    public void method_3936(
            NpcEntity entity,
            float entityYaw,
            float partialTicks,
            class_4587 poseStack,
            class_4597 bufferSource,
            int packedLight
    ) {
        // Blends entity.field_5982 toward entity.method_36454 by partialTicks, giving a yaw for
        // this frame rather than for the tick.
        float bodyYaw = class_3532.method_17821(partialTicks, entity.field_5982, entity.method_36454());
        // The smoothed head angles stay NaN until the NPC's first client tick; until then the head
        // looks where the body does.
        float headYaw = bodyYaw;
        if (!Float.isNaN(entity.headYaw)) {
            // Once headYaw exists but headYawO is still NaN, blending from headYaw itself yields
            // headYaw unchanged instead of a NaN angle.
            float from = Float.isNaN(entity.headYawO) ? entity.headYaw : entity.headYawO;
            headYaw = class_3532.method_17821(partialTicks, from, entity.headYaw);
        }
        float headPitch = class_3532.method_16439(partialTicks, entity.headPitchO, entity.headPitch);

        // Pushed so that the rotation, flip and shift below apply to this NPC's model only and are
        // dropped again at the matching pop.
        poseStack.method_22903();
        // Rotated by 180 - bodyYaw degrees about class_7833.field_40716; for example, a yaw of 0
        // gives a half turn and a yaw of 90 a quarter turn, both before the flip.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(180F - bodyYaw));
        // Model space has y pointing down, with the feet at y=24 (1.5 blocks): the flip and the
        // shift put them at the entity origin.
        poseStack.method_22905(-1F, -1F, 1F);
        poseStack.method_46416(0F, -1.501F, 0F);

        // The gaze is a world yaw; the head part turns by its difference from the body.
        head.field_3675 = class_3532.method_15393(headYaw - bodyYaw) * 0.017453292F;
        // Both angles use the same factor, π/180, to go from degrees to radians; a pitch of 30
        // gives about 0.524. Pitch is applied to the head alone, since the body gets no tilt.
        head.field_3654 = headPitch * 0.017453292F;
        // Draws the root and all its children, with the head at the angles just set, into the
        // buffer of the skin's render layer, lit by packedLight.
        root.method_22698(
                poseStack,
                bufferSource.getBuffer(class_1921.method_23576(method_3931(entity))),
                packedLight,
                class_4608.field_21444
        );
        poseStack.method_22909();

        // After the pop, so the name tag is placed from the entity origin.
        super.method_3936(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }
}
