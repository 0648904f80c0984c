package mezz.jei.api.gui.handlers;

import java.util.List;

import net.minecraft.class_465;
import net.minecraft.class_768;

/** Stand-in for JEI's IGuiContainerHandler: screen areas JEI's overlay must keep clear of. */
public interface IGuiContainerHandler<T extends class_465<?>> {
    default List<class_768> getGuiExtraAreas(T containerScreen) {
        return List.of();
    }
}
