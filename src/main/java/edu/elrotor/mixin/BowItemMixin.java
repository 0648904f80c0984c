/*
 * Reports an arrow shot to CodeEvents from inside the bow's release method, at the point where
 * that method calls method_7259 on the player.
 */
package edu.elrotor.mixin;

import edu.elrotor.code.CodeEvents;

import net.minecraft.class_1309;
import net.minecraft.class_1753;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Reports arrows shot by server players to code events. */
@Mixin(class_1753.class)
public abstract class BowItemMixin {

    /**
     * Runs just before each call to method_7259 inside method_7840. If the release returns before
     * reaching that call, nothing is reported.
     */
    @Inject(method = "method_7840", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_1657;method_7259(Lnet/minecraft/class_3445;)V"))
    private void edu$arrowShot(class_1799 stack, class_1937 level, class_1309 shooter, int timeCharged,
                               CallbackInfo ci) {
        // Shooters that are not class_3222 are skipped, so only those players produce events.
        if (shooter instanceof class_3222 player) {
            CodeEvents.arrowShot(player, stack);
        }
    }
}
