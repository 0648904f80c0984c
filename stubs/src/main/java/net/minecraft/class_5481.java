package net.minecraft;

/**
 * Stand-in for the game's OrderedText: one drawable run of characters. The stand-in's own reader is
 * {@link #standin$string()} (the game visits characters instead).
 */
@FunctionalInterface
public interface class_5481 {
    class_5481 field_26385 = () -> "";

    String standin$string();
}
