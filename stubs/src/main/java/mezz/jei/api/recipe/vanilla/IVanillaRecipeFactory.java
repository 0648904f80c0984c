package mezz.jei.api.recipe.vanilla;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2960;

/** Stand-in for JEI's IVanillaRecipeFactory. */
public interface IVanillaRecipeFactory {
    IJeiBrewingRecipe createBrewingRecipe(List<class_1799> ingredients, class_1799 potionInput,
                                          class_1799 potionOutput, class_2960 uid);
}
