/*
 * Creates and registers every block of the mod and keeps them in static fields and maps for other
 * registries to read. init runs once: it registers the element blocks, the chemistry tables, the
 * heat block, underwater TNT, torches, chalkboards, the permission blocks, then hard glass and its
 * stained and pane forms. Shared settings come from small builder helpers, and register attaches
 * each block to a key in the mod's namespace. Every field stays null and every map empty until
 * init has run.
 */
package edu.elrotor.registry;

import edu.elrotor.EduMod;
import edu.elrotor.block.ChalkboardBlock;
import edu.elrotor.block.ChemistryTableBlock;
import edu.elrotor.block.HeatBlock;
import edu.elrotor.block.UnderwaterTntBlock;
import edu.elrotor.block.UnderwaterTorchBlock;
import edu.elrotor.block.UnderwaterWallTorchBlock;
import edu.elrotor.data.Chemistry;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_1767;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2389;
import net.minecraft.class_2398;
import net.minecraft.class_2400;
import net.minecraft.class_2498;
import net.minecraft.class_2504;
import net.minecraft.class_2506;
import net.minecraft.class_2527;
import net.minecraft.class_2544;
import net.minecraft.class_2555;
import net.minecraft.class_2766;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8923;

/**
 * All blocks: one element block per atomic number 0..118, plus the
 * chemistry tables and utility blocks.
 */
public final class EduBlocks {
    /**
     * Indexed by atomic number; the length 119 must stay greater than Chemistry.MAX_PROTONS,
     * because init fills indices 0 up to and including that value.
     */
    public static final class_2248[] ELEMENTS = new class_2248[119];

    public static class_2248 ELEMENT_CONSTRUCTOR;
    public static class_2248 COMPOUND_CREATOR;
    public static class_2248 LAB_TABLE;
    public static class_2248 MATERIAL_REDUCER;
    public static class_2248 HEAT_BLOCK;
    public static class_2248 UNDERWATER_TNT;
    public static class_2248 UNDERWATER_TORCH;
    public static class_2248 UNDERWATER_WALL_TORCH;
    public static class_2248 HARD_GLASS;
    // chalkboard sizes
    public static class_2248 SLATE;
    /**
     * ALLOW, DENY and BORDER share permissionProps and differ in map color and instrument.
     */
    public static class_2248 ALLOW;
    public static class_2248 DENY;
    public static class_2248 BORDER;
    public static class_2248 POSTER;
    public static class_2248 BOARD;
    // hard glass pane and stained variants (names prefixed hard_/hard_<color>_)
    public static class_2248 HARD_GLASS_PANE;
    /**
     * Filled in init with one entry per dye color; an EnumMap iterates in the color enum's order.
     */
    public static final Map<class_1767, class_2248> HARD_STAINED_GLASS = new EnumMap<>(class_1767.class);
    public static final Map<class_1767, class_2248> HARD_STAINED_GLASS_PANE = new EnumMap<>(class_1767.class);

    // colored torches: color name -> [torch, wall_torch]
    public static final Map<String, class_2248[]> COLORED_TORCHES = new LinkedHashMap<>();
    /**
     * This order sets both the registration order and the iteration order of COLORED_TORCHES.
     */
    public static final List<String> TORCH_COLORS = List.of("blue", "red", "purple", "green");

    /**
     * Builds the block key from the mod namespace and name, lets the factory construct the block
     * from the given settings, then registers it under that key and returns the registered block.
     */
    public static class_2248 register(String name, Function<class_4970.class_2251, class_2248> factory, class_4970.class_2251 settings) {
        class_5321<class_2248> key = class_5321.method_29179(class_7924.field_41254, EduMod.id(name));
        class_2248 block = factory.apply(settings);
        return class_2378.method_39197(class_7923.field_41175, key, block);
    }

    // wall-mounted variant of a floor torch: drops the same item as the
    // floor form
    private static class_4970.class_2251 wallVariant(class_2248 floorTorch) {
        return class_4970.class_2251.method_9637().method_16228(floorTorch);
    }

    /**
     * The -1.0 hardness and 3,600,000 resistance make these blocks unbreakable by normal mining,
     * and the final predicate returns false for every state and position.
     */
    private static class_4970.class_2251 permissionProps(class_3620 color, class_2766 instrument) {
        return class_4970.class_2251.method_9637()
                .method_31710(color)
                .method_51368(instrument)
                .method_9629(-1.0f, 3_600_000.0f)
                .method_42327()
                .method_9626(class_2498.field_11544)
                .method_50012(class_3619.field_15972)
                .method_26235((state, world, pos, type) -> false);
    }

    /**
     * Gives a constant light level of 14 for every state; each call returns a new builder, so
     * callers can chain more settings without affecting one another.
     */
    private static class_4970.class_2251 torchProps() {
        return class_4970.class_2251.method_9637()
                .method_9634()
                .method_9618()
                .method_9631(state -> 14)
                .method_9626(class_2498.field_11547)
                .method_50012(class_3619.field_15971);
    }

    /**
     * Hardness 10 and resistance 1200 sit well above ordinary glass; the four trailing predicates
     * return false for every state and position.
     */
    private static class_4970.class_2251 hardGlassProps(class_3620 color) {
        return class_4970.class_2251.method_9637()
                .method_31710(color)
                .method_51368(class_2766.field_12645)
                .method_9629(10.0f, 1200.0f)
                .method_9626(class_2498.field_11537)
                .method_22488()
                .method_26235((s, w, p, t) -> false)
                .method_26236((s, w, p) -> false)
                .method_26243((s, w, p) -> false)
                .method_26245((s, w, p) -> false);
    }

    /**
     * The done flag makes repeated calls no-ops. It is set before any registration, so if a
     * registration fails partway, a later call will not retry.
     */
    public static void init() {
        if (done) {
            return;
        }
        done = true;
        // Inclusive bound: element_0 up to element_<MAX_PROTONS> all share the same settings.
        for (int number = 0; number <= Chemistry.MAX_PROTONS; number++) {
            ELEMENTS[number] = register("element_" + number, class_2248::new,
                    class_4970.class_2251.method_9637()
                            .method_31710(class_3620.field_15993)
                            .method_9629(1.0f, 6.0f)
                            .method_9626(class_2498.field_11544));
        }

        // This builder is used only for ELEMENT_CONSTRUCTOR; the other tables rebuild the same
        // chain, and COMPOUND_CREATOR adds one more setting.
        class_4970.class_2251 table = class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16005)
                .method_9632(2.5f)
                .method_9626(class_2498.field_11533);

        ELEMENT_CONSTRUCTOR = register("element_constructor",
                settings -> new ChemistryTableBlock(ChemistryTableBlock.Kind.ELEMENT_CONSTRUCTOR, settings),
                table);
        COMPOUND_CREATOR = register("compound_creator",
                settings -> new ChemistryTableBlock(ChemistryTableBlock.Kind.COMPOUND_CREATOR, settings),
                class_4970.class_2251.method_9637()
                        .method_31710(class_3620.field_16005)
                        .method_9632(2.5f)
                        .method_9626(class_2498.field_11533)
                        .method_22488());
        LAB_TABLE = register("lab_table",
                settings -> new ChemistryTableBlock(ChemistryTableBlock.Kind.LAB_TABLE, settings),
                class_4970.class_2251.method_9637()
                        .method_31710(class_3620.field_15996)
                        .method_9632(2.5f)
                        .method_9626(class_2498.field_11533));
        MATERIAL_REDUCER = register("material_reducer",
                settings -> new ChemistryTableBlock(ChemistryTableBlock.Kind.MATERIAL_REDUCER, settings),
                class_4970.class_2251.method_9637()
                        .method_31710(class_3620.field_16005)
                        .method_9632(2.5f)
                        .method_9626(class_2498.field_11533));
        // The only table-like block in this group that adds method_29292 to its settings.
        HEAT_BLOCK = register("heat_block", HeatBlock::new,
                class_4970.class_2251.method_9637()
                        .method_31710(class_3620.field_16020)
                        .method_9632(2.5f)
                        .method_29292()
                        .method_9626(class_2498.field_11533)
                        .method_22488());
        // Its last setting is a predicate that returns false for every state and position.
        UNDERWATER_TNT = register("underwater_tnt", UnderwaterTntBlock::new,
                class_4970.class_2251.method_9637()
                        .method_31710(class_3620.field_16026)
                        .method_9618()
                        .method_9626(class_2498.field_11535)
                        .method_50013()
                        .method_26236((state, world, pos) -> false));

        // The floor torch must be registered before its wall form, because wallVariant reads it.
        UNDERWATER_TORCH = register("underwater_torch", UnderwaterTorchBlock::new, torchProps());
        // wallVariant only copies the drop source, so the torch settings from torchProps are
        // restated here to match the floor torch.
        UNDERWATER_WALL_TORCH = register("underwater_wall_torch", UnderwaterWallTorchBlock::new,
                wallVariant(UNDERWATER_TORCH)
                        .method_9634()
                        .method_9618()
                        .method_9631(state -> 14)
                        .method_9626(class_2498.field_11547)
                        .method_50012(class_3619.field_15971));

        // For "red" this registers colored_torch_red and colored_wall_torch_red, the red torch
        // sold at the Chemist's second level.
        for (String color : TORCH_COLORS) {
            // All four colors pass the same particle constant.
            class_2400 particles = class_2398.field_11240;
            class_2248 torch = register("colored_torch_" + color,
                    settings -> new class_2527(particles, settings) {
                    },
                    torchProps());
            class_2248 wall = register("colored_wall_torch_" + color,
                    settings -> new class_2555(particles, settings) {
                    },
                    wallVariant(torch)
                            .method_9634()
                            .method_9618()
                            .method_9631(state -> 14)
                            .method_9626(class_2498.field_11547)
                            .method_50012(class_3619.field_15971));
            // Index 0 holds the floor torch and index 1 the wall torch.
            COLORED_TORCHES.put(color, new class_2248[]{ torch, wall });
        }

        // Each size registers under its own name field with shared settings.
        for (ChalkboardBlock.Size size : ChalkboardBlock.Size.values()) {
            class_2248 block = register(size.name, settings -> new ChalkboardBlock(size, settings),
                    class_4970.class_2251.method_9637()
                            .method_31710(class_3620.field_16009)
                            .method_51368(class_2766.field_12651)
                            .method_9629(1.15f, 1.0f)
                            .method_9626(class_2498.field_11544)
                            .method_9634()
                            .method_22488()
                            .method_50012(class_3619.field_15972));
            // Only SLATE, POSTER and BOARD are kept in fields. Any other Size constant is
            // registered but stored nowhere, and EduBlockEntities uses exactly these three.
            switch (size) {
                case SLATE -> SLATE = block;
                case POSTER -> POSTER = block;
                case BOARD -> BOARD = block;
            }
        }

        // ALLOW and DENY differ only in map color.
        ALLOW = register("allow", class_2248::new,
                permissionProps(class_3620.field_16010, class_2766.field_12648));
        DENY = register("deny", class_2248::new,
                permissionProps(class_3620.field_15978, class_2766.field_12648));
        // Gets one extra setting on top of permissionProps.
        BORDER = register("border_block", settings -> new class_2544(settings) {
        },
                permissionProps(class_3620.field_16020, class_2766.field_12653)
                        .method_22488());

        // Plain hard glass and its pane share one map color; the stained variants take theirs from
        // the dye color.
        HARD_GLASS = register("hard_glass", settings -> new class_8923(settings) {
        }, hardGlassProps(class_3620.field_16008));
        HARD_GLASS_PANE = register("hard_glass_pane", settings -> new class_2389(settings) {
        }, hardGlassProps(class_3620.field_16008));
        // Names follow hard_<color>_stained_glass, with the color part from method_15434. For
        // example, a color named red gives hard_red_stained_glass.
        for (class_1767 color : class_1767.values()) {
            HARD_STAINED_GLASS.put(color, register("hard_" + color.method_15434() + "_stained_glass",
                    settings -> new class_2506(color, settings), hardGlassProps(color.method_7794())));
        }
        // Runs as a separate pass after all stained glass blocks, so every full block is
        // registered before any pane.
        for (class_1767 color : class_1767.values()) {
            HARD_STAINED_GLASS_PANE.put(color, register("hard_" + color.method_15434() + "_stained_glass_pane",
                    settings -> new class_2504(color, settings), hardGlassProps(color.method_7794())));
        }
    }

    /**
     * Guards init against running more than once.
     */
    private static boolean done;

    /**
     * Collects only the element blocks, in atomic-number order, into a new mutable list. Before
     * init runs, every entry is null.
     */
    public static List<class_2248> all() {
        List<class_2248> blocks = new ArrayList<>();
        for (class_2248 block : ELEMENTS) {
            blocks.add(block);
        }
        return blocks;
    }

    private EduBlocks() {
    }
}
