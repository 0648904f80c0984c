package net.minecraft;

/**
 * Stand-in for the game's BrewingRecipeRegistry. Of the vanilla potion mixes the stand-in has the
 * one the mod's medicines start from: nether wart brews a water bottle into an awkward potion. The
 * mod's mixin adds its own. The brewing stand ({@link class_2589}) asks it.
 */
public class class_1845 {

    /** isValidIngredient. */
    public boolean method_8077(class_1799 ingredient) {
        // Only nether wart counts as an ingredient here, while the game's registry accepts the
        // ingredient of every registered mix.
        return ingredient.method_31574(class_1802.field_8790);
    }

    /** hasRecipe(input, ingredient): a water bottle and nether wart. */
    public boolean method_8072(class_1799 input, class_1799 ingredient) {
        class_1844 contents = input.method_57824(class_9334.field_49651);
        return input.method_31574(class_1802.field_8574) && contents != null && contents.method_57401(class_1847.field_8991)
                && ingredient.method_31574(class_1802.field_8790);
    }

    /** craft(ingredient, input): the brewed stack, or the input itself when nothing mixes. */
    public class_1799 method_8078(class_1799 ingredient, class_1799 input) {
        return method_8072(input, ingredient) ? class_1844.method_57400(input.method_7909(), class_1847.field_8999) : input;
    }
}
