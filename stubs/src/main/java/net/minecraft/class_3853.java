package net.minecraft;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's TradeOffers: trade factories by profession and level. */
public class class_3853 {
    /**
     * Starts empty here; the game fills it with the vanilla trades.
     */
    public static final Map<class_3852, Int2ObjectMap<class_1652[]>> field_17067 = new HashMap<>();

    /** Stand-in for the game's TradeOffers.Factory. */
    @FunctionalInterface
    public static interface class_1652 {
        class_1914 method_7246(class_1297 entity, class_5819 random);
    }
}
