package mezz.jei.api.recipe.category;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.recipe.RecipeType;

import net.minecraft.class_2561;

/** Stand-in for JEI's AbstractRecipeCategory: a category with a fixed type, title, icon and size. */
public abstract class AbstractRecipeCategory<T> implements IRecipeCategory<T> {
    private final RecipeType<T> recipeType;
    private final int width;

    /**
     * Title, icon and height are ignored here, unlike JEI, which keeps them.
     */
    protected AbstractRecipeCategory(RecipeType<T> recipeType, class_2561 title, IDrawable icon, int width, int height) {
        this.recipeType = recipeType;
        this.width = width;
    }

    @Override
    public final RecipeType<T> getRecipeType() {
        return recipeType;
    }

    public final int getWidth() {
        return width;
    }
}
