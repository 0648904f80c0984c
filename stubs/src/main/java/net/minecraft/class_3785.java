package net.minecraft;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

/**
 * Stand-in for the game's StructurePool: a weighted list of pool elements (each element appears
 * once per unit of weight). Nothing generates structures; picks are made by whoever asks.
 */
public class class_3785 {
    /** The vanilla village house pools (biome names) that {@link #standin$addVanillaPools} registers. */
    private static final String[] VILLAGES = {"plains", "desert", "savanna", "snowy", "taiga"};

    public final ObjectArrayList<class_3784> field_16680 = new ObjectArrayList<>();

    /**
     * No fallback pool is taken here, unlike the game's constructor.
     */
    public class_3785(List<class_3784> elements) {
        field_16680.addAll(elements);
    }

    /** The elements in a random order (a shuffled copy). */
    public List<class_3784> method_16633(class_5819 random) {
        ObjectArrayList<class_3784> shuffled = new ObjectArrayList<>(field_16680);
        for (int i = shuffled.size() - 1; i > 0; i--) {
            shuffled.set(i, shuffled.set(random.method_43048(i + 1), shuffled.get(i)));
        }
        return shuffled;
    }

    /** One element picked at random, weight counted. */
    public class_3784 method_16631(class_5819 random) {
        return field_16680.isEmpty() ? class_3777.field_16663 : field_16680.get(random.method_43048(field_16680.size()));
    }

    /**
     * Fills a server's template pool registry with the village house pools
     * ("minecraft:village/&lt;biome&gt;/houses"): two small houses each (weight 2) and the empty element.
     */
    public static void standin$addVanillaPools(class_5455 registries) {
        // The game has no such method; its village pools are loaded from data packs.
        class_2378<class_3785> pools = registries.method_30530(class_7924.field_41249);
        for (String biome : VILLAGES) {
            String prefix = "minecraft:village/" + biome + "/houses/" + biome + "_small_house_";
            class_3784 first = class_3784.method_30425(prefix + 1).apply(class_3786.field_16687);
            class_3784 second = class_3784.method_30425(prefix + 2).apply(class_3786.field_16687);
            class_2378.method_10230(pools, class_2960.method_60656("village/" + biome + "/houses"), new class_3785(
                    List.of(first, first, second, second, class_3777.field_16663)));
        }
    }

    /** Stand-in for the game's StructurePool.Projection. */
    public static enum class_3786 {
        field_16687
    }
}
