package net.minecraft;

/** Stand-in for the game's StringVisitable: text that can be read as a plain string. */
public interface class_5348 {
    String getString();

    /** plain(String) */
    static class_5348 method_29430(String text) {
        return () -> text;
    }
}
