package net.minecraft;

/** Stand-in for the game's ModelIdentifier: a model id and its variant. */
public record class_1091(class_2960 id, String variant) {
}
