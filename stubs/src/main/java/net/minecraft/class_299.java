package net.minecraft;

/** Stand-in for the game's ClientRecipeBook: the client's copy of the recipes unlocked. */
public class class_299 extends class_3439 {
}
