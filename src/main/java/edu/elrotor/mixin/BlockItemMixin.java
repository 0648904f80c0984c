/*
 * Hooks method_7712 of the item class at both ends, and the two hooks share no state. The head
 * hook decides whether this placement may go ahead, using EduPermissions and EduRules. The return
 * hook reports the resulting block state to CodeEvents, but only when the method's result passes
 * method_23665 and the placer is a class_3222.
 */
package edu.elrotor.mixin;

import edu.elrotor.EduPermissions;
import edu.elrotor.EduRules;
import edu.elrotor.code.CodeEvents;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gates block placement by build permission and reports placed blocks to code events.
 */
@Mixin(class_1747.class)
public abstract class BlockItemMixin {

    @Inject(method = "method_7712", at = @At("HEAD"), cancellable = true)
    private void edu$checkPermission(class_1750 context, CallbackInfoReturnable<class_1269> cir) {
        class_1657 player = context.method_8036();
        // With no player there is nothing to check, so placement goes on untouched.
        if (player == null) return;
        // Permission blocks follow their own rule: only world builders may place them, unless
        // EduRules is off for this level. Every other block goes through canBuild at the clicked
        // position.
        boolean allowed = EduPermissions.isPermissionBlock(((class_1747) (Object) this).method_7711())
                ? EduPermissions.isWorldBuilder(player) || !EduRules.enabled(context.method_8045())
                : EduPermissions.canBuild(context.method_8045(), player, context.method_8037());
        if (!allowed) {
            EduPermissions.tellCantBuild(player);
            // Setting a return value in a cancellable HEAD hook ends the method before its body
            // runs, so nothing is placed. The player has already been told why.
            cir.setReturnValue(class_1269.field_5814);
        }
    }

    @Inject(method = "method_7712", at = @At("RETURN"))
    private void edu$blockPlaced(class_1750 context, CallbackInfoReturnable<class_1269> cir) {
        if (cir.getReturnValue().method_23665() && context.method_8036() instanceof class_3222 player) {
            // Reads the state now at the target position, so the event carries the block as it
            // stands after placement.
            CodeEvents.blockPlaced(player, context.method_8045().method_8320(context.method_8037()));
        }
    }
}
