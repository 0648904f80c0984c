package edu.elrotor.mixin;

import edu.elrotor.entity.BalloonEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1532;
import net.minecraft.class_1657;
import net.minecraft.class_1804;
import net.minecraft.class_9817;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1532.class)
public abstract class LeashFenceKnotMixin {

    @Inject(method = "method_5688", at = @At("HEAD"), cancellable = true)
    private void edu$untieBalloons(class_1657 player, class_1268 hand,
            CallbackInfoReturnable<class_1269> cir) {
        class_1532 knot = (class_1532) (Object) this;
        // Only the server side acts here. The client continues to the normal interaction.
        if (knot.method_37908().method_8608()) return;

        // If the player is holding a leashed mob, a knot interaction means
        // "tie the leash to the fence" - don't steal it for balloons.
        if (!class_1804.method_61166(knot.method_37908(), knot.method_59940(),
                entry -> entry.method_60952() == player).isEmpty()) return;

        // Only balloons are untied. Other holders tied to this knot stay attached.
        boolean cutAny = false;
        for (class_9817 holder : class_1804.method_61166(knot.method_37908(), knot.method_59940(),
                entry -> entry.method_60952() == knot)) {
            if (holder instanceof BalloonEntity balloon) {
                balloon.untie();
                cutAny = true;
            }
        }
        // The knot is queried again because non-balloon holders may still be tied to it.
        if (cutAny) {
            // Only swallow the interaction when the knot is now free - otherwise
            // fall through and tie whatever the player has in hand.
            if (class_1804.method_61166(knot.method_37908(), knot.method_59940(),
                    entry -> entry.method_60952() == knot).isEmpty()) {
                cir.setReturnValue(class_1269.field_5812);
            }
        }
    }
}
