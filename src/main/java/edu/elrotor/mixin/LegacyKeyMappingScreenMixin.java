/*
 * Hooks Legacy4J's keybind screen, which may be absent. @Pseudo allows the target class to be
 * missing, and require = 0 lets the injection match nothing without failing. When it applies,
 * LegacySettings.addToKeyBinds receives the screen right after the first addOptions call in
 * addButtons.
 */
package edu.elrotor.mixin;

import edu.elrotor.client.legacy.LegacySettings;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/// Adds the control-tips toggle to Legacy4J's keybind screen.
@Pseudo
@Mixin(targets = "wily/legacy/client/screen/LegacyKeyMappingScreen")
public abstract class LegacyKeyMappingScreenMixin {

    @Inject(method = "addButtons", at = @At(value = "INVOKE", target = "Lwily/legacy/client/screen/RenderableVList;addOptions([Lwily/factoryapi/base/config/FactoryConfig;)Lwily/legacy/client/screen/RenderableVList;", shift = At.Shift.AFTER, ordinal = 0), require = 0)
    private void edu$controlTipsToggle(CallbackInfo ci) {    
        LegacySettings.addToKeyBinds(this);
    }

}
