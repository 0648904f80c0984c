package net.minecraft;

/**
 * Stand-in for the game's BrewingRecipeRegistry. The stand-in has no vanilla potion mixes, so on
 * its own nothing is an ingredient and nothing mixes; the mod's mixin adds its own. Brewing (the
 * brewing stand's flow) is {@link #standin$brew}.
 */
public class class_1845 {

    /** isValidIngredient. */
    public boolean method_8077(class_1799 ingredient) {
        return false;
    }

    /** hasRecipe(input, ingredient). */
    public boolean method_8072(class_1799 input, class_1799 ingredient) {
        return false;
    }

    /** craft(ingredient, input): the brewed stack. */
    public class_1799 method_8078(class_1799 ingredient, class_1799 input) {
        return input;
    }

    /**
     * One finished brew, as a brewing stand does it: when the ingredient is valid and mixes with at
     * least one bottle, every bottle that has a mix is replaced by its result and one ingredient is
     * used up. Returns whether anything was brewed.
     */
    public boolean standin$brew(class_1799 ingredient, class_1799[] bottles) {
        if (ingredient.method_7960() || !method_8077(ingredient)) return false;
        boolean brewed = false;
        for (int i = 0; i < bottles.length; i++) {
            if (bottles[i].method_7960() || !method_8072(bottles[i], ingredient)) continue;
            bottles[i] = method_8078(ingredient, bottles[i]);
            brewed = true;
        }
        if (brewed) ingredient.method_7934(1);
        return brewed;
    }
}
