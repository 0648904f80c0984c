package net.minecraft;

/** Stand-in for the game's Stat: a stat type and the value it counts for. */
public record class_3445<T>(class_3448<T> type, T value) {
}
