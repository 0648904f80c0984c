package edu.elrotor.mixin;

import edu.elrotor.client.code.CodeBuilderClient;
import edu.elrotor.client.photo.PictureTaker;

import net.minecraft.class_276;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_310.class)
public abstract class MinecraftFrameMixin {

    /// Frames rendered for a picture are not drawn to the screen.
    @Redirect(method = "method_1523",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_276;method_1237(II)V"))
    private void edu$keepPictureFramesOffScreen(class_276 target, int width, int height) {
        // While hideThisFrame() is true, the method_1237 call is skipped for that frame.
        if (!PictureTaker.hideThisFrame()) {
            target.method_1237(width, height);
        }
    }

    /// Ticks the Code Builder client along with the game.
    @Inject(method = "method_1574", at = @At("TAIL"))
    private void edu$codeBuilder(CallbackInfo ci) {
        CodeBuilderClient.tick();
    }

    /// Forces this check to true while a frame for a picture is rendered.
    @Inject(method = "method_1498", at = @At("HEAD"), cancellable = true)
    private static void edu$namesInPictures(CallbackInfoReturnable<Boolean> cir) {
        // When no picture frame is in progress, the original method decides the result.
        if (PictureTaker.hideThisFrame()) cir.setReturnValue(true);
    }
}
