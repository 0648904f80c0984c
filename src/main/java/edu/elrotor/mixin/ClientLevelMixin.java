/*
 * Adds to a client-level method that receives a block position: while education features are on
 * for the client, it scatters red dust on border columns around that point.
 */
package edu.elrotor.mixin;

import edu.elrotor.EduPermissions;
import edu.elrotor.EduRules;

import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_5819;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Red dust particles drifting along border columns near the player. */
@Mixin(class_638.class)
public abstract class ClientLevelMixin {

    /**
     * One particle option is shared by every call: colour 0xFF2020 converted through method_24457
     * and method_46409, at scale 1.0.
     */
    @Unique
    private static final class_2390 EDU_BORDER_DUST = new class_2390(
            class_243.method_24457(0xFF2020).method_46409(), 1.0F);

    @Inject(method = "method_2941", at = @At("HEAD"))
    private void edu$borderParticles(int x, int y, int z, CallbackInfo ci) {
        if (!EduRules.clientEnabled) return;
        class_638 level = (class_638) (Object) this;
        class_5819 rand = level.method_8409();
        // Forty column samples are taken per call. Each offset is method_43048(25) - 12, so a roll
        // of 0 gives x - 12 and a roll of 24 gives x + 12.
        for (int i = 0; i < 40; i++) {
            int x2 = x + rand.method_43048(25) - 12;
            int z2 = z + rand.method_43048(25) - 12;
            // Samples that miss a border column are dropped, so more border near the point means
            // more particles.
            if (!EduPermissions.isBorderColumn(level, x2, z2)) continue;
            // Each hit column gets three particles at random heights within 8 of y. Each moves up
            // or down at 0.08, chosen by coin flip.
            for (int w = 0; w < 3; w++) {
                double y2 = y + rand.method_43058() * 16.0 - 8.0;
                double vy = rand.method_43056() ? 0.08 : -0.08;
                level.method_8406(EDU_BORDER_DUST, x2 + rand.method_43058(), y2, z2 + rand.method_43058(), 0.0, vy, 0.0);
            }
        }
    }
}
