package mezz.jei.api.recipe;

import net.minecraft.class_2960;

/** Stand-in for JEI's RecipeType: a category's id and recipe class. */
public record RecipeType<T>(class_2960 getUid, Class<? extends T> getRecipeClass) {
    public static <T> RecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) {
        return new RecipeType<>(class_2960.method_60655(namespace, path), recipeClass);
    }
}
