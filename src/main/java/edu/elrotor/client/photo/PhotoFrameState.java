package edu.elrotor.client.photo;

import org.jspecify.annotations.Nullable;

/** Per-frame photo state attached to the entity. */
public interface PhotoFrameState {
    PhotoRender.@Nullable Picture edu$photo();

    void edu$setPhoto(PhotoRender.@Nullable Picture photo);
}
