package edu.elrotor.mixin;

import edu.elrotor.entity.TripodCameraEntity;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/// Keeps the player visible while the view comes from a tripod camera.
@Mixin(class_761.class)
public abstract class LevelRendererMixin {

    /// When the camera entity is a tripod, report the local player instead.
    @Redirect(method = "method_22710",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4184;method_19331()Lnet/minecraft/class_1297;", ordinal = 3))
    private class_1297 edu$showPlayerToTripod(class_4184 camera) {
        // ordinal = 3 redirects only the fourth method_19331 call in method_22710. The other calls
        // still see the real camera entity.
        class_1297 focus = camera.method_19331();
        // If there is no local player, the tripod itself is returned unchanged.
        if (focus instanceof TripodCameraEntity && class_310.method_1551().field_1724 != null) {
            return class_310.method_1551().field_1724;
        }
        return focus;
    }
}
