package net.minecraft;

import com.mojang.serialization.MapCodec;

/** Stand-in for the game's RecipeSerializer: the codec a recipe type's JSON is read with. */
public interface class_1865<T extends class_1860<?>> {
    /**
     * Only the shaped and shapeless serializers are registered here; the game registers one for
     * every recipe type.
     */
    class_1865<class_1869> field_9035 = register("crafting_shaped", class_1869.CODEC);
    class_1865<class_1867> field_9031 = register("crafting_shapeless", class_1867.CODEC);

    MapCodec<T> method_53736();

    /** Recipes are not sent over the network in the stand-in (the client reads the server's manager). */
    default class_9139<class_9129, T> method_56104() {
        throw new UnsupportedOperationException("recipes are not synced in the stand-in");
    }

    private static <T extends class_1860<?>> class_1865<T> register(String id, MapCodec<T> codec) {
        return class_2378.method_10230(class_7923.field_41189, class_2960.method_60656(id), () -> codec);
    }
}
