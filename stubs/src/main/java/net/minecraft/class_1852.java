package net.minecraft;

/** Stand-in for the game's SpecialCraftingRecipe: a crafting recipe decided by code, not data. */
public abstract class class_1852 implements class_1860<class_9694> {
    private final class_7710 category;

    public class_1852(class_7710 category) {
        this.category = category;
    }

    public class_7710 method_45441() {
        return category;
    }

    @Override
    public class_1799 method_8110(class_7225.class_7874 lookup) {
        return class_1799.field_8037;
    }

    /** isIgnoredInRecipeBook: a recipe decided by code has nothing to show in the book. */
    @Override
    public boolean method_8118() {
        return true;
    }

    @Override
    public class_3956<?> method_17716() {
        return class_3956.field_17545;
    }
}
