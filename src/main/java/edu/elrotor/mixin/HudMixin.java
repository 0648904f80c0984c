/*
 * Hooks Hud.extractRenderState so that two extra overlays are added each frame, sized to the full
 * GUI width and height.
 */
package edu.elrotor.mixin;

import edu.elrotor.client.ControlTips;
import edu.elrotor.client.photo.PhotoToast;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.gui.screens.LevelLoadingScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Draws the control tips and the photo toast over the HUD, except while the level is loading. */
@Mixin(Hud.class)
public abstract class HudMixin {
    /**
     * Injecting at RETURN runs after the HUD's own state has been extracted for the frame.
     */
    @Inject(method = "extractRenderState", at = @At("RETURN"))
    private void edu$photoToast(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        // A LevelLoadingScreen skips both overlays; any other screen, or no screen, lets them
        // draw.
        if (Minecraft.getInstance().gui.screen() instanceof LevelLoadingScreen) return;
        ControlTips.render(graphics, graphics.guiWidth(), graphics.guiHeight());
        // Called after ControlTips in the same frame, so the toast is extracted later.
        PhotoToast.render(graphics, graphics.guiWidth(), graphics.guiHeight());
    }
}
