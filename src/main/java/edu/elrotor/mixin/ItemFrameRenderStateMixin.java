/*
 * Gives every item frame render state a photo slot by making it implement PhotoFrameState, so
 * photo code can attach a picture.
 */
package edu.elrotor.mixin;

import edu.elrotor.client.photo.PhotoFrameState;
import edu.elrotor.client.photo.PhotoRender;

import net.minecraft.client.renderer.entity.state.ItemFrameRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ItemFrameRenderState.class)
public abstract class ItemFrameRenderStateMixin implements PhotoFrameState {
    @Unique private PhotoRender.Picture edu$photo;

    @Override public PhotoRender.Picture edu$photo() { return edu$photo; }
    @Override public void edu$setPhoto(PhotoRender.Picture photo) { edu$photo = photo; }
}
