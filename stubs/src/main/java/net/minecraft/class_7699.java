package net.minecraft;

/** Stand-in for the game's FeatureSet (the stand-in has only the vanilla set). */
public final class class_7699 {
}
