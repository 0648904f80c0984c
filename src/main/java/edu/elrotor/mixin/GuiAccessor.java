/*
 * Exposes the private field_2027 of class_329, typed class_359, through a generated getter named
 * edu$subtitleOverlay.
 */
package edu.elrotor.mixin;

import net.minecraft.class_329;
import net.minecraft.class_359;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_329.class)
public interface GuiAccessor {
    @Accessor("field_2027")
    class_359 edu$subtitleOverlay();
}
