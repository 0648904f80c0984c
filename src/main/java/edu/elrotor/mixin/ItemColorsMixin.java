/*
 * Passes the object returned by class_325's static method_1706 to EduClient.registerItemColors, so
 * the mod's tints are added to the same instance that method hands back to its caller.
 */
package edu.elrotor.mixin;

import edu.elrotor.client.EduClient;

import net.minecraft.class_324;
import net.minecraft.class_325;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_325.class)
public abstract class ItemColorsMixin {

    @Inject(method = "method_1706", at = @At("RETURN"))
    private static void edu$tints(class_324 blockColors, CallbackInfoReturnable<class_325> cir) {
        EduClient.registerItemColors(cir.getReturnValue());
    }
}
