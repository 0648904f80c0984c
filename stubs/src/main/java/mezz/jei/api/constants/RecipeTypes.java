package mezz.jei.api.constants;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.vanilla.IJeiBrewingRecipe;

/** Stand-in for JEI's RecipeTypes (the vanilla recipe types JEI shows). */
public final class RecipeTypes {
    public static final RecipeType<IJeiBrewingRecipe> BREWING =
            RecipeType.create("minecraft", "brewing", IJeiBrewingRecipe.class);

    private RecipeTypes() {
    }
}
