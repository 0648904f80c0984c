package mezz.jei.api.gui.widgets;

import mezz.jei.api.gui.placement.IPlaceable;

import net.minecraft.class_2561;

/** Stand-in for JEI's IRecipeExtrasBuilder: widgets added to a recipe beside its slots. */
public interface IRecipeExtrasBuilder {
    IPlaceable<?> addRecipeArrow();

    ITextWidget addText(class_2561 text, int maxWidth, int maxHeight);
}
