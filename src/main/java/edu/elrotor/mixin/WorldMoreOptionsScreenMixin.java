package edu.elrotor.mixin;

import edu.elrotor.client.legacy.LegacyWorldOptions;

import net.minecraft.class_525;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds the education toggle next to the host privileges box of the legacy world options screen.
 * The target is optional, so nothing is applied when that screen is not present.
 */
@Pseudo
@Mixin(targets = "wily/legacy/client/screen/WorldMoreOptionsScreen")
public abstract class WorldMoreOptionsScreenMixin {

    @Unique private Object edu$hostPrivileges;
    @Unique private class_525 edu$createWorld;

    /**
     * require = 0 lets loading go on when this method is absent. The returned tick box and the
     * create-world screen are kept for the constructor hook.
     */
    @Inject(method = "createHostPrivilegesTickBox", at = @At("RETURN"), require = 0)
    private void edu$rememberHostPrivileges(class_525 createWorld, CallbackInfoReturnable<?> cir) {
        this.edu$hostPrivileges = cir.getReturnValue();
        this.edu$createWorld = createWorld;
    }

    /**
     * Only works if the tick box was created during construction, before this RETURN. If it was
     * not, no toggle is added.
     */
    @Inject(method = "<init>*", at = @At("RETURN"), require = 0)
    private void edu$addEducationToggle(CallbackInfo ci) {
        if (this.edu$hostPrivileges != null) {
            LegacyWorldOptions.addEducationToggle(
                    this, this.edu$hostPrivileges, this.edu$createWorld);
        }
    }
}
