package com.mojang.brigadier;

/** Stand-in for Brigadier's LiteralMessage. */
public record LiteralMessage(String getString) implements Message {
}
