/*
 * Brackets method_3192 with three hooks in a fixed order. At the head, PictureTaker prepares and
 * LegacyCreative syncs. Right after the method_3188 call, PictureTaker is told the world has been
 * drawn. At the end, PictureTaker finishes the frame.
 */
package edu.elrotor.mixin;

import edu.elrotor.client.legacy.LegacyCreative;
import edu.elrotor.client.photo.PictureTaker;

import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Frame hooks for photo capture and legacy creative sync. */
@Mixin(class_757.class)
public abstract class GameRendererMixin {

    @Inject(method = "method_3192", at = @At("HEAD"))
    private void edu$startFrame(class_9779 deltaTracker, boolean trigger, CallbackInfo ci) {
        PictureTaker.beforeFrame();
        LegacyCreative.sync();
    }

    /**
     * Shift AFTER places this hook after method_3188 returns, not before it is called. In a frame
     * where that call is not reached, afterWorld does not run, while the other two hooks may.
     */
    @Inject(method = "method_3192", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_757;method_3188(Lnet/minecraft/class_9779;)V", shift = At.Shift.AFTER))
    private void edu$afterWorld(class_9779 deltaTracker, boolean trigger, CallbackInfo ci) {
        PictureTaker.afterWorld();
    }

    /**
     * TAIL targets only the last return, so an early return from method_3192 skips afterFrame.
     */
    @Inject(method = "method_3192", at = @At("TAIL"))
    private void edu$endFrame(class_9779 deltaTracker, boolean trigger, CallbackInfo ci) {
        PictureTaker.afterFrame();
    }
}
