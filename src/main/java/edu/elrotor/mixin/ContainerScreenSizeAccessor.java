/*
 * Mixin accessor interface that exposes setters for a container screen's image width and height,
 * so other code can resize that screen area.
 */
package edu.elrotor.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractContainerScreen.class)
public interface ContainerScreenSizeAccessor {

    @Mutable @Accessor("imageWidth")
    void edu$setImageWidth(int width);

    @Mutable @Accessor("imageHeight")
    void edu$setImageHeight(int height);
}
