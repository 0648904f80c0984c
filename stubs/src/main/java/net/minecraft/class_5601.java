package net.minecraft;

/** Stand-in for the game's EntityModelLayer: a model id and layer name. */
public record class_5601(class_2960 id, String name) {
}
