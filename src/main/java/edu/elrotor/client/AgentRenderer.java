/*
 * Draws the agent entity with a model built in code: a root holding a body, with a head, two arms
 * and two legs hung from the body. Each render call copies interpolated entity values (yaw, head
 * angles, walk distance, speed, hover flag, animation kind and start) into one reused State. It
 * then resets every part and lets pose() apply idle, walk and hover motion. A running swing or
 * shrug is laid on top last, and shrug() reads three keyframe tracks through keyframe(), which
 * interpolates linearly between keyframe times.
 */
package edu.elrotor.client;

import edu.elrotor.EduMod;
import edu.elrotor.agent.AgentEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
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
 * Renders {@link AgentEntity} with a model built at runtime (same approach as {@link BalloonRenderer})
 * on a 32x32 texture sheet.
 *
 * <p>Rotations passed to {@link #rotate} are in degrees and converted as
 * {@code Rx = deg, Ry = -deg, Rz = deg}.</p>
 */
public class AgentRenderer extends class_897<AgentEntity> {
    private static final class_2960 TEXTURE = EduMod.id("textures/entity/agent.png");

    /**
     * pose() compares this directly with animTime, which is measured in ticks.
     */
    private static final float SWING_TICKS = 12.0F; // 0.6 s

    /**
     * Unlike SWING_TICKS this is in seconds, so pose() multiplies it by 20 to get a 30-tick
     * window; 1.5 s is also the last HEAD_TIMES entry.
     */
    private static final float SHRUG_SECONDS = 1.5F;

    /**
     * Only root is drawn directly; the other parts are children of body, so drawing root draws
     * them all and lifting body carries the head, arms and legs with it.
     */
    private final class_630 root;
    private final class_630 body;
    private final class_630 head;
    private final class_630 leftArm;
    private final class_630 rightArm;
    private final class_630 leftLeg;
    private final class_630 rightLeg;

    public AgentRenderer(class_5617.class_5618 context) {
        super(context);
        // Children are looked up by the names given in createModel(), so a rename there must be
        // made here too; head, arms and legs are found under body, not under root.
        class_630 model = createModel().method_32109();
        this.root = model;
        this.body = model.method_32086("body");
        this.head = body.method_32086("head");
        this.leftArm = body.method_32086("leftArm");
        this.rightArm = body.method_32086("rightArm");
        this.leftLeg = body.method_32086("leftLeg");
        this.rightLeg = body.method_32086("rightLeg");
        this.field_4673 = 0.3F;
    }

    /** The part layout. */
    public static class_5607 createModel() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        class_5610 body = root.method_32117("body",
                class_5606.method_32108()
                        .method_32101(0, 12).method_32097(-4F, 15F, -2F, 8F, 4F, 4F)
                        .method_32101(0, 20).method_32097(-3F, 19F, -2F, 6F, 2F, 4F),
                class_5603.field_27701);
        body.method_32117("head",
                class_5606.method_32108()
                        .method_32101(0, 0).method_32097(-3F, -7F, -2.2F, 6F, 7F, 5F)
                        .method_32101(17, 1).method_32097(-1F, -3F, -3.2F, 2F, 3F, 1F),
                class_5603.method_32090(0F, 15F, -0.8F));
        body.method_32117("leftArm",
                class_5606.method_32108().method_32101(24, 11).method_32097(-1F, 0F, -1F, 2F, 9F, 2F),
                class_5603.method_32090(5F, 15F, 0F));
        body.method_32117("rightArm",
                class_5606.method_32108().method_32101(24, 0).method_32097(-1F, 0F, -1F, 2F, 9F, 2F),
                class_5603.method_32090(-5F, 15F, 0F));
        body.method_32117("leftLeg",
                class_5606.method_32108().method_32101(8, 26).method_32097(-0.9F, 0F, -1F, 2F, 3F, 2F),
                class_5603.method_32090(1.9F, 21F, 0F));
        body.method_32117("rightLeg",
                class_5606.method_32108().method_32101(0, 26).method_32097(-1.1F, 0F, -1F, 2F, 3F, 2F),
                class_5603.method_32090(-1.9F, 21F, 0F));
        return class_5607.method_32110(mesh, 32, 32);
    }

    /**
     * Rewritten from the entity on every render call before pose() reads it. The animTime default
     * of 1000 is far beyond both animation windows (12 and 30 ticks).
     */
    private static final class State {
        public float bodyYaw, headYaw, headPitch, age, walk, speed;
        public boolean hovering;
        public int animKind;
        public float animTime = 1000F;
    }

    private final State state = new State();

    @Override
    public class_2960 method_3931(AgentEntity entity) {
        return TEXTURE;
    }

    @Override
    public void method_3936(
            AgentEntity entity,
            float entityYaw,
            float partialTicks,
            class_4587 poseStack,
            class_4597 bufferSource,
            int packedLight
    ) {
        State s = this.state;
        // Yaws use the wrapping angle interpolation method_17821, while pitch, walk and speed use
        // the plain lerp method_16439; partialTicks blends each previous-tick value toward the
        // current one.
        s.bodyYaw = class_3532.method_17821(partialTicks, entity.field_5982, entity.method_36454());
        s.headYaw = class_3532.method_17821(partialTicks, entity.headYawO, entity.headYaw);
        s.headPitch = class_3532.method_16439(partialTicks, entity.headPitchO, entity.headPitch);
        s.age = entity.field_6012 + partialTicks;
        s.walk = class_3532.method_16439(partialTicks, entity.walkDistO, entity.walkDist);
        s.speed = class_3532.method_16439(partialTicks, entity.moveSpeedO, entity.moveSpeed);
        s.hovering = entity.hovering;
        s.animKind = entity.animKind;
        // Ticks since the animation started, including the partial tick. It is negative if
        // animStart lies ahead of age, and pose() clamps that to 0.
        s.animTime = s.age - entity.animStart;

        // The push and pop scope the flip and offset to this model, so super.method_3936 runs on
        // the unchanged stack.
        poseStack.method_22903();
        // Block model space: model y=24 sits at the entity origin.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(180F - s.bodyYaw));
        poseStack.method_22905(-1F, -1F, 1F);
        // Worked example: a model point at y 24 is 1.5 blocks, the shift makes it -0.001, and the
        // y flip puts it 0.001 above the entity origin.
        poseStack.method_46416(0F, -1.501F, 0F);

        // pose() and shrug() change body.field_3656, the arm y values and head yaw relative to
        // their current values. Resetting every part first keeps those changes from piling up from
        // one frame to the next.
        root.method_32088().forEach(class_630::method_41923);
        pose(s);
        root.method_22698(
                poseStack,
                bufferSource.getBuffer(class_1921.method_23576(TEXTURE)),
                packedLight,
                class_4608.field_21444
        );
        poseStack.method_22909();

        super.method_3936(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    // --- Euler conversion: Rx = deg, Ry = -deg, Rz = deg (in radians) ---

    private static float sinDeg(float degrees) {
        // 0.017453292 is π/180, converting degrees to the radians the sine takes.
        return class_3532.method_15374(degrees * 0.017453292F);
    }

    private static float cosDeg(float degrees) {
        return class_3532.method_15362(degrees * 0.017453292F);
    }

    /**
     * All three angles are overwritten, so whatever pose() set on the part before is replaced;
     * shrug() relies on this to replace the walking arm swing.
     */
    private static void rotate(class_630 part, float x, float y, float z) {
        part.field_3654 = x * 0.017453292F;
        part.field_3675 = -y * 0.017453292F;
        part.field_3674 = z * 0.017453292F;
    }

    private void pose(State s) {
        // seconds since spawn (20 ticks per second)
        float time = s.age / 20F;

        // 114.6 degrees per second is about 2 radians per second. waveFast runs from 0 to 2.3
        // degrees and tilts the arms in opposite directions about z.
        float waveFast = (1F + cosDeg(time * 114.6F)) * 1.15F;
        float faceTurn = sinDeg(time * 80F) * 4.6F;
        float hoverSway = sinDeg(time * 46F) * 1.15F;
        float gliding = s.hovering ? 1F : 0F;
        // Ramps from 0 to 1 over the first 20 ticks of age (age 10 gives 0.5), scaling the body
        // bob from nothing up to full height.
        float armFreedom = Math.min(1F, s.age / 20F);

        // triangle wave over a 13-unit walk cycle, in [-1, 1]
        float bob = (Math.abs(class_3532.method_15341(s.walk, 13F) - 6.5F) - 3.25F) / 3.25F;

        // (1 + sin) spans 0 to 2, so the body pivot moves up to 2.24 units toward negative model
        // y, which the flipped render puts above the rest position.
        body.field_3656 -= armFreedom * (1F + sinDeg(time * 114.6F)) * 1.12F;

        // bob traced: walk 0 gives |0 − 6.5| − 3.25 = 3.25, so bob is 1, and walk 6.5 gives -1.
        // The arms swing in opposite phase scaled by speed, and at speed 0 only faceTurn (±4.6°)
        // moves them.
        rotate(leftArm, (-0.2F + 1.5F * bob) * s.speed * 57.3F - faceTurn, 0F, -waveFast);
        rotate(rightArm, (-0.2F - 1.5F * bob) * s.speed * 57.3F + faceTurn, 0F, waveFast);

        // The legs mirror the bob in opposite phase, and only while hovering do they add
        // hoverSway, up to ±1.15° in opposite directions.
        rotate(leftLeg, -1.5F * bob * s.speed * 57.3F + gliding * hoverSway, 0F, 0F);
        rotate(rightLeg, 1.5F * bob * s.speed * 57.3F - gliding * hoverSway, 0F, 0F);

        // Set directly rather than through rotate(), so the yaw is not negated here.
        head.field_3675 = s.headYaw * 0.017453292F;
        head.field_3654 = s.headPitch * 0.017453292F;

        if (s.animKind == AgentEntity.ANIM_SWING && s.animTime < SWING_TICKS) {
            // 12-tick swing of the right arm, blended in and out over the walk pose
            float p = Math.max(0F, s.animTime) / SWING_TICKS;
            // The blend ramps over the first and last quarter, 3 ticks each. For example, p = 0.1
            // gives min(0.4, 3.6) = 0.4, and p = 0.5 gives 1.
            float blend = Math.min(1F, Math.min(p * 4F, (1F - p) * 4F));
            // Runs 1 at p = 0, -1 at p = 0.5 and 1 at p = 1. stirPitch therefore goes from -28.65°
            // at the ends to -200.55° at the midpoint.
            float triangle = Math.abs(p - 0.5F) * 4F - 1F;
            float stirPitch = (-2F + 1.5F * triangle) * 57.3F;
            // The walk pitch is turned back into degrees, blended toward stirPitch and stored in
            // radians again, so only the right arm's x angle changes.
            float keyframed = class_3532.method_16439(blend, rightArm.field_3654 * 57.295776F, stirPitch);
            rightArm.field_3654 = keyframed * 0.017453292F;
        } else if (s.animKind == AgentEntity.ANIM_SHRUG && s.animTime < SHRUG_SECONDS * 20F) {
            // keyframe times are in seconds
            shrug(Math.max(0F, s.animTime) / 20F);
        }
    }

    // --- shrug keyframes: times in seconds, rotations in degrees ---

    // head rotation
    private static final float[] HEAD_TIMES = {0.3333F, 0.5833F, 0.8333F, 1.0417F, 1.2917F, 1.5F};
    /**
     * shrug() reads only the middle column, the yaw.
     */
    private static final float[][] HEAD_ROT = {
            {0F, 0F, 0F},
            {0F, 0F, 0F},
            {0F, 72.5F, 0F},
            {0F, 0F, 0F},
            {0F, -62.5F, 0F},
            {0F, 0F, 0F}
    };

    // arm rotation channel
    private static final float[] ARM_TIMES = {0F, 0.25F, 0.625F, 0.75F, 0.9583F, 1.1667F};
    /**
     * Rows match ARM_TIMES by index. Each row is x, y, z in degrees, and rotate() negates the y
     * value.
     */
    private static final float[][] LEFT_ARM_ROT = {
            {0F, 0F, 0F},
            {-64.03195F, -33.38529F, 26.32435F},
            {0F, 0F, 0F},
            {0F, 0F, 0F},
            {0F, 0F, -10F},
            {0F, 0F, 0F}
    };
    private static final float[][] RIGHT_ARM_ROT = {
            {0F, 0F, 0F},
            {-58.25703F, 25.73828F, -15.06695F},
            {0F, 0F, 0F},
            {0F, 0F, 0F},
            {0F, 0F, 10F},
            {0F, 0F, 0F}
    };

    // position channel
    private static final float[] ARM_POS_TIMES = {0.75F, 0.9583F, 1.1667F};
    // keyframe y is up; Minecraft y is down
    private static final float[][] ARM_POS = {
            {0F, 0F, 0F},
            {0F, 1F, 0F},
            {0F, 0F, 0F}
    };

    /**
     * p is seconds into the shrug, from 0 to 1.5. Head yaw is added on top of head tracking, while
     * both arms' rotations replace the walk pose entirely.
     */
    private void shrug(float p) {
        // head: yaw only
        float[] hy = keyframe(HEAD_TIMES, HEAD_ROT, p);
        // Subtracting keeps head yaw in the same negated-y convention rotate() uses for the arms.
        head.field_3675 -= hy[1] * 0.017453292F;

        float[] lr = keyframe(ARM_TIMES, LEFT_ARM_ROT, p);
        float[] rr = keyframe(ARM_TIMES, RIGHT_ARM_ROT, p);
        rotate(leftArm, lr[0], lr[1], lr[2]);
        rotate(rightArm, rr[0], rr[1], rr[2]);

        // The lift is 0 until 0.75 s, rises to 1 at 0.9583 s and falls back to 0 by 1.1667 s; for
        // example, p = 0.854 gives f ≈ 0.5 and a lift of 0.5.
        float lift = keyframe(ARM_POS_TIMES, ARM_POS, p)[1];
        leftArm.field_3656 -= lift;
        rightArm.field_3656 -= lift;
    }

    /**
     * times must be ascending and match values by index, and every row must have three entries.
     * Before the first time the first row is returned and after the last time the last row, as the
     * table arrays themselves, which shrug() only reads. Example: HEAD_TIMES at p = 0.9375 lies
     * between 0.8333 and 1.0417, so f = 0.5 and the yaw is 36.25.
     */
    private static float[] keyframe(float[] times, float[][] values, float p) {
        if (p <= times[0]) {
            return values[0]; // start from rest
        }
        for (int i = 1; i < times.length; i++) {
            if (p <= times[i]) {
                float f = (p - times[i - 1]) / (times[i] - times[i - 1]);
                float[] a = values[i - 1];
                float[] b = values[i];
                return new float[] {
                        class_3532.method_16439(f, a[0], b[0]),
                        class_3532.method_16439(f, a[1], b[1]),
                        class_3532.method_16439(f, a[2], b[2])
                };
            }
        }
        return values[values.length - 1];
    }
}
