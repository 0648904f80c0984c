/*
 * Stops shaped recipes whose result is an education item from matching while the world's education
 * rules are off.
 */
package edu.elrotor.mixin;

import edu.elrotor.EduRules;

import net.minecraft.class_1799;
import net.minecraft.class_1869;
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
@Mixin(class_1869.class)
public abstract class ShapedRecipeMixin {

    @Shadow @Final class_1799 field_9053;

    @Inject(method = "method_17728(Lnet/minecraft/class_9694;Lnet/minecraft/class_1937;)Z", at = @At("HEAD"), cancellable = true)
    private void edu$toggle(class_9694 input, class_1937 level, CallbackInfoReturnable<Boolean> cir) {
        // Only the recipe's result item in field_9053 is tested, not its ingredients. When it
        // blocks, the HEAD hook returns false before the grid is examined; otherwise vanilla
        // matching runs unchanged.
        if (EduRules.isEdu(this.field_9053.method_7909())
                && !EduRules.enabled(level)) {
            cir.setReturnValue(false);
        }
    }
}
