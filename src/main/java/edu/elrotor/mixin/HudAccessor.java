/*
 * Mixin accessor on Hud: cast a Hud to this interface to read its private field.
 */
package edu.elrotor.mixin;

import net.minecraft.client.gui.Hud;
import net.minecraft.client.gui.components.SubtitleOverlay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the HUD's subtitle overlay. */
@Mixin(Hud.class)
public interface HudAccessor {
    /**
     * Mixin generates the body; the string must match the field name in Hud.
     */
    @Accessor("subtitleOverlay") SubtitleOverlay edu$subtitleOverlay();
}
