package net.minecraft;

/** Stand-in for the game's ServerRecipeBook: the recipes a player has unlocked, kept by the server. */
public class class_3441 extends class_3439 {
}
