/*
 * Adds agents and NPCs to the pressure plate's signal check, after vanilla has computed its own
 * value.
 */
package edu.elrotor.mixin;

import edu.elrotor.util.BlockTriggers;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2440;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes pressure plates also trigger when the mod's agent or an NPC stands on them.
 */
@Mixin(class_2440.class)
public abstract class PressurePlateBlockMixin {

    @Inject(method = "method_9434", at = @At("RETURN"), cancellable = true)
    private void edu$agentsAndNpcs(class_1937 level, class_2338 pos, CallbackInfoReturnable<Integer> cir) {
        // Only a zero vanilla result is overridden, so a plate already pressed keeps its own
        // strength; an empty plate reads 0 and becomes 15 when agentOrNpcOn finds one.
        if (cir.getReturnValueI() == 0 && BlockTriggers.agentOrNpcOn(level, pos)) {
            cir.setReturnValue(15);
        }
    }
}
