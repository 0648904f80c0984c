/*
 * Draws the mod's control tips and photo toast after everything else that class_329's method_1753
 * renders, by injecting at the tail of that method. Both receive the graphics object and two
 * values read from it.
 */
package edu.elrotor.mixin;

import edu.elrotor.client.ControlTips;
import edu.elrotor.client.photo.PhotoToast;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class GuiMixin {

    @Inject(method = "method_1753", at = @At("TAIL"))
    private void edu$photoToast(class_332 graphics, class_9779 delta, CallbackInfo ci) {
        // The toast is drawn after the tips, so it lands on top wherever the two overlap.
        ControlTips.render(graphics, graphics.method_51421(), graphics.method_51443());
        PhotoToast.render(graphics, graphics.method_51421(), graphics.method_51443());
    }
}
