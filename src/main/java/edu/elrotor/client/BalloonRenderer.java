/*
 * Draws a balloon entity as a tinted, gently swaying model with a string hanging from it. The
 * model is drawn under a temporary sway rotation, and then the string's far end is chosen. That
 * end is the holding entity if there is one, otherwise a knot on a fence block, whose knot model
 * is drawn too. With neither, the string hangs loose below the balloon and trails against its
 * velocity. drawLead() samples block and sky light at both ends, and ribbons() and leadPair() emit
 * two 24-segment strips. The culling test is widened to cover the holder and the knot.
 */
package edu.elrotor.client;

import edu.elrotor.EduMod;
import edu.elrotor.entity.BalloonEntity;

import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_4608;
import net.minecraft.class_5602;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_765;
import net.minecraft.class_7833;
import net.minecraft.class_897;

import org.joml.Matrix4f;

public class BalloonRenderer extends class_897<BalloonEntity> {
    private static final class_2960 TEXTURE = EduMod.id("textures/entity/balloon.png");
    private final class_630 model;
    // The balloon's string is drawn by the client like a vanilla lead.
    private static final double DANGLE_LENGTH = 0.6; // how far a free string hangs below the balloon
    private static final double KNOT_Y = 0.375;      // knot height above the fence block's base
    private static final class_2960 KNOT_TEXTURE =
            class_2960.method_60656("textures/entity/lead_knot.png");
    private final class_630 knotModel;

    public BalloonRenderer(class_5617.class_5618 context) {
        super(context);

        this.model = createModel().method_32109();

        // vanilla lead knot model
        this.knotModel = context.method_32167(class_5602.field_27609);

        this.field_4673 = 0.2F;
        this.field_4672 = 0.4F;
    }

    /**
     * Every box is a plate one unit thick, and the plates come in pairs at z -4 and +3 on a 22x22
     * sheet. One pair is turned -90° about y and another 90° about x, so the plates face out on
     * several sides. Small offsets such as -3.0008 against -3.0 set overlapping plates slightly
     * apart.
     */
    public static class_5607 createModel() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();

        root.method_32117(
                "body",
                class_5606.method_32108()
                        .method_32101(0, 7)
                        .method_32097(-3.0008F, -8.9992F, -4.0F, 6.0F, 7.0F, 1.0F)
                        .method_32101(0, 7)
                        .method_32097(-3.0F, -9.0F, 3.0008F, 6.0F, 7.0F, 1.0F),
                class_5603.field_27701
        );

        root.method_32117(
                "head",
                class_5606.method_32108()
                        .method_32101(0, 7)
                        .method_32097(-2.99996F, -4.0F, -4.00004F, 6.0F, 7.0F, 1.0F)
                        .method_32101(0, 7)
                        .method_32097(-3.0F, -4.0008F, 2.9992F, 6.0F, 7.0F, 1.0F),
                class_5603.method_32091(0.0F, -5.0F, 0.0F, 0.0F, -1.5707964F, 0.0F)
        );

        root.method_32117(
                "rightArm",
                class_5606.method_32108()
                        .method_32101(0, 15)
                        .method_32097(-3.0F, -3.0F, -4.0F, 6.0F, 6.0F, 1.0F)
                        .method_32101(0, 0)
                        .method_32097(-3.0F, -2.99919F, 4.0F, 6.0F, 6.0F, 1.0F)
                        .method_32101(14, 0)
                        .method_32097(-1.0008F, -0.99997F, -4.99922F, 2.0F, 2.0F, 1.0F),
                class_5603.method_32091(0.0F, -5.0F, 0.0F, 1.5707964F, 0.0F, 0.0F)
        );

        return class_5607.method_32110(mesh, 22, 22);
    }

    @Override
    public class_2960 method_3931(BalloonEntity entity) {
        return TEXTURE;
    }

    @Override
    public boolean method_3933(BalloonEntity entity, class_4604 frustum, double camX, double camY, double camZ) {
        // When the entity's own check against the camera position fails, nothing else is tested.
        if (!entity.method_5727(camX, camY, camZ)) {
            return false;
        }
        if (entity.field_5985) {
            return true;
        }
        // The entity box is grown by 0.5 on each side and stretched 1.1 down, which covers the
        // loose string hanging 0.6 below the balloon.
        class_238 bounds = entity.method_5830()
                .method_1009(0.5D, 0.5D, 0.5D)
                .method_1012(0.0D, -1.1D, 0.0D);
        class_1297 holder = entity.method_60952();
        if (holder != null) {
            bounds = bounds.method_991(holder.method_5830());
        }
        Optional<class_2338> knot = entity.getKnot();
        if (knot.isPresent()) {
            bounds = bounds.method_991(new class_238(knot.get()));
        }
        return frustum.method_23093(bounds);
    }

    @Override
    public void method_3936(
            BalloonEntity entity,
            float entityYaw,
            float partialTicks,
            class_4587 poseStack,
            class_4597 bufferSource,
            int packedLight
    ) {
        // The color from method_7787 is passed as the tint argument to method_22699, so one
        // texture serves every balloon color.
        int color = entity.getColor().method_7787();
        // swayRate and swayPhase come from the entity, so balloons sway at different speeds and
        // out of step. The sway is ±3° about one axis and 0.6 of that (±1.8°) about the other.
        float age = (entity.field_6012 + partialTicks) * entity.swayRate();
        float swayDegrees = (float) Math.sin(age * 0.1F + entity.swayPhase()) * 3.0F;

        poseStack.method_22903();
        poseStack.method_22907(class_7833.field_40718.rotationDegrees(swayDegrees));
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(swayDegrees * 0.6F));
        poseStack.method_22905(-1.0F, -1.0F, 1.0F);
        model.method_22699(
                poseStack,
                bufferSource.getBuffer(class_1921.method_23576(TEXTURE)),
                packedLight,
                class_4608.field_21444,
                color
        );
        // Popped before the string is drawn, so the string starts at the unrotated entity origin
        // and does not sway with the model.
        poseStack.method_22909();

        // Only the difference between ball and target is used later, because the pose stack origin
        // is already at the balloon.
        class_243 ball = entity.method_30950(partialTicks);
        class_1297 holder = entity.method_60952();
        Optional<class_2338> knot = entity.getKnot();
        class_243 target;
        if (holder != null) {
            target = holder.method_30951(partialTicks);
        } else if (knot.isPresent()) {
            // the knot on the fence
            class_2338 pos = knot.get();
            // The knot sits at the center of the block in x and z, 0.375 above the block's base.
            class_243 knotPos = new class_243(pos.method_10263() + 0.5D, pos.method_10264() + KNOT_Y,
                    pos.method_10260() + 0.5D);
            // The knot model is placed at its offset from the balloon, because the stack origin is
            // the balloon.
            class_243 toKnot = knotPos.method_1020(ball);
            poseStack.method_22903();
            poseStack.method_22904(toKnot.field_1352, toKnot.field_1351, toKnot.field_1350);
            poseStack.method_22905(-1.0F, -1.0F, 1.0F);
            knotModel.method_22698(
                    poseStack,
                    bufferSource.getBuffer(class_1921.method_23576(KNOT_TEXTURE)),
                    packedLight,
                    class_4608.field_21444
            );
            poseStack.method_22909();
            // the string ends just above the knot
            target = knotPos.method_1031(0.0D, 0.2D, 0.0D);
        } else {
            // The loose end wobbles ±0.06 blocks and trails against motion by 1.5 times the
            // per-tick velocity; moving +0.1 in x per tick shifts the end by -0.15.
            class_243 velocity = entity.method_18798();
            target = ball.method_1031(
                    Math.sin(age * 0.1F + entity.swayPhase()) * 0.06 - velocity.field_1352 * 1.5,
                    -DANGLE_LENGTH,
                    Math.cos(age * 0.13F + entity.swayPhase()) * 0.06 - velocity.field_1350 * 1.5
            );
        }
        drawLead(entity.method_37908(), poseStack, bufferSource, ball, target);

        if (this.method_3921(entity)) {
            this.method_3926(
                    entity,
                    entity.method_5476(),
                    poseStack,
                    bufferSource,
                    packedLight,
                    partialTicks
            );
        }
    }

    private static void drawLead(
            class_1937 level, class_4587 poseStack, class_4597 bufferSource, class_243 from, class_243 to
    ) {
        // drawn like a vanilla lead: two ribbons of segment pairs shaded by block and sky light
        float lx = (float) (to.field_1352 - from.field_1352);
        float ly = (float) (to.field_1351 - from.field_1351);
        float lz = (float) (to.field_1350 - from.field_1350);
        class_2338 fromPos = class_2338.method_49638(from);
        class_2338 toPos = class_2338.method_49638(to);
        // The order is block light from, block light to, sky light from, sky light to, and
        // leadPair indexes the array in that order.
        int[] light = new int[] {
                level.method_8314(class_1944.field_9282, fromPos),
                level.method_8314(class_1944.field_9282, toPos),
                level.method_8314(class_1944.field_9284, fromPos),
                level.method_8314(class_1944.field_9284, toPos)
        };
        class_4588 buffer = bufferSource.getBuffer(class_1921.method_23587());
        Matrix4f pose = poseStack.method_23760().method_23761();
        float radius = 0.0125F;
        float flatLength = lx * lx + lz * lz;
        // 1.0E-4 squared corresponds to a horizontal length of 0.01 block.
        if (flatLength >= 1.0E-4F) {
            // ribbon width perpendicular to the horizontal direction of the string
            float scale = (float) (radius / Math.sqrt(flatLength));
            ribbons(buffer, pose, lx, ly, lz, lz * scale, lx * scale, light);
        } else {
            // straight up/down: no horizontal direction, so draw ribbons along both X and Z
            ribbons(buffer, pose, lx, ly, lz, radius, 0.0F, light);
            ribbons(buffer, pose, lx, ly, lz, 0.0F, radius, light);
        }
    }

    private static void ribbons(
            class_4588 buffer, Matrix4f pose, float lx, float ly, float lz,
            float dx, float dz, int[] light
    ) {
        // The first pass emits 25 vertex pairs, i = 0 to 24, and the second walks back from 24 to
        // 0 with bottomSize 0 to build the other strip. leadPair divides by 24 as well, so the two
        // numbers must stay equal.
        int segments = 24;
        for (int i = 0; i <= segments; i++) {
            leadPair(buffer, pose, lx, ly, lz, dx, dz, 0.025F, 0.025F, i, false, light);
        }
        for (int i = segments; i >= 0; i--) {
            leadPair(buffer, pose, lx, ly, lz, dx, dz, 0.025F, 0.0F, i, true, light);
        }
    }

    private static void leadPair(
            class_4588 buffer, Matrix4f pose, float lx, float ly, float lz,
            float dx, float dz, float topSize, float bottomSize, int segment, boolean backSide,
            int[] light
    ) {
        // f runs from 0 at the balloon to 1 at the target, and block and sky light are each
        // interpolated along it.
        float f = segment / 24.0F;
        int blockLight = class_3532.method_16439(f, light[0], light[1]);
        int skyLight = class_3532.method_16439(f, light[2], light[3]);
        int packedLight = class_765.method_23687(blockLight, skyLight);
        // The front pass darkens even segments and the back pass odd ones, so the two strips are
        // shaded out of step.
        float shade = segment % 2 == (backSide ? 1 : 0) ? 0.7F : 1.0F;
        // The base color is (0.5, 0.4, 0.3), scaled to 70% on shaded segments.
        float r = 0.5F * shade;
        float g = 0.4F * shade;
        float b = 0.3F * shade;
        float x = lx * f;
        float y = ly * f;
        float z = lz * f;
        // In the front pass the first vertex is 0.025 higher than the second, and in the back pass
        // 0.025 lower. Their horizontal offsets are opposite, so the two strips cross along the
        // string.
        buffer.method_22918(pose, x - dx, y + bottomSize, z + dz)
                .method_22915(r, g, b, 1.0F)
                .method_60803(packedLight);
        buffer.method_22918(pose, x + dx, y + topSize - bottomSize, z - dz)
                .method_22915(r, g, b, 1.0F)
                .method_60803(packedLight);
    }
}
