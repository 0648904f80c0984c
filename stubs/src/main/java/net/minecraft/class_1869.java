package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's ShapedRecipe: a pattern of ingredients (space: empty) that must sit in
 * the grid as drawn or mirrored, anywhere, with every other cell empty.
 */
public class class_1869 implements class_1860<class_9694> {
    /**
     * Decoding skips the game's pattern checks: rows may differ in length, keys may go unused,
     * there is no size limit, and "show_notification" is not read.
     */
    static final MapCodec<class_1869> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            Codec.STRING.optionalFieldOf("group", "").forGetter(r -> r.group),
            Codec.STRING.optionalFieldOf("category", "misc").forGetter(r -> r.category.id()),
            Codec.unboundedMap(Codec.STRING, class_1856.CODEC).fieldOf("key").forGetter(r -> r.key),
            Codec.STRING.listOf().fieldOf("pattern").forGetter(r -> r.pattern),
            class_1799.field_24671.fieldOf("result").forGetter(r -> r.field_9053)
    ).apply(inst, (group, category, key, pattern, result) ->
            new class_1869(group, class_7710.byId(category), key, pattern, result)));

    final String group;
    final class_7710 category;
    private final Map<String, class_1856> key;
    private final List<String> pattern;
    private final int width;
    private final int height;
    /**
     * Not returned by getIngredients, nor is group by getGroup; the inherited empty defaults
     * differ from the game's ShapedRecipe.
     */
    private final class_2371<class_1856> ingredients;
    final class_1799 field_9053;

    public class_1869(String group, class_7710 category, Map<String, class_1856> key, List<String> pattern, class_1799 result) {
        this.group = group;
        this.category = category;
        this.key = key;
        this.pattern = pattern;
        this.field_9053 = result;
        this.height = pattern.size();
        this.width = pattern.stream().mapToInt(String::length).max().orElse(0);
        // Blank outer rows and columns stay part of the pattern here, while the game trims them
        // off first.
        this.ingredients = class_2371.method_10213(width * height, class_1856.field_9017);
        for (int y = 0; y < height; y++) {
            String row = pattern.get(y);
            for (int x = 0; x < row.length(); x++) {
                String symbol = String.valueOf(row.charAt(x));
                if (!symbol.equals(" ")) {
                    class_1856 ingredient = key.get(symbol);
                    if (ingredient == null) {
                        throw new IllegalArgumentException("Pattern references symbol '" + symbol + "' but it's not defined in the key");
                    }
                    ingredients.set(x + y * width, ingredient);
                }
            }
        }
    }

    public boolean method_17728(class_9694 input, class_1937 world) {
        for (int dx = 0; dx <= input.width() - width; dx++) {
            for (int dy = 0; dy <= input.height() - height; dy++) {
                if (matchesAt(input, dx, dy, false) || matchesAt(input, dx, dy, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matchesAt(class_9694 input, int dx, int dy, boolean mirrored) {
        for (int x = 0; x < input.width(); x++) {
            for (int y = 0; y < input.height(); y++) {
                int px = x - dx;
                int py = y - dy;
                class_1856 ingredient = class_1856.field_9017;
                if (px >= 0 && py >= 0 && px < width && py < height) {
                    ingredient = ingredients.get((mirrored ? width - 1 - px : px) + py * width);
                }
                if (!ingredient.test(input.method_59984(x + y * input.width()))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        return method_17728(input, world);
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) {
        return field_9053.method_7972();
    }

    @Override
    public boolean method_8113(int width, int height) {
        return width >= this.width && height >= this.height;
    }

    @Override
    public class_1799 method_8110(class_7225.class_7874 lookup) {
        return field_9053;
    }

    @Override
    public class_1865<?> method_8119() {
        return class_1865.field_9035;
    }

    @Override
    public class_3956<?> method_17716() {
        return class_3956.field_17545;
    }
}
