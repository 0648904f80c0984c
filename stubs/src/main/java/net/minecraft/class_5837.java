package net.minecraft;

/** Stand-in for the game's FilteredMessage: the raw text (the stand-in has no chat filter). */
public record class_5837(String comp_841) {
}
