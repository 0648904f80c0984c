package mezz.jei.api.recipe.vanilla;

import java.util.List;

import net.minecraft.class_1799;

/** Stand-in for JEI's IJeiBrewingRecipe. */
public interface IJeiBrewingRecipe {
    List<class_1799> getIngredients();

    class_1799 getPotionOutput();
}
