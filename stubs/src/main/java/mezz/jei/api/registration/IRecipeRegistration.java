package mezz.jei.api.registration;

import java.util.List;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.vanilla.IVanillaRecipeFactory;

import net.minecraft.class_1935;
import net.minecraft.class_2561;

/** Stand-in for JEI's IRecipeRegistration. */
public interface IRecipeRegistration {
    <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes);

    void addIngredientInfo(class_1935 item, class_2561... descriptionComponents);

    IVanillaRecipeFactory getVanillaRecipeFactory();
}
