package mezz.jei.api.gui.handlers;

import java.util.Collection;
import java.util.List;

import net.minecraft.class_768;

/** Stand-in for JEI's IGlobalGuiHandler: areas to keep clear of on any screen. */
public interface IGlobalGuiHandler {
    default Collection<class_768> getGuiExtraAreas() {
        return List.of();
    }
}
