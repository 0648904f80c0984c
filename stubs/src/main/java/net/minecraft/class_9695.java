package net.minecraft;

/** Stand-in for the game's RecipeInput: the stacks a recipe is matched against. */
public interface class_9695 {
}
