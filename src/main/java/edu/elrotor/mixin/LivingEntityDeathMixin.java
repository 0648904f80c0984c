/*
 * Reports to CodeEvents.mobKilled when a non-player class_1309 dies from a source whose entity is
 * a class_3222. The hook runs at the head of method_6078.
 */
package edu.elrotor.mixin;

import edu.elrotor.code.CodeEvents;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class LivingEntityDeathMixin {

    @Inject(method = "method_6078", at = @At("HEAD"))
    private void edu$died(class_1282 damageSource, CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        // Skips the call when method_8608 or method_31481 is true.
        if (self.method_37908().method_8608() || self.method_31481()) return;
        // The dying entity itself must not be a class_3222.
        if (self instanceof class_3222) return;
        // Any other source entity, or none at all, reports nothing.
        if (damageSource.method_5529() instanceof class_3222 killer) {
            CodeEvents.mobKilled(killer, self);
        }
    }
}
