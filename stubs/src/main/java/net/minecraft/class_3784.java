package net.minecraft;

import com.mojang.datafixers.util.Either;

import java.util.function.Function;

/** Stand-in for the game's StructurePoolElement. */
public abstract class class_3784 {
    /**
     * The projection is dropped here; the game stores it.
     */
    protected class_3784(class_3785.class_3786 projection) {
    }

    /** A single-template element for the structure file {@code id}. */
    public static Function<class_3785.class_3786, class_3781> method_30425(String id) {
        return projection -> new class_3781(Either.left(class_2960.method_60654(id)), projection);
    }
}
