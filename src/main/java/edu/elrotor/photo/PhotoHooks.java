/*
 * Holds three replaceable callbacks as mutable static fields. Callers invoke them directly, and
 * assigning a new lambda changes the behavior of every later call.
 */
package edu.elrotor.photo;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.class_1297;
import net.minecraft.class_1799;

/** Hooks set from outside; each does nothing by default. */
public final class PhotoHooks {
    private PhotoHooks() {}

    /**
     * Takes a boolean and an entity argument; the default ignores both.
     */
    public static BiConsumer<Boolean, class_1297> takePicture = (w, c) -> {};
    public static Runnable openPortfolio = () -> {};

    /** Opens the photo viewer. */
    public static Consumer<class_1799> viewPhoto = s -> {};

}
