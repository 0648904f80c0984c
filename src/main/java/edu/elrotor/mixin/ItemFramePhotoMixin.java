/*
 * Shows a photo item hanging in a frame as a picture rather than as an ordinary item. The HEAD
 * hook on method_33434 picks a frame model whenever PhotoRender.of recognises the stack. The
 * redirect inside method_3994 replaces the item-render call with PhotoRender.inFrame, after
 * turning the pose by the frame's rotation. Both hooks use the same PhotoRender.of null test, so
 * non-photo items keep the vanilla paths.
 */
package edu.elrotor.mixin;

import edu.elrotor.client.photo.PhotoRender;

import net.minecraft.class_1091;
import net.minecraft.class_1299;
import net.minecraft.class_1533;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_915;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_915.class)
public abstract class ItemFramePhotoMixin {

    /// Packed light used for photos hanging in glow item frames.
    private static final int EDU_GLOW_LIGHT = 15728850;

    /**
     * Model returned for photos whose frame entity type is not class_1299.field_28401.
     */
    @Shadow
    @Final
    private static class_1091 field_4723;

    /**
     * Model returned for photos in frames of type class_1299.field_28401, the same type the draw
     * hook treats as glowing.
     */
    @Shadow
    @Final
    private static class_1091 field_28463;

    /// Photos use the frame's own model (plain or glow) rather than the map one.
    @Inject(method = "method_33434", at = @At("HEAD"), cancellable = true)
    private void edu$photoFrameShape(class_1533 frame, class_1799 item,
            CallbackInfoReturnable<class_1091> cir) {
        // A null result means the stack is not a photo, and the vanilla model choice runs. Setting
        // a return value on this cancellable hook skips that choice.
        if (PhotoRender.of(item) != null) {
            cir.setReturnValue(frame.method_5864() == class_1299.field_28401
                    ? field_28463 : field_4723);
        }
    }

    @Redirect(method = "method_3994(Lnet/minecraft/class_1533;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_918;method_23178(Lnet/minecraft/class_1799;Lnet/minecraft/class_811;IILnet/minecraft/class_4587;Lnet/minecraft/class_4597;Lnet/minecraft/class_1937;I)V"))
    private void edu$drawPhoto(class_918 itemRenderer, class_1799 item,
            class_811 display, int packedLight, int packedOverlay, class_4587 poseStack,
            class_4597 buffer, class_1937 level, int seed) {
        PhotoRender.Picture picture = PhotoRender.of(item);
        // method_7945 gives the frame holding the stack; a null frame sends even a photo down the
        // vanilla call below.
        class_1533 frame = item.method_7945();
        if (picture != null && frame != null) {
            // Each rotation step is 360/8 = 45 degrees. For example, rotation 2 turns the pose by
            // -2*360/8 = -90 degrees about class_7833.field_40718.
            int rotation = frame.method_6934();
            poseStack.method_22907(
                    class_7833.field_40718.rotationDegrees(-rotation * 360.0f / 8.0f));
            boolean glow = frame.method_5864() == class_1299.field_28401;
            // Glow frames replace the incoming packed light with the fixed EDU_GLOW_LIGHT. The
            // same rotation count is also handed to PhotoRender.inFrame.
            PhotoRender.inFrame(poseStack, buffer, glow ? EDU_GLOW_LIGHT : packedLight, picture,
                    rotation);
        } else {
            // Non-photos, and photos with no frame, go through the original call with every
            // argument unchanged.
            itemRenderer.method_23178(item, display, packedLight, packedOverlay, poseStack, buffer,
                    level, seed);
        }
    }
}
