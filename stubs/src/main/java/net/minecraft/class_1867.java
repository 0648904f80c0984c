package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's ShapelessRecipe: these ingredients anywhere in the grid, nothing else. */
public class class_1867 implements class_1860<class_9694> {
    static final MapCodec<class_1867> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            Codec.STRING.optionalFieldOf("group", "").forGetter(r -> r.group),
            Codec.STRING.optionalFieldOf("category", "misc").forGetter(r -> r.category.id()),
            class_1799.field_24671.fieldOf("result").forGetter(r -> r.field_9050),
            class_1856.CODEC.listOf().fieldOf("ingredients").forGetter(r -> r.ingredients)
    ).apply(inst, (group, category, result, ingredients) -> {
        class_2371<class_1856> list = class_2371.method_10211();
        list.addAll(ingredients);
        return new class_1867(group, class_7710.byId(category), result, list);
    }));

    final String group;
    final class_7710 category;
    final class_1799 field_9050;
    /**
     * Group and ingredients get no getters here, unlike the game's ShapelessRecipe, so the
     * inherited defaults give an empty group and list.
     */
    final class_2371<class_1856> ingredients;

    public class_1867(String group, class_7710 category, class_1799 result, class_2371<class_1856> ingredients) {
        this.group = group;
        this.category = category;
        this.field_9050 = result;
        this.ingredients = ingredients;
    }

    public boolean method_17730(class_9694 input, class_1937 world) {
        List<class_1799> stacks = new ArrayList<>();
        for (int i = 0; i < input.method_59983(); i++) {
            if (!input.method_59984(i).method_7960()) {
                stacks.add(input.method_59984(i));
            }
        }
        return stacks.size() == ingredients.size() && assign(stacks, 0, new boolean[ingredients.size()]);
    }

    /** Whether stacks from {@code index} on can each take a different unused ingredient. */
    private boolean assign(List<class_1799> stacks, int index, boolean[] used) {
        if (index == stacks.size()) {
            return true;
        }
        for (int j = 0; j < used.length; j++) {
            if (!used[j] && ingredients.get(j).test(stacks.get(index))) {
                used[j] = true;
                if (assign(stacks, index + 1, used)) {
                    return true;
                }
                used[j] = false;
            }
        }
        return false;
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        return method_17730(input, world);
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) {
        return field_9050.method_7972();
    }

    @Override
    public boolean method_8113(int width, int height) {
        return width * height >= ingredients.size();
    }

    @Override
    public class_1799 method_8110(class_7225.class_7874 lookup) {
        return field_9050;
    }

    @Override
    public class_1865<?> method_8119() {
        return class_1865.field_9031;
    }

    @Override
    public class_3956<?> method_17716() {
        return class_3956.field_17545;
    }
}
