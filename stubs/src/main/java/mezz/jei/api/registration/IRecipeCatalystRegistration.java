package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.class_1935;

/** Stand-in for JEI's IRecipeCatalystRegistration. */
public interface IRecipeCatalystRegistration {
    void addRecipeCatalysts(RecipeType<?> recipeType, class_1935... items);
}
