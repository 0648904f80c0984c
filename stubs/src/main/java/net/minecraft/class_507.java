package net.minecraft;

/** Stand-in for the game's RecipeBookWidget. */
public class class_507 {
    /** The recipe book toggle button's sprites. */
    public static final class_8666 field_45550 = new class_8666(class_2960.method_60656("recipe_book/button"),
            class_2960.method_60656("recipe_book/button_highlighted"));
}
