/*
 * Reports each player death to the code events at the head of method_6078, before the vanilla
 * handling runs.
 */
package edu.elrotor.mixin;

import edu.elrotor.code.CodeEvents;

import net.minecraft.class_1282;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class ServerPlayerDeathMixin {

    /** Reports the player's death to the code events. */
    @Inject(method = "method_6078", at = @At("HEAD"))
    private void edu$died(class_1282 source, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not a subtype of the player
        // class at compile time; the damage source is not passed on.
        CodeEvents.died((class_3222) (Object) this);
    }
}
