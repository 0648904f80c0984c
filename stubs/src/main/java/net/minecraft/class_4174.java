package net.minecraft;

/** Stand-in for the game's FoodComponent (nutrition, saturation, can always eat). */
public record class_4174(int comp_2491, float comp_2492, boolean comp_2493) {
}
