/*
 * Holds pure data for the chemistry features: arrays and maps read by index or by item id, with no
 * methods. SYMBOLS and MASS share the atomic-number index from 0 to 118, so each holds 119
 * entries. The four COMPOUND_ arrays share the compound index, and NATURAL_ITEMS pairs with
 * NATURAL_RECIPES the same way. An entry such as {11, 1, 17, 1} reads as SYMBOLS[11] "Na" once and
 * SYMBOLS[17] "Cl" once, so every list has even length. COMPOUND_MAKEUP matches COMPOUND_RECIPES
 * except for magnesium salts, and charcoal, ink sac and sugar reduce to the same lists they are
 * made from.
 */
package edu.elrotor.data;

import java.util.Map;

/**
 * Chemistry tables: element symbols and main-isotope mass numbers, the compounds with their
 * formulas, recipes and makeup, the vanilla items the Compound Creator makes, and what the
 * Material Reducer breaks ordinary items into.
 *
 * <p>Element lists are flat {@code [z, count, z, count, ...]} arrays, each element once.
 */
public final class ChemData {

    /** Element symbols by atomic number; index 0 is the unknown element. */
    public static final String[] SYMBOLS = {
            "?",
            "H", "He", "Li", "Be", "B", "C", "N", "O", "F", "Ne",
            "Na", "Mg", "Al", "Si", "P", "S", "Cl", "Ar", "K", "Ca",
            "Sc", "Ti", "V", "Cr", "Mn", "Fe", "Co", "Ni", "Cu", "Zn",
            "Ga", "Ge", "As", "Se", "Br", "Kr", "Rb", "Sr", "Y", "Zr",
            "Nb", "Mo", "Tc", "Ru", "Rh", "Pd", "Ag", "Cd", "In", "Sn",
            "Sb", "Te", "I", "Xe", "Cs", "Ba", "La", "Ce", "Pr", "Nd",
            "Pm", "Sm", "Eu", "Gd", "Tb", "Dy", "Ho", "Er", "Tm", "Yb",
            "Lu", "Hf", "Ta", "W", "Re", "Os", "Ir", "Pt", "Au", "Hg",
            "Tl", "Pb", "Bi", "Po", "At", "Rn", "Fr", "Ra", "Ac", "Th",
            "Pa", "U", "Np", "Pu", "Am", "Cm", "Bk", "Cf", "Es", "Fm",
            "Md", "No", "Lr", "Rf", "Db", "Sg", "Bh", "Hs", "Mt", "Ds",
            "Rg", "Cn", "Nh", "Fl", "Mc", "Lv", "Ts", "Og"};

    /**
     * Mass number of each element's main isotope (the most abundant one, or the longest-lived
     * for elements with no stable isotope), by atomic number.
     */
    public static final int[] MASS = {
            0,
            1, 4, 7, 9, 11, 12, 14, 16, 19, 20,
            23, 24, 27, 28, 31, 32, 35, 40, 39, 40,
            45, 48, 51, 52, 55, 56, 59, 58, 63, 64,
            69, 74, 75, 80, 79, 84, 85, 88, 89, 90,
            93, 98, 98, 102, 103, 106, 107, 114, 115, 120,
            121, 130, 127, 132, 133, 138, 139, 140, 141, 142,
            145, 152, 153, 158, 159, 164, 165, 166, 169, 174,
            175, 180, 181, 184, 187, 192, 193, 195, 197, 202,
            205, 208, 209, 209, 210, 222, 223, 226, 227, 232,
            231, 238, 237, 244, 243, 247, 247, 251, 252, 257,
            258, 259, 266, 267, 268, 269, 270, 269, 278, 281,
            282, 285, 286, 289, 290, 293, 294, 294};

    /** The compounds; the index is the compound's aux value in Code Builder. */
    public static final String[] COMPOUND_IDS = {
            "salt", "sodium_oxide", "lye", "magnesium_nitrate", "iron_sulfide",
            "lithium_hydride", "sodium_hydride", "calcium_bromide", "magnesium_oxide", "sodium_acetate",
            "luminol", "aluminum_oxide", "boron_trioxide", "soap", "polyethylene",
            "garbage", "magnesium_salts", "sulfate", "barium_sulfate", "potassium_chloride",
            "mercuric_chloride", "cerium_chloride", "tungsten_chloride", "calcium_chloride", "water",
            "glue", "hypochlorite", "crude_oil", "latex", "potassium_iodide",
            "sodium_fluoride", "benzene", "hydrogen_peroxide", "ammonia", "sodium_hypochlorite"};

    /** Formulas parallel to COMPOUND_IDS; empty where a compound has none. */
    public static final String[] COMPOUND_FORMULAS = {
            "NaCl", "Na₂O", "NaOH", "Mg(NO₃)₂", "FeS",
            "LiH", "NaH", "CaBr₂", "MgO", "NaC₂H₃O₂",
            "C₈H₇N₃O₂", "Al₂O₃", "B₂O₃", "C₁₈H₃₅NaO₂", "(C₂H₄)ₙ",
            "", "", "SO₄²⁻", "BaSO₄", "KCl",
            "HgCl₂", "CeCl₃", "WCl₆", "CaCl₂", "H₂O",
            "C₅H₅NO₂", "ClO⁻", "C₉H₂₀", "C₅H₈", "KI",
            "NaF", "C₆H₆", "H₂O₂", "NH₃", "NaClO"};

    /**
     * What the Compound Creator's grid must hold for each compound, parallel to COMPOUND_IDS;
     * empty for compounds made elsewhere (garbage, and magnesium salts from the Lab Table).
     */
    public static final int[][] COMPOUND_RECIPES = {
            {11, 1, 17, 1},                 // NaCl
            {11, 2, 8, 1},                  // Na2O
            {11, 1, 8, 1, 1, 1},            // NaOH
            {12, 1, 7, 2, 8, 6},            // Mg(NO3)2
            {26, 1, 16, 1},                 // FeS
            {3, 1, 1, 1},                   // LiH
            {11, 1, 1, 1},                  // NaH
            {20, 1, 35, 2},                 // CaBr2
            {12, 1, 8, 1},                  // MgO
            {11, 1, 6, 2, 1, 3, 8, 2},      // NaC2H3O2
            {6, 8, 1, 7, 7, 3, 8, 2},       // C8H7N3O2
            {13, 2, 8, 3},                  // Al2O3
            {5, 2, 8, 3},                   // B2O3
            {6, 18, 1, 35, 11, 1, 8, 2},    // C18H35NaO2
            {6, 2, 1, 4},                   // (C2H4)n
            {},                             // garbage
            {},                             // magnesium salts
            {16, 1, 8, 4},                  // SO4
            {56, 1, 16, 1, 8, 4},           // BaSO4
            {19, 1, 17, 1},                 // KCl
            {80, 1, 17, 2},                 // HgCl2
            {58, 1, 17, 3},                 // CeCl3
            {74, 1, 17, 6},                 // WCl6
            {20, 1, 17, 2},                 // CaCl2
            {1, 2, 8, 1},                   // H2O
            {6, 5, 1, 5, 7, 1, 8, 2},       // C5H5NO2
            {17, 1, 8, 1},                  // ClO
            {6, 9, 1, 20},                  // C9H20
            {6, 5, 1, 8},                   // C5H8
            {19, 1, 53, 1},                 // KI
            {11, 1, 9, 1},                  // NaF
            {6, 6, 1, 6},                   // C6H6
            {1, 2, 8, 2},                   // H2O2
            {7, 1, 1, 3},                   // NH3
            {11, 1, 17, 1, 8, 1}};          // NaClO

    /**
     * What the Material Reducer gives back for each compound, parallel to COMPOUND_IDS. Magnesium
     * salts give back what the Lab Table made them from (magnesium and salt); garbage gives none.
     */
    public static final int[][] COMPOUND_MAKEUP = {
            {11, 1, 17, 1},
            {11, 2, 8, 1},
            {11, 1, 8, 1, 1, 1},
            {12, 1, 7, 2, 8, 6},
            {26, 1, 16, 1},
            {3, 1, 1, 1},
            {11, 1, 1, 1},
            {20, 1, 35, 2},
            {12, 1, 8, 1},
            {11, 1, 6, 2, 1, 3, 8, 2},
            {6, 8, 1, 7, 7, 3, 8, 2},
            {13, 2, 8, 3},
            {5, 2, 8, 3},
            {6, 18, 1, 35, 11, 1, 8, 2},
            {6, 2, 1, 4},
            {},
            {12, 1, 11, 1, 17, 1},
            {16, 1, 8, 4},
            {56, 1, 16, 1, 8, 4},
            {19, 1, 17, 1},
            {80, 1, 17, 2},
            {58, 1, 17, 3},
            {74, 1, 17, 6},
            {20, 1, 17, 2},
            {1, 2, 8, 1},
            {6, 5, 1, 5, 7, 1, 8, 2},
            {17, 1, 8, 1},
            {6, 9, 1, 20},
            {6, 5, 1, 8},
            {19, 1, 53, 1},
            {11, 1, 9, 1},
            {6, 6, 1, 6},
            {1, 2, 8, 2},
            {7, 1, 1, 3},
            {11, 1, 17, 1, 8, 1}};

    /** Vanilla items the Compound Creator also makes. */
    public static final String[] NATURAL_ITEMS = {
            "minecraft:charcoal", "minecraft:ink_sac", "minecraft:sugar"};

    /** Recipes parallel to NATURAL_ITEMS: C7H4O, FeSO4 (iron gall ink) and C6H12O6. */
    public static final int[][] NATURAL_RECIPES = {
            {6, 7, 1, 4, 8, 1},
            {26, 1, 16, 1, 8, 4},
            {6, 6, 1, 12, 8, 6}};

    /** What the Material Reducer breaks ordinary items into, by item id, from their real makeup. */
    public static final Map<String, int[]> REDUCTIONS = Map.ofEntries(
            Map.entry("minecraft:sand", new int[] {14, 1, 8, 2}),                  // SiO2
            Map.entry("minecraft:gravel", new int[] {14, 1, 8, 2}),
            Map.entry("minecraft:flint", new int[] {14, 1, 8, 2}),
            Map.entry("minecraft:quartz", new int[] {14, 1, 8, 2}),
            Map.entry("minecraft:glass", new int[] {11, 2, 20, 1, 14, 6, 8, 14}),  // Na2O·CaO·6SiO2
            Map.entry("minecraft:glass_bottle", new int[] {11, 2, 20, 1, 14, 6, 8, 14}),
            Map.entry("minecraft:clay_ball", new int[] {13, 2, 14, 2, 8, 9, 1, 4}), // Al2Si2O5(OH)4
            Map.entry("minecraft:granite", new int[] {19, 1, 13, 1, 14, 3, 8, 8}), // KAlSi3O8
            Map.entry("minecraft:diorite", new int[] {11, 1, 13, 1, 14, 3, 8, 8}), // NaAlSi3O8
            Map.entry("minecraft:calcite", new int[] {20, 1, 6, 1, 8, 3}),         // CaCO3
            Map.entry("minecraft:bone", new int[] {20, 5, 15, 3, 8, 13, 1, 1}),    // Ca5(PO4)3OH
            Map.entry("minecraft:bone_meal", new int[] {20, 5, 15, 3, 8, 13, 1, 1}),
            Map.entry("minecraft:coal", new int[] {6, 1}),
            Map.entry("minecraft:charcoal", new int[] {6, 7, 1, 4, 8, 1}),
            Map.entry("minecraft:diamond", new int[] {6, 1}),
            Map.entry("minecraft:emerald", new int[] {4, 3, 13, 2, 14, 6, 8, 18}), // Be3Al2Si6O18
            Map.entry("minecraft:iron_ingot", new int[] {26, 1}),
            Map.entry("minecraft:gold_ingot", new int[] {79, 1}),
            Map.entry("minecraft:ice", new int[] {1, 2, 8, 1}),                    // H2O
            Map.entry("minecraft:snowball", new int[] {1, 2, 8, 1}),
            Map.entry("minecraft:water_bucket", new int[] {1, 2, 8, 1}),
            Map.entry("minecraft:sugar", new int[] {6, 6, 1, 12, 8, 6}),           // C6H12O6
            Map.entry("minecraft:honey_bottle", new int[] {6, 6, 1, 12, 8, 6}),
            Map.entry("minecraft:ink_sac", new int[] {26, 1, 16, 1, 8, 4}),        // FeSO4
            Map.entry("minecraft:oak_log", new int[] {6, 6, 1, 10, 8, 5}),         // cellulose C6H10O5
            Map.entry("minecraft:paper", new int[] {6, 6, 1, 10, 8, 5}),
            Map.entry("minecraft:gunpowder", new int[] {19, 2, 7, 2, 8, 6, 16, 1, 6, 3})); // 2KNO3 + S + 3C

    /** The one extra item given back beside the elements, for the REDUCTIONS entries that have one. */
    public static final Map<String, String> REDUCTION_EXTRAS = Map.of(
            "minecraft:gravel", "minecraft:flint",
            "minecraft:water_bucket", "minecraft:bucket",
            "minecraft:honey_bottle", "minecraft:glass_bottle");

    /**
     * Not instantiable; the tables are reached statically. A compound inserted anywhere but the
     * end shifts every later aux value, and each new compound needs an entry at the same index in
     * all four COMPOUND_ arrays. Map.ofEntries and Map.of throw on a repeated key when the class
     * initialises, so each item id may appear only once per map.
     */
    private ChemData() {}
}
