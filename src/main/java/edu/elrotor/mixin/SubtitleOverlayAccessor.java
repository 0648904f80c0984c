package edu.elrotor.mixin;

import java.util.List;

import net.minecraft.class_359;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the subtitle overlay's private list of subtitles.
 */
@Mixin(class_359.class)
public interface SubtitleOverlayAccessor {

    /**
     * Typed as List<?> so callers can read entries without naming the entry type.
     */
    @Accessor("field_2183")
    List<?> edu$subtitles();
}
