package mezz.jei.api.recipe.vanilla;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2960;

/** Stand-in for JEI's IJeiBrewingRecipe. */
public interface IJeiBrewingRecipe {
    List<class_1799> getIngredients();

    List<class_1799> getPotionInputs();

    class_1799 getPotionOutput();

    class_2960 getUid();
}
