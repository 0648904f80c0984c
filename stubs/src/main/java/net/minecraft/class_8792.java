package net.minecraft;

/** Stand-in for the game's ConnectedClientData (the stand-in's clients bring no extra data). */
public class class_8792 {
}
