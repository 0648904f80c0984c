package edu.elrotor.mixin;

import edu.elrotor.EduRules;
import edu.elrotor.code.CodeEvents;
import edu.elrotor.entity.BalloonEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3225;
import net.minecraft.class_3481;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Reports block breaks and item uses to the code events, blocks education items and blocks while
 * the education rules are off, and lets players untie balloons from fences and walls.
 */
@Mixin(class_3225.class)
public abstract class ServerPlayerGameModeMixin {

    @Shadow @Final protected class_3222 field_14008;

    /** The state as it stands before the break tears it out, kept for the break notice. */
    @Unique private class_2680 edu$breaking;

    /**
     * Must run before the RETURN hook below, which reads this field and then clears it.
     */
    @Inject(method = "method_14266", at = @At("HEAD"))
    private void edu$rememberBlock(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        this.edu$breaking = this.field_14008.method_37908().method_8320(pos);
    }

    @Inject(method = "method_14266", at = @At("RETURN"))
    private void edu$blockBroken(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        // Only a break that returns true is reported. The field is cleared either way, so an old
        // state never carries into the next break.
        if (cir.getReturnValueZ() && this.edu$breaking != null) {
            CodeEvents.blockBroken(this.field_14008, this.edu$breaking);
        }
        this.edu$breaking = null;
    }

    /**
     * While the rules are off, an education item in hand is refused with field_5814 and no code
     * event is sent. Otherwise the use is reported and vanilla goes on.
     */
    @Inject(method = "method_14256", at = @At("HEAD"), cancellable = true)
    private void edu$blockUse(class_3222 player, class_1937 level, class_1799 stack, class_1268 hand,
            CallbackInfoReturnable<class_1269> cir) {
        if (EduRules.isEdu(stack) && !EduRules.enabled(level)) {
            EduRules.tellDisabled(player);
            cir.setReturnValue(class_1269.field_5814);
            return;
        }
        // Reports the held item's use to the code events.
        CodeEvents.itemInteracted(player, stack);
    }

    @Inject(method = "method_14262", at = @At("HEAD"), cancellable = true)
    private void edu$blockUseOn(class_3222 player, class_1937 level, class_1799 stack, class_1268 hand,
            class_3965 hit, CallbackInfoReturnable<class_1269> cir) {
        // With the rules on, the click is claimed with field_5812 only when a balloon is actually
        // untied from a fence or wall. Every other click goes on to vanilla.
        if (EduRules.enabled(level)) {
            // Clicking a fence or wall a balloon is tied to unties it.
            class_2680 clicked = level.method_8320(hit.method_17777());
            if ((clicked.method_26164(class_3481.field_16584) || clicked.method_26164(class_3481.field_15504))
                    && BalloonEntity.untieFrom(level, hit.method_17777())) {
                cir.setReturnValue(class_1269.field_5812);
            }
            return;
        }
        // With the rules off, the click is refused if either the held item or the clicked block is
        // an education one.
        if (EduRules.isEdu(stack) || EduRules.isEdu(level.method_8320(hit.method_17777()).method_26204())) {
            EduRules.tellDisabled(player);
            cir.setReturnValue(class_1269.field_5814);
        }
    }
}
