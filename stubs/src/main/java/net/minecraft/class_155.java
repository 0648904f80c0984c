package net.minecraft;

/** Stand-in for the game's SharedConstants. */
public class class_155 {
    private static final class_6489 VERSION = () -> true;

    public static class_6489 method_16673() {
        return VERSION;
    }
}
