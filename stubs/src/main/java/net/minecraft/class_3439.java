package net.minecraft;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the game's RecipeBook: the ids of the recipes unlocked. */
public class class_3439 {
    private final Set<class_2960> unlocked = new HashSet<>();

    /** contains */
    public boolean method_14878(class_8786<?> recipe) {
        return unlocked.contains(recipe.comp_1932());
    }

    /** add */
    public void method_14876(class_8786<?> recipe) {
        unlocked.add(recipe.comp_1932());
    }

    boolean remove(class_8786<?> recipe) {
        return unlocked.remove(recipe.comp_1932());
    }

    void copyFrom(class_3439 other) {
        unlocked.clear();
        unlocked.addAll(other.unlocked);
    }
}
