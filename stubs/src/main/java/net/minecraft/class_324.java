package net.minecraft;

/** Stand-in for the game's BlockColors (the stand-in tints no block). */
public class class_324 {

    public static class_324 method_1689() {
        return new class_324();
    }
}
