/*
 * Changes how some held items look in first person. Glow sticks and sparklers in use get their own
 * sideways shake, which cancels method_3218. Photos reuse the map path: the redirect in
 * method_3228 lets the map-item check pass for photo stacks, and the HEAD hook on method_3223
 * draws the picture with PhotoRender.inHand instead of the map. Both photo hooks rely on
 * PhotoRender.of returning non-null for a photo.
 */
package edu.elrotor.mixin;

import edu.elrotor.client.photo.PhotoRender;
import edu.elrotor.item.GlowStickItem;
import edu.elrotor.item.SparklerItem;

import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_759;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_759.class)
public abstract class ItemInHandRendererMixin {

    // Glow sticks and sparklers being used are shaken sideways in the hand
    // instead of the default use animation.
    @Inject(method = "method_3218", at = @At("HEAD"), cancellable = true)
    private void edu$shakeSideways(class_4587 poseStack, float partialTick, class_1306 arm,
                                   class_1799 stack, class_1657 player, CallbackInfo ci) {
        // Any other item returns here without cancelling, so it keeps the vanilla animation.
        if (!(stack.method_7909() instanceof GlowStickItem)
                && !(stack.method_7909() instanceof SparklerItem)) return;

        // Subtracting partialTick, which is below 1, and adding 1 keeps useTime just above the
        // whole method_6014 count.
        float useTime = player.method_6014() - partialTick + 1.0f;
        // This is the share of the use duration, e.g. useTime 8 of 32 gives 0.25.
        float fraction = useTime / stack.method_7935(player);
        // side mirrors every sideways offset and turn: +1 for arm field_6183, -1 for the other
        // arm.
        int side = (arm == class_1306.field_6183) ? 1 : -1;
        // A wobble along x with amplitude 0.1, whose argument grows by pi every 4 units of
        // useTime.
        poseStack.method_46416(class_3532.method_15362(useTime / 4f * (float) Math.PI) * 0.1f, 0f, 0f);

        // ease stays near 1 for most of the use and drops steeply at the end. Fraction 0.9 gives 1
        // - 0.9^27 ≈ 0.94, and fraction 1 gives 0.
        float ease = 1f - (float) Math.pow(fraction, 27);
        // Each offset and angle below scales by ease, so as ease falls to 0 only the wobble is
        // left.
        poseStack.method_46416(ease * 0.6f * side, ease * -0.5f, 0f);
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(side * ease * 90f));
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(ease * 10f));
        poseStack.method_22907(class_7833.field_40718.rotationDegrees(side * ease * 30f));

        // Cancelling skips the vanilla use animation for these two item types.
        ci.cancel();
    }

    /// The 3D map render is gated on the item being a MAP; let a photo use it too.
    @Redirect(method = "method_3228", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1799;method_31574(Lnet/minecraft/class_1792;)Z"))
    private boolean edu$photoHeldLikeMap(class_1799 stack, class_1792 item) {
        // True on the normal match, or when the check asks about class_1802.field_8204 and the
        // stack is a photo. Because && binds tighter than ||, the photo test applies only to that
        // one item.
        return stack.method_31574(item)
                || item == class_1802.field_8204 && PhotoRender.of(stack) != null;
    }

    /// And the in-hand part of it draws the picture instead of the map texture.
    @Inject(method = "method_3223", at = @At("HEAD"), cancellable = true)
    private void edu$drawHeldPhoto(class_4587 poseStack, class_4597 buffer, int light,
                                   class_1799 stack, CallbackInfo ci) {
        // A null picture means a non-photo stack; returning without cancelling leaves the vanilla
        // map drawing in place.
        PhotoRender.Picture picture = PhotoRender.of(stack);
        if (picture == null) return;

        PhotoRender.inHand(poseStack, buffer, light, picture);
        ci.cancel();
    }
}
