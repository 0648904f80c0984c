/*
 * Runs on the client before class_636's method_41934 handles a click on a block. When the clicked
 * block carries either of two block tags and BalloonEntity.untieFrom reports an untie there, the
 * interaction is answered with class_1269.field_5812 and the vanilla path is skipped.
 */
package edu.elrotor.mixin;

import edu.elrotor.EduRules;
import edu.elrotor.entity.BalloonEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3481;
import net.minecraft.class_3965;
import net.minecraft.class_636;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

    @Mixin(class_636.class)
public abstract class MultiPlayerGameModeMixin {

    /// Untie a balloon from the clicked block on the client before the normal interaction runs.
    @Inject(method = "method_41934", at = @At("HEAD"), cancellable = true)
    private void edu$untieBalloon(class_746 player, class_1268 hand, class_3965 hit,
            CallbackInfoReturnable<class_1269> cir) {
        class_1937 level = class_310.method_1551().field_1687;
        // With no level, or with EduRules.clientEnabled false, the vanilla interaction runs
        // untouched.
        if (level == null || !EduRules.clientEnabled) return;

        var pos = hit.method_17777();
        class_2680 state = level.method_8320(pos);
        // Only blocks in tag class_3481.field_16584 or field_15504 are tried.
        if (state.method_26164(class_3481.field_16584) || state.method_26164(class_3481.field_15504)) {
            // A false result means nothing was untied, so the normal interaction still runs.
            if (BalloonEntity.untieFrom(level, pos)) {
                cir.setReturnValue(class_1269.field_5812);
            }
        }
    }
}
