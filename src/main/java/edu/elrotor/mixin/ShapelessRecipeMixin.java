/*
 * Stops shapeless recipes whose result is an education item from matching while the world's
 * education rules are off.
 */
package edu.elrotor.mixin;

import edu.elrotor.EduRules;

import net.minecraft.class_1799;
import net.minecraft.class_1867;
import net.minecraft.class_1937;
import net.minecraft.class_9694;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Education recipes do not match while the education rules are off in the world.
 */
@Mixin(class_1867.class)
public abstract class ShapelessRecipeMixin {

    @Shadow @Final class_1799 field_9050;

    @Inject(method = "method_17730(Lnet/minecraft/class_9694;Lnet/minecraft/class_1937;)Z", at = @At("HEAD"), cancellable = true)
    private void edu$toggle(class_9694 input, class_1937 level, CallbackInfoReturnable<Boolean> cir) {
        // Only the recipe's result item in field_9050 is tested, not its ingredients. When it
        // blocks, the HEAD hook returns false before the input is examined; otherwise vanilla
        // matching runs unchanged.
        if (EduRules.isEdu(this.field_9050.method_7909())
                && !EduRules.enabled(level)) {
            cir.setReturnValue(false);
        }
    }
}
