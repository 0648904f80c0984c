package net.minecraft;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the game's Util. */
public class class_156 {
    private static final class_158 OPERATING_SYSTEM = new class_158();

    public static long method_658() {
        return System.nanoTime() / 1_000_000L;
    }

    public static class_158 method_668() {
        return OPERATING_SYSTEM;
    }

    /** Stand-in for the game's Util.OperatingSystem: "opening in the browser" prints and keeps the URL. */
    public static class class_158 {
        public final List<URI> opened = new CopyOnWriteArrayList<>();

        public void method_673(URI uri) {
            opened.add(uri);
            System.out.println("[browser] " + uri);
        }
    }
}
