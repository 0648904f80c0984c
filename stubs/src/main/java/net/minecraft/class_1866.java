package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/** Stand-in for the game's SpecialRecipeSerializer: JSON holds only the category. */
public class class_1866<T extends class_1852> implements class_1865<T> {
    private final MapCodec<T> codec;

    public class_1866(class_7709<T> factory) {
        this.codec = RecordCodecBuilder.mapCodec(inst -> inst.group(
                Codec.STRING.optionalFieldOf("category", "misc").forGetter(r -> r.method_45441().id())
        ).apply(inst, category -> factory.create(class_7710.byId(category))));
    }

    @Override
    public MapCodec<T> method_53736() {
        return codec;
    }

    /** Stand-in for the game's SpecialRecipeSerializer.Factory. */
    @FunctionalInterface
    public interface class_7709<T> {
        T create(class_7710 category);
    }
}
