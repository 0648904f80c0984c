package wily.legacy.util.client;

import java.util.function.Consumer;

import wily.legacy.client.LegacyOptions;

/** Stand-in for Legacy4J's LegacyFontUtil (the stand-in has one font). */
public final class LegacyFontUtil {
    private LegacyFontUtil() {}

    /** Runs the drawing with the SD font when the SD design is on; it is told which. */
    public static void applySDFont(Consumer<Boolean> render) {
        render.accept(LegacyOptions.getUIMode().isSD());
    }
}
