/*
 * Exposes the private field_9819 of class_2168, typed class_2165, through a generated getter named
 * edu$origin.
 */
package edu.elrotor.mixin;

import net.minecraft.class_2165;
import net.minecraft.class_2168;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2168.class)
public interface CommandSourceStackAccessor {
    @Accessor("field_9819")
    class_2165 edu$origin();
}
