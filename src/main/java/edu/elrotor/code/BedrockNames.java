/*
 * Builds fixed lookup tables once in the static initializer and afterwards only reads them. From
 * Bedrock to Java, candidates turns a name and aux into an ordered list of Java ids, taken from an
 * aux-indexed family, an alias list or a naming pattern. block, item and entity then return the
 * first of those ids that the matching registry check accepts. From Java to Bedrock, the bedrock
 * overloads read the registry key of a block state, item or entity type, and handle double slabs
 * and lit blocks from the state. They then look the name up in the reverse tables, which are
 * derived from the forward ones, and otherwise rewrite it by pattern.
 */
package edu.elrotor.code;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.jspecify.annotations.Nullable;

/**
 * Translates block, item and entity identifiers between Bedrock's names (with an aux value) and
 * Java's namespaced ids. Bedrock names resolve against the live registries, so a candidate that is
 * not registered is skipped.
 *
 * <p>Java ids may carry a block state in brackets ({@code cave_vines[berries=true]}); the state is
 * ignored for registry lookups.
 */
public final class BedrockNames {
    /** A Bedrock name and its aux value. */
    public record Ref(String id, int aux) {}

    /**
     * Holds only static members, so no instance is ever made.
     */
    private BedrockNames() {}

    /** Bedrock name to the Java ids tried in order. */
    private static final Map<String, String[]> ALIASES = new HashMap<>();
    /** Bedrock name to Java ids, indexed by aux. */
    private static final Map<String, String[]> FAMILIES = new HashMap<>();
    /** Bedrock mob name to the Java entity ids tried in order. */
    private static final Map<String, String[]> MOBS = new HashMap<>();
    /** Java id to Bedrock name and aux. */
    private static final Map<String, Ref> REVERSE = new HashMap<>();
    /** Java entity id to Bedrock mob name. */
    private static final Map<String, String> MOBS_REVERSE = new HashMap<>();
    /**
     * Wool colors in the order of the wool family, so a color's index equals its Bedrock aux
     * value, e.g. index 14 is red.
     */
    static final String[] WOOL_COLORS = {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"};
    /**
     * Dye colors from black to white, matching the banner, glow stick, balloon and dye families;
     * the sparkler rule in candidates indexes this array with the aux value.
     */
    static final String[] DYE_COLORS = {"black", "red", "green", "brown", "blue", "purple", "cyan", "light_gray",
            "gray", "pink", "lime", "yellow", "light_blue", "magenta", "orange", "white"};
    /**
     * Same order as the compound family without the edu namespace, so index n is the compound for
     * aux n, e.g. aux 2 is lye.
     */
    static final String[] COMPOUNDS = {"salt", "sodium_oxide", "lye", "magnesium_nitrate", "iron_sulfide",
            "lithium_hydride", "sodium_hydride", "calcium_bromide", "magnesium_oxide", "sodium_acetate", "luminol",
            "aluminum_oxide", "boron_trioxide", "soap", "polyethylene", "garbage", "magnesium_salts", "sulfate",
            "barium_sulfate", "potassium_chloride", "mercuric_chloride", "cerium_chloride", "tungsten_chloride",
            "calcium_chloride", "water", "glue", "hypochlorite", "crude_oil", "latex", "potassium_iodide",
            "sodium_fluoride", "benzene", "hydrogen_peroxide", "ammonia", "sodium_hypochlorite"};
    /**
     * Only these colors have a sparkler id; candidates sends every other dye color to the orange
     * sparkler.
     */
    private static final String[] SPARKLER_COLORS = {"orange", "blue", "red", "purple", "green"};

    static {
        // ---- renamed blocks and items -----------------------------------------------------
        alias("bed", "red_bed");
        // Ids are tried in order: item tries beetroot first, while block moves on to beetroots
        // when beetroot is not a registered block.
        alias("beetroot", "beetroot", "beetroots");
        alias("nether_brick", "nether_bricks");
        alias("brick_block", "bricks");
        // The bracketed state stays in the id that block returns, but item and the registry checks
        // cut it off, so the lookup itself uses cave_vines alone.
        alias("cave_vines_head_with_berries", "cave_vines[berries=true]");
        alias("cave_vines_body_with_berries", "cave_vines_plant[berries=true]");
        // iron_chain is tried before chain, so the first of the two that the registry holds is
        // used.
        alias("chain", "iron_chain", "chain");
        // Ids in the edu namespace are checked as written; plain keeps that namespace, so the
        // reverse key is edu:heat_block too.
        alias("chemical_heat", "edu:heat_block");
        alias("daylight_detector_inverted", "daylight_detector[inverted=true]");
        alias("deadbush", "dead_bush");
        alias("dirt_with_roots", "rooted_dirt");
        // The reverse walk skips bracketed ids, so a double smooth stone slab maps back through
        // the double-slab rule in bedrock(state) instead of this alias.
        alias("double_stone_slab", "smooth_stone_slab[type=double]");
        alias("double_stone_slab2", "red_sandstone_slab[type=double]");
        alias("double_wooden_slab", "oak_slab[type=double]");
        alias("normal_stone_double_slab", "stone_slab[type=double]");
        alias("end_brick_stairs", "end_stone_brick_stairs");
        alias("end_bricks", "end_stone_bricks");
        alias("fence_gate", "oak_fence_gate");
        alias("flowing_lava", "lava");
        alias("flowing_water", "water");
        alias("frame", "item_frame");
        alias("glow_frame", "glow_item_frame");
        alias("frog_spawn", "frogspawn");
        alias("golden_rail", "powered_rail");
        alias("grass_path", "dirt_path");
        alias("hardened_clay", "terracotta");
        alias("magma", "magma_block");
        alias("melon_block", "melon");
        alias("mob_spawner", "spawner");
        alias("noteblock", "note_block");
        alias("normal_stone_stairs", "stone_stairs");
        alias("piston_arm_collision", "piston_head");
        // Both spellings give the same id; when several aliases share an id, the reverse table
        // keeps whichever one the map iteration reaches first.
        alias("pistonArmCollision", "piston_head");
        alias("sticky_piston_arm_collision", "piston_head[type=sticky]");
        alias("portal", "nether_portal");
        // Only the unpowered alias gives the bare comparator id to the reverse table, because the
        // powered one carries a bracketed state.
        alias("powered_comparator", "comparator[powered=true]");
        alias("unpowered_comparator", "comparator");
        alias("powered_repeater", "repeater[powered=true]");
        alias("unpowered_repeater", "repeater");
        alias("prismarine_bricks_stairs", "prismarine_brick_stairs");
        alias("quartz_ore", "nether_quartz_ore");
        alias("red_nether_brick", "red_nether_bricks");
        alias("reeds", "sugar_cane");
        alias("silver_glazed_terracotta", "light_gray_glazed_terracotta");
        alias("silver_shulker_box", "light_gray_shulker_box");
        alias("undyed_shulker_box", "shulker_box");
        alias("skull", "skeleton_skull");
        alias("slime", "slime_block");
        alias("small_dripleaf_block", "small_dripleaf");
        alias("snow_layer", "snow");
        alias("standing_banner", "white_banner");
        alias("wall_banner", "white_wall_banner");
        alias("standing_sign", "oak_sign");
        alias("wall_sign", "oak_wall_sign");
        alias("darkoak_standing_sign", "dark_oak_sign");
        alias("darkoak_wall_sign", "dark_oak_wall_sign");
        alias("stonecutter_block", "stonecutter");
        alias("trapdoor", "oak_trapdoor");
        alias("trip_wire", "tripwire");
        alias("waterlily", "lily_pad");
        alias("waxed_copper", "waxed_copper_block");
        alias("web", "cobweb");
        alias("wooden_button", "oak_button");
        alias("wooden_door", "oak_door");
        alias("wooden_pressure_plate", "oak_pressure_plate");
        alias("yellow_flower", "dandelion");
        alias("azalea_leaves_flowered", "flowering_azalea_leaves");
        alias("unlit_redstone_torch", "redstone_torch[lit=false]");
        alias("invisibleBedrock", "barrier");
        alias("glowingobsidian", "obsidian");
        alias("movingBlock", "moving_piston");
        alias("lit_pumpkin", "jack_o_lantern");
        // bedrock(state) also recognises these lit blocks by their lit property, so these
        // bracketed aliases serve only the Bedrock-to-Java direction.
        alias("lit_furnace", "furnace[lit=true]");
        alias("lit_blast_furnace", "blast_furnace[lit=true]");
        alias("lit_smoker", "smoker[lit=true]");
        alias("lit_redstone_lamp", "redstone_lamp[lit=true]");
        alias("lit_redstone_ore", "redstone_ore[lit=true]");
        alias("lit_deepslate_redstone_ore", "deepslate_redstone_ore[lit=true]");
        // grass_block is removed from the reverse table later, so a Java grass block keeps its own
        // name.
        alias("grass", "grass_block");
        alias("double_plant", "sunflower");
        alias("red_flower", "poppy");
        alias("concretepowder", "white_concrete_powder");
        alias("stained_hardened_clay", "white_terracotta");
        // Both sign and standing_sign point at oak_sign; the reverse entry is pinned to
        // standing_sign after the walk.
        alias("sign", "oak_sign");
        alias("empty_map", "map");
        alias("fireworks", "firework_rocket");
        alias("fireworksCharge", "firework_star");
        alias("netherbrick", "nether_brick");
        alias("clownfish", "tropical_fish");
        alias("zombie_pigman_spawn_egg", "zombified_piglin_spawn_egg");
        alias("rapid_fertilizer", "edu:super_fertilizer");
        // edu:slate is also aux 0 of the board family, and families are walked first, so the
        // reverse table maps it to board rather than chalkboard.
        alias("chalkboard", "edu:slate");
        alias("camera", "edu:camera");
        alias("record_11", "music_disc_11");
        alias("turtle_shell_piece", "turtle_scute");
        alias("scute", "turtle_scute");
        alias("lodestonecompass", "compass");
        alias("appleEnchanted", "enchanted_golden_apple");
        // Here melon means the slice item first; the melon block is also reachable through
        // melon_block.
        alias("melon", "melon_slice", "melon");
        alias("speckled_melon", "glistering_melon_slice");
        alias("muttonRaw", "mutton");
        alias("muttonCooked", "cooked_mutton");
        // dye also has a family, so candidates tries the aux-selected dye first and black_dye
        // second.
        alias("dye", "black_dye");

        // ---- colored families ---------------------------------------------------------------
        family("wool",              "white_wool", "orange_wool", "magenta_wool", "light_blue_wool",
                "yellow_wool", "lime_wool", "pink_wool", "gray_wool",
                "light_gray_wool", "cyan_wool", "purple_wool", "blue_wool",
                "brown_wool", "green_wool", "red_wool", "black_wool");
        // Hard glass lives in the edu namespace but follows the wool color order, so aux 14 gives
        // edu:hard_red_stained_glass.
        family("hard_stained_glass", "edu:hard_white_stained_glass", "edu:hard_orange_stained_glass",
                "edu:hard_magenta_stained_glass", "edu:hard_light_blue_stained_glass", "edu:hard_yellow_stained_glass", "edu:hard_lime_stained_glass",
                "edu:hard_pink_stained_glass", "edu:hard_gray_stained_glass", "edu:hard_light_gray_stained_glass", "edu:hard_cyan_stained_glass",
                "edu:hard_purple_stained_glass", "edu:hard_blue_stained_glass", "edu:hard_brown_stained_glass", "edu:hard_green_stained_glass",
                "edu:hard_red_stained_glass", "edu:hard_black_stained_glass");
        family("hard_stained_glass_pane", "edu:hard_white_stained_glass_pane", "edu:hard_orange_stained_glass_pane",
                "edu:hard_magenta_stained_glass_pane", "edu:hard_light_blue_stained_glass_pane", "edu:hard_yellow_stained_glass_pane",
                "edu:hard_lime_stained_glass_pane", "edu:hard_pink_stained_glass_pane", "edu:hard_gray_stained_glass_pane",
                "edu:hard_light_gray_stained_glass_pane", "edu:hard_cyan_stained_glass_pane", "edu:hard_purple_stained_glass_pane",
                "edu:hard_blue_stained_glass_pane", "edu:hard_brown_stained_glass_pane", "edu:hard_green_stained_glass_pane",
                "edu:hard_red_stained_glass_pane", "edu:hard_black_stained_glass_pane");
        // Together with the bed alias, the aux-selected bed is tried first and red_bed after it.
        family("bed",               "white_bed", "orange_bed", "magenta_bed", "light_blue_bed", "yellow_bed",
                "lime_bed", "pink_bed", "gray_bed", "light_gray_bed", "cyan_bed", "purple_bed", "blue_bed",
                "brown_bed", "green_bed", "red_bed", "black_bed");
        // Banners, glow sticks, balloons and dyes use the dye order, which runs from black to white.
        family("banner",            "black_banner", "red_banner", "green_banner", "brown_banner",
                "blue_banner", "purple_banner", "cyan_banner", "light_gray_banner",
                "gray_banner", "pink_banner", "lime_banner", "yellow_banner",
                "light_blue_banner", "magenta_banner", "orange_banner", "white_banner");
        family("glow_stick",        "edu:glow_stick_black", "edu:glow_stick_red",
                "edu:glow_stick_green", "edu:glow_stick_brown", "edu:glow_stick_blue", "edu:glow_stick_purple",
                "edu:glow_stick_cyan", "edu:glow_stick_light_gray", "edu:glow_stick_gray", "edu:glow_stick_pink",
                "edu:glow_stick_lime", "edu:glow_stick_yellow", "edu:glow_stick_light_blue", "edu:glow_stick_magenta",
                "edu:glow_stick_orange", "edu:glow_stick_white");
        family("balloon",           "edu:balloon_black", "edu:balloon_red",
                "edu:balloon_green", "edu:balloon_brown", "edu:balloon_blue", "edu:balloon_purple",
                "edu:balloon_cyan", "edu:balloon_light_gray", "edu:balloon_gray", "edu:balloon_pink",
                "edu:balloon_lime", "edu:balloon_yellow", "edu:balloon_light_blue", "edu:balloon_magenta",
                "edu:balloon_orange", "edu:balloon_white");
        family("dye",               "black_dye", "red_dye",
                "green_dye", "brown_dye", "blue_dye", "purple_dye",
                "cyan_dye", "light_gray_dye", "gray_dye", "pink_dye",
                "lime_dye", "yellow_dye", "light_blue_dye", "magenta_dye",
                "orange_dye", "white_dye");
        family("compound",          "edu:salt", "edu:sodium_oxide", "edu:lye",
                "edu:magnesium_nitrate", "edu:iron_sulfide", "edu:lithium_hydride",
                "edu:sodium_hydride", "edu:calcium_bromide", "edu:magnesium_oxide",
                "edu:sodium_acetate", "edu:luminol", "edu:aluminum_oxide",
                "edu:boron_trioxide", "edu:soap", "edu:polyethylene",
                "edu:garbage", "edu:magnesium_salts", "edu:sulfate",
                "edu:barium_sulfate", "edu:potassium_chloride", "edu:mercuric_chloride",
                "edu:cerium_chloride", "edu:tungsten_chloride", "edu:calcium_chloride",
                "edu:water", "edu:glue", "edu:hypochlorite",
                "edu:crude_oil", "edu:latex", "edu:potassium_iodide",
                "edu:sodium_fluoride", "edu:benzene", "edu:hydrogen_peroxide",
                "edu:ammonia", "edu:sodium_hypochlorite");
        // Four members for aux 0 to 3; any higher aux falls back to eye drops.
        family("medicine",          "edu:eye_drops", "edu:tonic", "edu:antidote", "edu:elixir");

        // ---- other families, indexed by aux ------------------------------------------------
        family("anvil",             "anvil", "chipped_anvil", "damaged_anvil");
        // Aux 0 to 13 each select a wall; any larger aux falls back to cobblestone_wall.
        family("cobblestone_wall",  "cobblestone_wall", "mossy_cobblestone_wall", "granite_wall",
                "diorite_wall", "andesite_wall", "sandstone_wall", "brick_wall", "stone_brick_wall",
                "mossy_stone_brick_wall", "nether_brick_wall", "end_stone_brick_wall",
                "prismarine_wall", "red_sandstone_wall", "red_nether_brick_wall");
        family("dirt",              "dirt", "coarse_dirt");
        family("prismarine",        "prismarine", "dark_prismarine", "prismarine_bricks");
        // Aux 0, 1 and 3 all give purpur_block and aux 2 gives the pillar; the reverse walk keeps
        // aux 0 for purpur_block.
        family("purpur_block",      "purpur_block", "purpur_block", "purpur_pillar", "purpur_block");
        family("quartz_block",      "quartz_block", "chiseled_quartz_block",
                "quartz_pillar", "smooth_quartz");
        family("red_sandstone",     "red_sandstone", "chiseled_red_sandstone", "cut_red_sandstone",
                "smooth_red_sandstone");
        family("sand",              "sand", "red_sand");
        family("sandstone",         "sandstone", "chiseled_sandstone", "cut_sandstone",
                "smooth_sandstone");
        family("sponge",            "sponge", "wet_sponge");
        // Aux 0 and 1 give plain tnt and 2 and 3 the underwater variant, so the reverse table maps
        // edu:underwater_tnt to aux 2.
        family("tnt",               "tnt", "tnt", "edu:underwater_tnt", "edu:underwater_tnt");

        family("stonebrick",        "stone_bricks", "mossy_stone_bricks", "cracked_stone_bricks",
                "chiseled_stone_bricks");
        family("monster_egg",       "infested_stone", "infested_cobblestone", "infested_stone_bricks",
                "infested_mossy_stone_bricks", "infested_cracked_stone_bricks",
                "infested_chiseled_stone_bricks");
        // candidates keeps only the low three bits of slab aux, so aux 9 selects sandstone_slab at
        // index 1.
        family("stone_block_slab",  "smooth_stone_slab", "sandstone_slab", "oak_slab", "cobblestone_slab",
                "brick_slab", "stone_brick_slab", "quartz_slab", "nether_brick_slab");
        family("stone_block_slab2", "red_sandstone_slab", "purpur_slab", "prismarine_slab",
                "dark_prismarine_slab", "prismarine_brick_slab", "mossy_cobblestone_slab",
                "smooth_sandstone_slab", "red_nether_brick_slab");
        family("stone_block_slab3", "end_stone_brick_slab", "smooth_red_sandstone_slab",
                "polished_andesite_slab", "andesite_slab", "diorite_slab", "polished_diorite_slab",
                "granite_slab", "polished_granite_slab");
        // Five members only, so masked aux 5 to 7 fall back to mossy_stone_brick_slab.
        family("stone_block_slab4", "mossy_stone_brick_slab", "smooth_quartz_slab", "stone_slab",
                "cut_sandstone_slab", "cut_red_sandstone_slab");
        // Aux 0 and 1 give short_grass, and aux 2 and 3 give fern.
        family("tallgrass",         "short_grass", "short_grass", "fern", "fern");
        family("wood",              "oak_wood", "spruce_wood", "birch_wood", "jungle_wood", "acacia_wood",
                "dark_oak_wood");
        family("board",             "edu:slate", "edu:poster", "edu:board");

        // Each stone variant gets its own explicit reverse entry later, which replaces the stone
        // aux this family would give it.
        family("stone",             "stone", "granite", "polished_granite", "diorite", "polished_diorite",
                "andesite", "polished_andesite");
        family("planks",            "oak_planks", "spruce_planks", "birch_planks", "jungle_planks",
                "acacia_planks", "dark_oak_planks");
        // log and log2 are masked to three bits, so log aux 9 gives spruce_log and log aux 5 falls
        // back to oak_log.
        family("log",               "oak_log", "spruce_log", "birch_log", "jungle_log");
        family("log2",              "acacia_log", "dark_oak_log");
        // Leaves are not masked, so aux 4 and above fall back to oak_leaves.
        family("leaves",            "oak_leaves", "spruce_leaves", "birch_leaves", "jungle_leaves");
        family("leaves2",           "acacia_leaves", "dark_oak_leaves");
        family("sapling",           "oak_sapling", "spruce_sapling", "birch_sapling", "jungle_sapling",
                "acacia_sapling", "dark_oak_sapling");
        // These families keep only the lowest aux bit, so coral_fan_hang aux 3 gives
        // brain_coral_wall_fan; coral_fan_hang3 sends odd aux to horn as well, because index 1 is
        // out of range.
        family("coral_fan_hang",    "tube_coral_wall_fan", "brain_coral_wall_fan");
        family("coral_fan_hang2",   "bubble_coral_wall_fan", "fire_coral_wall_fan");
        family("coral_fan_hang3",   "horn_coral_wall_fan");

        // ---- entities ---------------------------------------------------------------------
        mob("zombie_pigman", "zombified_piglin");
        mob("evocation_illager", "evoker");
        mob("evocation_fang", "evoker_fangs");
        mob("xp_bottle", "experience_bottle");
        mob("xp_orb", "experience_orb");
        mob("fireworks_rocket", "firework_rocket");
        mob("tropicalfish", "tropical_fish");
        // Splash and lingering potions both list potion second, so the reverse entry for potion is
        // pinned after the walk.
        mob("splash_potion", "splash_potion", "potion");
        // oak_boat is tried before boat.
        mob("boat", "oak_boat", "boat");
        mob("chest_boat", "oak_chest_boat", "chest_boat");
        mob("ender_crystal", "end_crystal");
        mob("thrown_trident", "trident");
        // Education entities are in the edu namespace and map back by their full id.
        mob("npc", "edu:npc");
        mob("agent", "edu:agent");
        mob("wither_skull_dangerous", "wither_skull");
        mob("lingering_potion", "lingering_potion", "potion");

        // ---- reverse tables ---------------------------------------------------------------
        // Walked forwards so the lowest aux wins; anvil damage is stored in steps of 4.
        for (Map.Entry<String, String[]> entry : FAMILIES.entrySet()) {
            String[] value = entry.getValue();
            // Anvil damage sits above two low bits, so chipped_anvil at index 1 is stored as aux 4
            // and damaged_anvil as 8, matching the shift by two in candidates.
            int step = entry.getKey().equals("anvil") ? 4 : 1;
            for (int index = 0; index < value.length; index++) {
                // plain strips minecraft: and any state, so the keys match the names that
                // bedrockName looks up.
                REVERSE.putIfAbsent(plain(value[index]), new Ref(entry.getKey(), index * step));
            }
        }
        for (Map.Entry<String, String[]> entry : ALIASES.entrySet()) {
            for (String id : entry.getValue()) {
                // Ids with a state are skipped, so a stateful alias such as powered_comparator
                // never claims the bare id.
                if (id.indexOf('[') < 0) {
                    REVERSE.putIfAbsent(plain(id), new Ref(entry.getKey(), 0));
                }
            }
        }
        // These ids keep their own name on Bedrock.
        for (String id : new String[]{"stone", "oak_planks", "oak_log", "oak_leaves", "oak_sapling", "white_wool",
                "dirt", "sand", "sponge", "tnt", "sandstone", "red_sandstone", "prismarine", "anvil",
                "cobblestone_wall", "quartz_block", "purpur_block", "short_grass", "grass_block", "red_bed", "melon",
                "melon_slice", "map", "oak_sign", "red_flower"}) {
            // With these entries removed, bedrockName falls back to the Java path itself, e.g.
            // dirt stays dirt with aux 0 instead of taking a family or alias name.
            REVERSE.remove(id);
        }
        // Written after the walks, so these entries hold whatever the iteration order was; granite
        // becomes granite 0 rather than stone 1.
        REVERSE.put("granite", new Ref("granite", 0));
        REVERSE.put("polished_granite", new Ref("polished_granite", 0));
        REVERSE.put("diorite", new Ref("diorite", 0));
        REVERSE.put("polished_diorite", new Ref("polished_diorite", 0));
        REVERSE.put("andesite", new Ref("andesite", 0));
        REVERSE.put("polished_andesite", new Ref("polished_andesite", 0));
        REVERSE.put("edu:heat_block", new Ref("chemical_heat", 0));
        REVERSE.put("edu:super_fertilizer", new Ref("rapid_fertilizer", 0));
        // Dark oak signs need the Bedrock darkoak spelling, which the generic sign rule in
        // bedrockName would give as dark_oak_standing_sign.
        REVERSE.put("dark_oak_sign", new Ref("darkoak_standing_sign", 0));
        REVERSE.put("dark_oak_wall_sign", new Ref("darkoak_wall_sign", 0));
        // oak_sign was removed just above and is put back with the standing_sign name, settling
        // the clash between the sign and standing_sign aliases.
        REVERSE.put("oak_sign", new Ref("standing_sign", 0));
        REVERSE.put("cobweb", new Ref("web", 0));
        for (Map.Entry<String, String[]> entry : MOBS.entrySet()) {
            for (String id : entry.getValue()) {
                // Each entity id listed for a mob maps back to that mob name; a shared id keeps
                // whichever mob the iteration reaches first.
                MOBS_REVERSE.putIfAbsent(plain(id), entry.getKey());
            }
        }
        // potion is listed by both splash_potion and lingering_potion, so it is pinned after the
        // walk.
        MOBS_REVERSE.put("potion", "splash_potion");
    }

    /**
     * A later call under the same name replaces the earlier ids.
     */
    private static void alias(String name, String... ids) {
        ALIASES.put(name, ids);
    }

    /**
     * The array index is the aux value before any masking that candidates applies.
     */
    private static void family(String name, String... ids) {
        FAMILIES.put(name, ids);
    }

    private static void mob(String name, String... ids) {
        MOBS.put(name, ids);
    }

    /** Drops a bracketed state and a {@code minecraft:} namespace. */
    private static String plain(String id) {
        // Cutting at the first bracket drops the whole state, e.g. cave_vines[berries=true]
        // becomes cave_vines.
        int bracket = id.indexOf('[');
        if (bracket >= 0) {
            id = id.substring(0, bracket);
        }
        // The prefix minecraft: is ten characters long; other namespaces such as edu: are kept.
        return id.startsWith("minecraft:") ? id.substring(10) : id;
    }

    /**
     * Builds the registry key from the id without its bracketed state; a namespace-free id is
     * passed to class_2960.method_60654 unchanged.
     */
    private static class_2960 idOf(String id) {
        int bracket = id.indexOf('[');
        return class_2960.method_60654(bracket >= 0 ? id.substring(0, bracket) : id);
    }

    private static boolean isBlock(String id) {
        try {
            // Any RuntimeException from building or checking the key counts as not registered, so
            // the candidate loops simply move on to the next id.
            return class_7923.field_41175.method_10250(idOf(id));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Same check as isBlock, made against the registry in field_41178.
     */
    private static boolean isItem(String id) {
        try {
            return class_7923.field_41178.method_10250(idOf(id));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Same check, made against the registry in field_41177, which entity uses.
     */
    private static boolean isEntity(String id) {
        try {
            return class_7923.field_41177.method_10250(idOf(id));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Java ids to try, in order, for a Bedrock name and aux. */
    private static String[] candidates(String name, int aux) {
        // The prefix is stripped for the table lookups, but the generic fallback at the end still
        // uses the original name.
        String bare = name.startsWith("minecraft:") ? name.substring(10) : name;
        String[] family = FAMILIES.get(bare);
        if (family != null) {
            // A negative aux is clamped to 0.
            int index = Math.max(0, aux);
            // For the anvil, aux 4 becomes index 1, and aux 12 becomes index 3, which is past the
            // end and falls back to anvil.
            if (bare.equals("anvil")) {
                index >>= 2;
            } else if (!bare.startsWith("stone_block_slab") && !bare.equals("wood") && !bare.equals("log")
                    && !bare.equals("log2")) {
                // Families other than slab, wood and log use the aux as is, except coral fan
                // hangs, which keep only the low bit: aux 2 gives index 0 and aux 3 gives index 1.
                if (bare.startsWith("coral_fan_hang")) {
                    index &= 1;
                }
            } else {
                // Slab, wood, log and log2 keep the low three bits, so stone_block_slab aux 12
                // gives index 4, brick_slab.
                index &= 7;
            }
            // An out-of-range index falls back to the first member, e.g. wool aux 16 gives
            // white_wool.
            String member = index < family.length ? family[index] : family[0];
            String[] aliases = ALIASES.get(bare);
            // When a name is both a family and an alias, the alias's first id is tried second,
            // e.g. bed aux 3 gives light_blue_bed and then red_bed.
            return aliases == null ? new String[]{member} : new String[]{member, aliases[0]};
        }
        String[] aliases = ALIASES.get(bare);
        if (aliases != null) {
            // The stored array itself is returned, so callers must not modify it.
            return aliases;
        }
        // Generic double slabs: polished_blackstone_double_slab becomes
        // polished_blackstone_slab[type=double].
        if (bare.endsWith("_double_slab")) {
            String base = bare.substring(0, bare.length() - "_double_slab".length());
            // A base ending in double_cut_copper drops the double, e.g.
            // waxed_double_cut_copper_double_slab gives waxed_cut_copper_slab[type=double].
            if (base.endsWith("double_cut_copper")) {
                base = base.replace("double_cut_copper", "cut_copper");
            }
            return new String[]{base + "_slab[type=double]"};
        }
        // Names containing double_cut_copper_slab skip every pattern rule and go straight to the
        // final return.
        if (!bare.startsWith("double_cut_copper_slab") && !bare.contains("_double_cut_copper_slab")) {
            if (bare.endsWith("_standing_sign")) {
                // A standing sign becomes the Java sign, with darkoak spelt dark_oak, e.g.
                // spruce_standing_sign gives spruce_sign.
                return new String[]{bare.replace("darkoak", "dark_oak").replace("_standing_sign", "_sign")};
            }
            if (bare.startsWith("light_block_")) {
                // light_block_ is twelve characters long, so light_block_7 becomes light[level=7].
                return new String[]{"light[level=" + bare.substring(12) + "]"};
            }
            if (bare.startsWith("record_")) {
                // record_ is seven characters long, so record_cat becomes music_disc_cat.
                return new String[]{"music_disc_" + bare.substring(7)};
            }
            if (bare.startsWith("sparkler")) {
                // The aux picks a dye color. Aux 1 is red, which has a sparkler, while aux 0 is
                // black, which has none and gives orange, as does any aux past 15.
                int index = Math.max(0, aux);
                String color = index < DYE_COLORS.length ? DYE_COLORS[index] : "orange";
                for (String sparkler : SPARKLER_COLORS) {
                    if (sparkler.equals(color)) {
                        return new String[]{"edu:sparkler_" + sparkler};
                    }
                }
                return new String[]{"edu:sparkler_orange"};
            }
            if (bare.equals("colored_torch_rg")) {
                // Aux 8 and above selects the second color in the name.
                return new String[]{aux >= 8 ? "edu:colored_torch_green" : "edu:colored_torch_red"};
            }
            if (bare.equals("colored_torch_bp")) {
                return new String[]{aux >= 8 ? "edu:colored_torch_purple" : "edu:colored_torch_blue"};
            }
            if (bare.equals("chemistry_table")) {
                String[] tables = {"edu:compound_creator", "edu:material_reducer", "edu:element_constructor",
                        "edu:lab_table"};
                // Each table takes four aux values: 0 to 3 give compound_creator, 4 to 7 give
                // material_reducer, and 12 and up give lab_table.
                return new String[]{tables[Math.min(3, Math.max(0, aux) >> 2)]};
            }
            // An aux of 0 or below skips the egg lookup and falls through to the generic rule.
            if (bare.equals("spawn_egg") && aux > 0) {
                // The mob name for the aux comes from MakeCodeIds.mobName, and entity resolves it
                // to a registered entity id through the mob table.
                String mobName = MakeCodeIds.mobName(aux);
                String entityId = mobName != null ? entity(mobName) : null;
                if (entityId != null) {
                    // plain drops a minecraft: prefix but keeps edu:, so a registered edu:npc
                    // gives edu:npc_spawn_egg.
                    return new String[]{plain(entityId) + "_spawn_egg"};
                }
                if (mobName != null) {
                    // For a mob with no registered entity, the egg is tried without a namespace
                    // first and then under edu.
                    return new String[]{mobName + "_spawn_egg", "edu:" + mobName + "_spawn_egg"};
                }
            }
            // A namespaced name is tried exactly as given, prefix included.
            if (name.indexOf(':') > 0) {
                return new String[]{name};
            }
            // The bare name is tried before the edu one, so a vanilla id wins over an education id
            // with the same path.
            return new String[]{bare, "edu:" + bare};
        }
        // double_cut_copper_slab becomes cut_copper_slab[type=double], and a waxed prefix is kept.
        return new String[]{bare.replace("double_cut_copper_slab", "cut_copper_slab") + "[type=double]"};
    }

    /** The first registered block for a Bedrock name and aux, with its state if any. */
    public static @Nullable String block(String name, int aux) {
        // The returned id keeps any bracketed state from the candidate, e.g.
        // cave_vines_head_with_berries gives cave_vines[berries=true] when cave_vines is
        // registered.
        for (String id : candidates(name, aux)) {
            if (isBlock(id)) {
                return id;
            }
        }
        return null;
    }

    /** The first registered item for a Bedrock name and aux, falling back to the block's item. */
    public static @Nullable String item(String name, int aux) {
        for (String id : candidates(name, aux)) {
            // Item ids carry no state, so the bracket is cut off before the check and the bare id
            // is returned.
            String bare = id.indexOf('[') >= 0 ? id.substring(0, id.indexOf('[')) : id;
            if (isItem(bare)) {
                return bare;
            }
        }
        // When no candidate is an item, the block path is retried and the block's own item is
        // taken, unless that item is class_1802.field_8162.
        String blockId = block(name, aux);
        if (blockId != null) {
            class_1792 blockItem = class_7923.field_41175.method_10223(idOf(blockId)).method_8389();
            if (blockItem != class_1802.field_8162) {
                // This result is the registry key's full string form, unlike the candidate strings
                // returned above.
                return class_7923.field_41178.method_10221(blockItem).toString();
            }
        }
        return null;
    }

    /** The first registered entity type for a Bedrock mob name. */
    public static @Nullable String entity(String name) {
        String bare = name.startsWith("minecraft:") ? name.substring(10) : name;
        // Mob names missing from the table are tried bare and then under edu, the same fallback
        // that candidates uses.
        String[] ids = MOBS.get(bare);
        for (String id : ids != null ? ids : new String[]{bare, "edu:" + bare}) {
            if (isEntity(id)) {
                return id;
            }
        }
        return null;
    }

    public static Ref bedrock(class_2680 state) {
        // The namespace is dropped only for minecraft, matching how REVERSE keys are stored, so
        // edu blocks are looked up as edu:name.
        class_2960 key = class_7923.field_41175.method_10221(state.method_26204());
        String name = key.method_12836().equals("minecraft") ? key.method_12832() : key.toString();
        // A double slab maps to the Bedrock double-slab name, e.g. oak_slab with type=double gives
        // oak_double_slab, which candidates turns back into oak_slab[type=double].
        if (name.endsWith("_slab") && "double".equals(property(state, "type"))) {
            return new Ref(name.substring(0, name.length() - 5) + "_double_slab", 0);
        }
        // Only these six blocks get a lit_ name from their lit property; every other block goes
        // through the reverse table.
        if ("true".equals(property(state, "lit")) && (name.equals("furnace") || name.equals("blast_furnace")
                || name.equals("smoker") || name.equals("redstone_lamp") || name.equals("redstone_ore")
                || name.equals("deepslate_redstone_ore"))) {
            return new Ref("lit_" + name, 0);
        }
        return bedrockName(name);
    }

    private static @Nullable String property(class_2680 state, String name) {
        // The raw cast lets each property be handled without knowing its value type; valueName
        // recovers that type.
        for (class_2769 property : (Collection<class_2769>) (Collection) state.method_28501()) {
            if (property.method_11899().equals(name)) {
                // Returns the value at the first property with a matching name; a missing property
                // gives null, which the equals calls in bedrock(state) treat as no match.
                return valueName(state, property);
            }
        }
        return null;
    }

    private static <T extends Comparable<T>> String valueName(class_2680 state, class_2769<T> property) {
        // The type parameter ties the value read from the state to the same property's naming
        // method, which the raw loop above cannot express.
        return property.method_11901(state.method_11654(property));
    }

    public static Ref bedrock(class_1792 item) {
        class_2960 key = class_7923.field_41178.method_10221(item);
        // Items go through the same reverse table and fallbacks as blocks.
        return bedrockName(key.method_12836().equals("minecraft") ? key.method_12832() : key.toString());
    }

    private static Ref bedrockName(String name) {
        // Explicit and derived table entries take precedence over every pattern rule below.
        Ref ref = REVERSE.get(name);
        if (ref != null) {
            return ref;
        }
        if (name.indexOf(':') >= 0) {
            // Unmatched ids lose their namespace here, so edu:foo comes back as foo.
            name = name.substring(name.indexOf(':') + 1);
        }
        // Only standing signs (not wall or hanging signs) get the "_standing_sign" name.
        if (!name.endsWith("_wall_sign") && (!name.endsWith("_sign") || name.endsWith("hanging_sign"))
                || !name.endsWith("_sign") || name.endsWith("_wall_sign")) {
            if (name.startsWith("music_disc_")) {
                // music_disc_ is eleven characters long, so music_disc_cat maps back to
                // record_cat.
                return new Ref("record_" + name.substring(11), 0);
            }
            // Any other name maps to itself with aux 0.
            return new Ref(name, 0);
        }
        // Reached only by names that end in _sign but in neither _wall_sign nor hanging_sign, so
        // spruce_sign becomes spruce_standing_sign.
        return new Ref(name.replace("_sign", "_standing_sign"), 0);
    }

    public static String bedrock(class_1299<?> type) {
        class_2960 key = class_7923.field_41177.method_10221(type);
        String path = key.method_12832();
        // The path is used for minecraft and the full id otherwise, e.g. zombified_piglin gives
        // zombie_pigman and edu:agent gives agent.
        String mobName = MOBS_REVERSE.get(key.method_12836().equals("minecraft") ? path : key.toString());
        // Without a table entry only the path is returned, so an unlisted edu entity loses its
        // namespace.
        return mobName != null ? mobName : path;
    }
}
