package com.mojang.brigadier;

/** Stand-in for Brigadier's Message: text an exception carries (the game's Text is one). */
public interface Message {
    String getString();
}
