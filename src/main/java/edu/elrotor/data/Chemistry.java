package edu.elrotor.data;

import edu.elrotor.item.CompoundItem;
import edu.elrotor.item.ElementBlockItem;
import edu.elrotor.registry.EduItems;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Periodic-table rules: which atoms can be constructed, which element sets
 * form a compound, and what compounds break down into.
 */
public final class Chemistry {
    /** Allowed neutron window around an element's main isotope. */
    public static final int ISOTOPE_BELOW = 2;
    /**
     * Window example: a main isotope of 6 neutrons allows 4 through 8 neutrons.
     */
    public static final int ISOTOPE_ABOVE = 2;

    public static final int MAX_PROTONS = 118;  // Oganesson
    public static final int MAX_ELECTRONS = 118;
    public static final int MAX_NEUTRONS = 180;

    /** Neutron count of the main isotope. */
    public static int mainNeutrons(int protons) {
        // protons indexes ChemData.MASS directly, so it must be within the table; isValidIsotope
        // checks 1..MAX_PROTONS before calling this.
        return ChemData.MASS[protons] - protons;
    }

    /**
     * True if this proton/neutron combination is an isotope we allow.
     * Hydrogen allows 0-2 neutrons; every other element must be within
     * two neutrons of its main isotope.
     */
    public static boolean isValidIsotope(int protons, int neutrons) {
        if (protons < 1 || protons > MAX_PROTONS) return false;
        // Hydrogen gets a fixed 0 to 2 window rather than one built around its main isotope.
        if (protons == 1) return neutrons >= 0 && neutrons <= 2;
        int main = mainNeutrons(protons);
        // The lower bound is clamped at 0 so a small main-isotope count never allows negative
        // neutrons.
        return neutrons >= Math.max(0, main - ISOTOPE_BELOW) && neutrons <= main + ISOTOPE_ABOVE;
    }

    /**
     * Build an Element carrying this many protons, but only if ALL of:
     * the protons are real, the desired charge equals the proton number
     * (a neutral atom), and the neutron count is an allowed isotope of this
     * element. Returns the proton number on success, or -1 if the constructed
     * atom isn't a real species.
     */
    public static int construct(int protons, int neutrons, int desiredCharge) {
        if (protons < 1) return -1;
        if (desiredCharge != protons) return -1; // can't over/under-charge a fixed atom
        return isValidIsotope(protons, neutrons) ? protons : -1;
    }

    public static int atomicNumber(class_1799 stack) {
        return stack.method_7909() instanceof ElementBlockItem e ? e.atomicNumber() : -1;
    }

    /**
     * Count every Element item in the stacks by atomic number. Returns null if
     * any non-empty stack isn't an Element (so the caller can tell mixtures of
     * elements and other items apart from a pure element set).
     */
    public static Map<Integer, Integer> countElements(List<class_1799> stacks) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (class_1799 s : stacks) {
            // Empty slots are skipped, so a list of only empty stacks yields an empty map rather
            // than null.
            if (s.method_7960()) continue;
            int n = atomicNumber(s);
            if (n <= 0) return null;
            // The same element spread over several stacks is summed into one count.
            counts.merge(n, s.method_7947(), Integer::sum);
        }
        return counts;
    }

    /**
     * If {@code counts} holds exactly a multiple of the recipe (and nothing that
     * isn't in it, with every requirement met), return that multiple; else 0.
     * {@code recipe} is [atomic, count, atomic, count, ...].
     */
    private static int multiple(Map<Integer, Integer> counts, int[] recipe) {
        // The size check rejects any element not in the recipe, because every recipe atom must
        // also be found in counts below.
        if (recipe.length == 0 || counts.size() != recipe.length / 2) return 0;
        // Example: recipe [1, 2, 8, 1] with counts {1: 4, 8: 2} gives 2; with {1: 4, 8: 1} it
        // gives 0 because the multiples differ.
        int n = -1;
        for (int i = 0; i < recipe.length; i += 2) {
            Integer have = counts.get(recipe[i]);
            // An amount that isn't a whole multiple of its requirement rejects the whole recipe.
            if (have == null || have % recipe[i + 1] != 0) return 0;
            int q = have / recipe[i + 1];
            if (n == -1) n = q;
            else if (n != q) return 0;
        }
        return Math.max(n, 0);
    }

    /**
     * The compound formed by this element multiset (in whole multiples), or empty
     * if it isn't a recipe. Checks hand-curated compounds first, then the
     * generated compounds in {@link ChemData}.
     */
    public static class_1799 compoundFor(List<class_1799> stacks) {
        Map<Integer, Integer> counts = countElements(stacks);
        // Mixtures (null) and all-empty input (empty map) both yield the empty stack.
        if (counts == null || counts.isEmpty()) return class_1799.field_8037;

        // Hand-curated compounds take priority.
        for (int i = 0; i < ChemData.COMPOUND_IDS.length; i++) {
            int n = multiple(counts, ChemData.COMPOUND_RECIPES[i]);
            // The multiple is capped at 64, so a larger batch still produces one stack of at most
            // 64.
            if (n > 0) return new class_1799(EduItems.compound(ChemData.COMPOUND_IDS[i]), Math.min(n, 64));
        }

        // Generated common compounds.
        for (int i = 0; i < ChemData.NATURAL_ITEMS.length; i++) {
            int n = multiple(counts, ChemData.NATURAL_RECIPES[i]);
            if (n > 0) {
                class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(ChemData.NATURAL_ITEMS[i]));
                return new class_1799(item, Math.min(n, 64));
            }
        }
        return class_1799.field_8037;
    }

    /**
     * The elements a compound or chemical breaks into, plus an optional extra
     * item. Anything without a known breakdown returns empty. Capped at 9 stacks.
     */
    public static List<class_1799> reduce(class_1799 stack) {
        List<class_1799> out = new ArrayList<>();
        if (stack.method_7960()) return out;

        int[] makeup = null;   // [atomic, count, ...] breakdown
        String waste = null;   // extra item produced alongside the elements
        if (stack.method_7909() instanceof CompoundItem c) {
            // This compound's proportional breakdown.
            for (int i = 0; i < ChemData.COMPOUND_IDS.length; i++) {
                // No break here: if an id appears twice, the last matching entry's makeup is used.
                if (ChemData.COMPOUND_IDS[i].equals(c.compoundId())) makeup = ChemData.COMPOUND_MAKEUP[i];
            }
        } else {
            // Other items are looked up by their registry id string.
            String key = class_7923.field_41178.method_10221(stack.method_7909()).toString();
            makeup = ChemData.REDUCTIONS.get(key);
            waste = ChemData.REDUCTION_EXTRAS.get(key);
        }
        if (makeup == null || makeup.length == 0) return out;

        // Element stacks per atom-count entry, at most 64 per stack.
        for (int i = 0; i < makeup.length; i += 2) {
            int z = makeup[i];
            int want = makeup[i + 1];
            // At most 9 stacks in total, and whatever doesn't fit is dropped. Example: an entry of
            // 130 atoms becomes stacks of 64, 64 and 2.
            while (want > 0 && out.size() < 9) {
                int take = Math.min(want, 64);
                out.add(new class_1799(EduItems.ELEMENTS[z], take));
                want -= take;
            }
        }
        // The extra item is added only if one of the 9 slots is still free.
        if (waste != null && out.size() < 9) {
            out.add(new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(waste))));
        }
        return out;
    }

    private Chemistry() {}
}
