package mezz.jei.api.registration;

import mezz.jei.api.gui.handlers.IGlobalGuiHandler;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;

import net.minecraft.class_465;

/** Stand-in for JEI's IGuiHandlerRegistration. */
public interface IGuiHandlerRegistration {
    <T extends class_465<?>> void addGenericGuiContainerHandler(Class<? extends T> guiClass, IGuiContainerHandler<?> guiHandler);

    void addGlobalGuiHandler(IGlobalGuiHandler globalGuiHandler);
}
