/*
 * Intercepts a player's interaction with the boat before the boat's own handling runs, so that a
 * BalloonItem held in the used hand can try to attach itself to this boat.
 */
package edu.elrotor.mixin;

import edu.elrotor.item.BalloonItem;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1690;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Right-clicking a boat with a balloon tries to tie it to the boat.
 */
@Mixin(class_1690.class)
public abstract class BoatBalloonMixin {

    @Inject(method = "method_5688", at = @At("HEAD"), cancellable = true)
    private void edu$tieBalloon(class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        class_1799 stack = player.method_5998(hand);
        // Only a balloon in the interacting hand starts the attach attempt; any other item leaves
        // the boat's handling alone.
        if (stack.method_7909() instanceof BalloonItem balloon) {
            class_1269 result = balloon.tryAttach(stack, player, (class_1690) (Object) this);
            // field_5811 counts as not handled, and then the original method continues. Any other
            // result replaces it, and the boat's normal interaction is skipped.
            if (result != class_1269.field_5811) cir.setReturnValue(result);
        }
    }
}
