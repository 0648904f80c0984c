/*
 * Supplies the Chemist's trade factories, grouped by profession levels 1 to 5. byLevel builds a
 * fresh map on each call, and every entry is an array of factories made by trade. Each factory
 * looks up its two items by namespaced id only when it is invoked, then builds a new offer. So the
 * mod's own items must be registered before any factory runs, but not before byLevel is called.
 */
package edu.elrotor.registry;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.Optional;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_2960;
import net.minecraft.class_3853;
import net.minecraft.class_7923;
import net.minecraft.class_9306;

/**
 * Custom trades for the Chemist's 5 standard profession levels, keyed by
 * level.
 */
public final class ChemistTrades {
    /**
     * Static holder only; never instantiated.
     */
    private ChemistTrades() {
    }

    /**
     * One input stack -> one output stack, with a fixed price multiplier.
     */
    private static class_3853.class_1652 trade(String input, int inputCount,
                                             String output, int outputCount,
                                             int maxUses, int xp) {
        // The entity and random arguments are ignored, so every call yields the same offer, and
        // the empty Optional means there is no second input. Example: trade("minecraft:sand", 24,
        // "minecraft:emerald", 1, 16, 2) takes 24 sand for 1 emerald, can be used 16 times and
        // grants 2 experience.
        return (entity, random) -> new class_1914(
                new class_9306(item(input), inputCount),
                Optional.empty(),
                new class_1799(item(output), outputCount),
                maxUses, xp, 0.05f);
    }

    /**
     * Parses the namespaced id and returns the item registered under it in the global item
     * registry.
     */
    private static class_1792 item(String id) {
        return class_7923.field_41178.method_10223(class_2960.method_60654(id));
    }

    /**
     * Levels hold 5, 5, 5, 6 and 3 trades. In levels 1 to 4 the first trade pays out emeralds and
     * the rest cost emeralds; level 5 only spends them.
     */
    public static Int2ObjectMap<class_3853.class_1652[]> byLevel() {
        Int2ObjectMap<class_3853.class_1652[]> map = new Int2ObjectOpenHashMap<>();

        // At level 1 each emerald buys 6 of an element item, at 12 uses and 1 experience each.
        map.put(1, new class_3853.class_1652[]{
                trade("minecraft:sand", 24, "minecraft:emerald", 1, 16, 2),
                trade("minecraft:coal", 15, "minecraft:emerald", 1, 16, 2),
                trade("minecraft:emerald", 1, "edu:element_1", 6, 12, 1),
                trade("minecraft:emerald", 1, "edu:element_8", 6, 12, 1),
                trade("minecraft:emerald", 1, "edu:element_6", 6, 12, 1)
        });
        map.put(2, new class_3853.class_1652[]{
                trade("minecraft:glass_bottle", 8, "minecraft:emerald", 1, 12, 10),
                trade("minecraft:emerald", 1, "edu:salt", 4, 12, 5),
                trade("minecraft:emerald", 2, "edu:element_2", 6, 12, 5),
                trade("minecraft:emerald", 2, "edu:element_11", 4, 12, 5),
                trade("minecraft:emerald", 1, "edu:colored_torch_red", 4, 12, 5)
        });
        map.put(3, new class_3853.class_1652[]{
                trade("minecraft:quartz", 12, "minecraft:emerald", 1, 12, 20),
                trade("minecraft:emerald", 3, "edu:bleach", 1, 12, 10),
                trade("minecraft:emerald", 3, "edu:glow_stick_lime", 1, 12, 10),
                trade("minecraft:emerald", 3, "edu:sparkler_orange", 1, 12, 10),
                trade("minecraft:emerald", 2, "edu:luminol", 2, 12, 10)
        });
        map.put(4, new class_3853.class_1652[]{
                trade("minecraft:blaze_powder", 3, "minecraft:emerald", 1, 12, 30),
                trade("minecraft:emerald", 5, "edu:balloon_red", 1, 12, 15),
                trade("minecraft:emerald", 6, "edu:antidote", 1, 12, 15),
                trade("minecraft:emerald", 6, "edu:tonic", 1, 12, 15),
                trade("minecraft:emerald", 8, "edu:underwater_tnt", 2, 12, 15),
                trade("minecraft:emerald", 5, "edu:ice_bomb", 4, 12, 15)
        });
        // Every level 5 trade grants 30 experience, the highest of any level.
        map.put(5, new class_3853.class_1652[]{
                // limited to 3 uses
                trade("minecraft:emerald", 32, "edu:material_reducer", 1, 3, 30),
                trade("minecraft:emerald", 10, "edu:elixir", 1, 12, 30),
                trade("minecraft:emerald", 4, "edu:super_fertilizer", 4, 12, 30)
        });

        // The caller owns this mutable map; changing it does not affect later calls.
        return map;
    }
}
