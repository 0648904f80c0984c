/*
 * Creates and registers the mod's items in one pass through init, which applies each item factory
 * to a settings object, registers the result under a mod id and stores it in the public static
 * fields and maps that other code reads. Block items go through block(), which takes the id from
 * the block's own registry path, so EduBlocks must be populated before init runs. The maps keep
 * insertion order (LinkedHashMap) or enum order (EnumMap), and EduTabs reads them in that order. A
 * done flag turns repeated init calls into no-ops.
 */
package edu.elrotor.registry;

import edu.elrotor.EduMod;
import edu.elrotor.data.ChemData;
import edu.elrotor.data.Chemistry;
import edu.elrotor.item.AgentSpawnEggItem;
import edu.elrotor.item.BalloonItem;
import edu.elrotor.item.CameraItem;
import edu.elrotor.item.CompoundItem;
import edu.elrotor.item.ElementBlockItem;
import edu.elrotor.item.GlowStickItem;
import edu.elrotor.item.GuideBookItem;
import edu.elrotor.item.IceBombItem;
import edu.elrotor.item.MedicineItem;
import edu.elrotor.item.NpcSpawnEggItem;
import edu.elrotor.item.PhotoItem;
import edu.elrotor.item.PortfolioItem;
import edu.elrotor.item.SparklerItem;
import edu.elrotor.item.SuperFertilizerItem;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_1294;
import net.minecraft.class_1747;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1827;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Pure item content: blocks, compounds, and simple consumables.
 */
public final class EduItems {

    private EduItems() {}

    /**
     * Sized 119 so indices 0 to 118 fit; init fills slots 0 through Chemistry.MAX_PROTONS
     * inclusive, so that constant has to stay at most 118 to fit the array.
     */
    public static final class_1792[] ELEMENTS = new class_1792[119]; // index = Z
    /**
     * Filled in ChemData.COMPOUND_IDS order, and that insertion order is what EduTabs uses for
     * compounds missing from its curated list.
     */
    public static final Map<String, class_1792> COMPOUNDS = new LinkedHashMap<>();

    /**
     * These non-final fields stay null until init assigns them, so any code reading them earlier
     * sees null.
     */
    public static class_1792 ELEMENT_CONSTRUCTOR, COMPOUND_CREATOR, LAB_TABLE, MATERIAL_REDUCER, HEAT_BLOCK;
    public static class_1792 UNDERWATER_TNT, UNDERWATER_TORCH;
    public static class_1792 HARD_GLASS;
    public static class_1792 SLATE;
    public static class_1792 NPC_SPAWN_EGG, AGENT_SPAWN_EGG;

    public static class_1792 CAMERA, PORTFOLIO, PHOTO;

    public static class_1792 ALLOW, DENY, BORDER;

    public static class_1792 POSTER, BOARD;

    public static class_1792 HARD_GLASS_PANE;
    /**
     * Iteration follows enum declaration order; init puts one entry per class_1767 value into each
     * of these two maps.
     */
    public static final Map<class_1767, class_1792> HARD_STAINED_GLASS = new EnumMap<>(class_1767.class);
    public static final Map<class_1767, class_1792> HARD_STAINED_GLASS_PANE = new EnumMap<>(class_1767.class);

    /**
     * Keys are copied from EduBlocks.COLORED_TORCHES in that map's iteration order.
     */
    public static final Map<String, class_1792> COLORED_TORCHES = new LinkedHashMap<>();

    public static class_1792 BLEACH, ICE_BOMB, SUPER_FERTILIZER, ANTIDOTE, ELIXIR, EYE_DROPS, TONIC;
    public static class_1792 GUIDE_BOOK;

    public static final Map<String, class_1792> SPARKLERS = new LinkedHashMap<>();
    public static final Map<class_1767, class_1792> GLOW_STICKS = new EnumMap<>(class_1767.class);
    public static final Map<class_1767, class_1792> BALLOONS = new EnumMap<>(class_1767.class);

    /**
     * Each string becomes part of the id sparkler_<color> and is passed unchanged to SparklerItem;
     * EduTabs looks sparklers up by these exact strings.
     */
    public static final List<String> SPARKLER_COLORS = List.of("orange", "blue", "red", "purple", "green");
    /**
     * Only these fourteen values get glow sticks, so GLOW_STICKS has no entry for the other
     * class_1767 values; EduTabs lists them in reverse.
     */
    public static final List<class_1767> GLOW_STICK_COLORS = List.of(
            class_1767.field_7952, class_1767.field_7946, class_1767.field_7958, class_1767.field_7951,
            class_1767.field_7947, class_1767.field_7961, class_1767.field_7954, class_1767.field_7944,
            class_1767.field_7955, class_1767.field_7945, class_1767.field_7966, class_1767.field_7957,
            class_1767.field_7942, class_1767.field_7964);

    /** Registers an item under {@code key}. */
    public static class_1792 register(String key, Function<class_1792.class_1793, class_1792> factory, class_1792.class_1793 settings) {
        // The key is built once and used for registration, e.g. key "camera" resolves through
        // EduMod.id("camera") in the field_41197 registry.
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, EduMod.id(key));
        class_1792 item = factory.apply(settings);
        // Only class_1747 instances take this extra method_7713 step, and it runs before
        // registration; every other item goes straight to the registry.
        if (item instanceof class_1747 blockItem) blockItem.method_7713(class_1792.field_8003, item);
        // The registry call's return value is what callers store in the static fields.
        return class_2378.method_39197(class_7923.field_41178, itemKey, item);
    }

    /** Registers an item under {@code key}. */
    public static class_1792 register(String key, Function<class_1792.class_1793, class_1792> factory) {
        // Each call makes a fresh settings object, so no two items share one.
        return register(key, factory, new class_1792.class_1793());
    }

    /** Registers an item for {@code block}, using its registry path as the id. */
    public static class_1792 block(class_2248 block) {
        return block(block, new class_1792.class_1793());
    }

    /** Registers an item for {@code block}, using its registry path as the id. */
    public static class_1792 block(class_2248 block, class_1792.class_1793 settings) {
        // The id is the path of the block's registry id without its namespace, so the block has to
        // be registered before its item.
        String path = class_7923.field_41175.method_10221(block).method_12832();
        return register(path, s -> new class_1747(block, s), settings);
    }

    private static boolean done;

    public static void init() {
        if (done) return;
        done = true;

        // Inclusive bound: if MAX_PROTONS is 118, this registers element_0 through element_118,
        // 119 items, filling ELEMENTS exactly.
        for (int z = 0; z <= Chemistry.MAX_PROTONS; z++) {
            // Copied into an effectively final local so each lambda captures its own iteration's
            // number.
            final int number = z;
            ELEMENTS[z] = register("element_" + z,
                    settings -> new ElementBlockItem(EduBlocks.ELEMENTS[number], number, settings),
                    new class_1792.class_1793());
        }

        ELEMENT_CONSTRUCTOR = block(EduBlocks.ELEMENT_CONSTRUCTOR);
        COMPOUND_CREATOR = block(EduBlocks.COMPOUND_CREATOR);
        LAB_TABLE = block(EduBlocks.LAB_TABLE);
        MATERIAL_REDUCER = block(EduBlocks.MATERIAL_REDUCER);
        HEAT_BLOCK = block(EduBlocks.HEAT_BLOCK);
        UNDERWATER_TNT = block(EduBlocks.UNDERWATER_TNT);

        // Built from both a standing and a wall torch block plus a direction, which block() can't
        // express, so it is registered by hand.
        UNDERWATER_TORCH = register("underwater_torch", s -> new class_1827(
                EduBlocks.UNDERWATER_TORCH, EduBlocks.UNDERWATER_WALL_TORCH, s, class_2350.field_11033),
                new class_1792.class_1793());
        for (var e : EduBlocks.COLORED_TORCHES.entrySet()) {
            // Read outside the lambda so the factory captures this entry's array; index 0 and 1
            // take the same places as the underwater torch's two blocks.
            class_2248[] torches = e.getValue();
            COLORED_TORCHES.put(e.getKey(), register("colored_torch_" + e.getKey(), s -> new class_1827(
                    torches[0], torches[1], s, class_2350.field_11033), new class_1792.class_1793()));
        }
        HARD_GLASS = block(EduBlocks.HARD_GLASS);
        ALLOW = block(EduBlocks.ALLOW);
        DENY = block(EduBlocks.DENY);
        BORDER = block(EduBlocks.BORDER);

        CAMERA = register("camera", CameraItem::new);
        PORTFOLIO = register("portfolio", PortfolioItem::new);
        GUIDE_BOOK = register("guide_book", GuideBookItem::new, new class_1792.class_1793().method_7889(1));
        PHOTO = register("photo", PhotoItem::new, new class_1792.class_1793().method_7889(1));
        NPC_SPAWN_EGG = register("npc_spawn_egg", NpcSpawnEggItem::new);
        AGENT_SPAWN_EGG = register("agent_spawn_egg", AgentSpawnEggItem::new);
        SLATE = block(EduBlocks.SLATE, new class_1792.class_1793().method_7889(16));

        POSTER = block(EduBlocks.POSTER, new class_1792.class_1793().method_7889(16));
        BOARD = block(EduBlocks.BOARD, new class_1792.class_1793().method_7889(16));

        // One entry per class_1767 value, so EduBlocks.HARD_STAINED_GLASS must hold a block for
        // every color.
        for (class_1767 color : class_1767.values())
            HARD_STAINED_GLASS.put(color, block(EduBlocks.HARD_STAINED_GLASS.get(color)));

        HARD_GLASS_PANE = block(EduBlocks.HARD_GLASS_PANE);
        for (class_1767 color : class_1767.values())
            HARD_STAINED_GLASS_PANE.put(color, block(EduBlocks.HARD_STAINED_GLASS_PANE.get(color)));

        // Index i goes to CompoundItem as the item's position in ChemData.COMPOUND_IDS, while the
        // id string serves as both registry key and map key.
        for (int i = 0; i < ChemData.COMPOUND_IDS.length; i++) {
            final int index = i;
            final String id = ChemData.COMPOUND_IDS[i];
            COMPOUNDS.put(id, register(id, s -> new CompoundItem(index, s)));
        }

        BLEACH = register("bleach", class_1792::new);
        ICE_BOMB = register("ice_bomb", IceBombItem::new, new class_1792.class_1793().method_7889(16));
        SUPER_FERTILIZER = register("super_fertilizer", SuperFertilizerItem::new);
        // The four medicines differ only in the class_1294 field handed to MedicineItem.
        ANTIDOTE = register("antidote", s -> new MedicineItem(class_1294.field_5899, s),
                new class_1792.class_1793().method_7889(1));
        ELIXIR = register("elixir", s -> new MedicineItem(class_1294.field_5911, s),
                new class_1792.class_1793().method_7889(1));
        EYE_DROPS = register("eye_drops", s -> new MedicineItem(class_1294.field_5919, s),
                new class_1792.class_1793().method_7889(1));
        TONIC = register("tonic", s -> new MedicineItem(class_1294.field_5916, s),
                new class_1792.class_1793().method_7889(1));

        // Sparklers and glow sticks both get settings configured with method_7895(100).
        for (String color : SPARKLER_COLORS) {
            SPARKLERS.put(color, register("sparkler_" + color, s -> new SparklerItem(color, s),
                    new class_1792.class_1793().method_7895(100)));
        }
        for (class_1767 color : GLOW_STICK_COLORS) {
            // Ids take the form glow_stick_<method_15434 of the color>.
            GLOW_STICKS.put(color, register("glow_stick_" + color.method_15434(),
                    s -> new GlowStickItem(color, s), new class_1792.class_1793().method_7895(100)));
        }
        // Unlike glow sticks, balloons cover every class_1767 value.
        for (class_1767 color : class_1767.values()) {
            BALLOONS.put(color, register("balloon_" + color.method_15434(),
                    s -> new BalloonItem(color, s), new class_1792.class_1793()));
        }
    }

    /** The compound item for {@code id}. Throws if unregistered. */
    public static class_1792 compound(String id) {
        // Throws IllegalArgumentException instead of returning null, e.g. when called before init
        // or for an id not in ChemData.COMPOUND_IDS.
        class_1792 item = COMPOUNDS.get(id);
        if (item == null) throw new IllegalArgumentException("Unknown compound " + id);
        return item;
    }

    /** All registered element items, index = atomic number. */
    public static List<class_1792> elementList() {
        // A new mutable list of all 119 slots including index 0, so each position equals the
        // atomic number and callers can change it without touching ELEMENTS.
        List<class_1792> out = new ArrayList<>();
        for (class_1792 item : ELEMENTS) out.add(item);
        return out;
    }
}
