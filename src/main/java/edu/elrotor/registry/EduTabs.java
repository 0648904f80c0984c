/*
 * Builds the mod's single creative tab from an ordered list of categories. init adds five Category
 * records whose item suppliers read EduItems lazily, then builds the tab, whose entry callback
 * walks every category through allItems. The callback adds entries only when
 * EduRules.clientEnabled is set, and consoleCreative chooses their visibility; refresh clears a
 * cached static so later flag changes can reach the tab. EduItems.init must have run before the
 * callback fires, because the lists read its fields and maps.
 */
package edu.elrotor.registry;

import edu.elrotor.EduMod;
import edu.elrotor.EduRules;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_1761;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

/** The mod's creative tab and the categories it is built from. */
public final class EduTabs {

    private EduTabs() {}

    /** One category: its lang-key suffix, icon, and items. */
    public record Category(String key, Supplier<class_1792> icon, Supplier<List<class_1792>> items) {
        /**
         * Example: key lab gives the translatable key itemGroup.edu.category.lab.
         */
        public class_2561 title() {
            return class_2561.method_43471("itemGroup.edu.category." + key);
        }
    }

    /**
     * Additions in init set the order allItems uses; init appends without clearing, so it must run
     * only once.
     */
    public static final List<Category> CATEGORIES = new ArrayList<>();

    /** The creative tab listing the items of every category. */
    public static class_1761 CHEMISTRY;

    /** Selects the stack visibility used for the tab's entries. */
    public static volatile boolean consoleCreative = false;

    /** Flattens items, collections of items and item arrays into one list. */
    private static List<class_1792> list(Object... sources) {
        // A null source or one of any other type matches no branch and is skipped, while null
        // elements inside a collection or array are added; collection elements are cast, so a
        // non-item element throws ClassCastException.
        List<class_1792> out = new ArrayList<>();
        for (Object source : sources) {
            if (source instanceof class_1792 item) out.add(item);
            else if (source instanceof Collection<?> collection) for (Object i : collection) out.add((class_1792) i);
            else if (source instanceof class_1792[] items) for (class_1792 i : items) out.add(i);
        }
        return out;
    }

    /**
     * Every id here goes through EduItems.compound, so each must be registered or building the
     * list throws.
     */
    private static final List<String> COMPOUND_ORDER = List.of(
            "salt", "sodium_oxide", "lye",
            "magnesium_nitrate", "iron_sulfide", "lithium_hydride", "sodium_hydride",
            "calcium_bromide", "magnesium_oxide", "sodium_acetate",
            "luminol", "aluminum_oxide", "boron_trioxide",
            "soap", "polyethylene",
            "garbage", "magnesium_salts", "sulfate",
            "barium_sulfate", "potassium_chloride", "mercuric_chloride",
            "cerium_chloride", "tungsten_chloride", "calcium_chloride",
            "water", "glue", "hypochlorite",
            "crude_oil", "latex", "potassium_iodide",
            "sodium_fluoride", "benzene", "hydrogen_peroxide",
            "ammonia", "sodium_hypochlorite");

    /** Registered compounds in the curated order, followed by any others. */
    private static List<class_1792> compounds() {
        List<class_1792> out = new ArrayList<>();
        for (String id : COMPOUND_ORDER) out.add(EduItems.compound(id));
        for (class_1792 item : EduItems.COMPOUNDS.values())
            if (!out.contains(item)) out.add(item); // uncurated extras land at the end
        return out;
    }

    /** Products, medicines, hard glass, balloons, glow sticks and sparklers. */
    private static List<class_1792> products() {
        List<class_1792> out = list(EduItems.SUPER_FERTILIZER,
                EduItems.ICE_BOMB,
                EduItems.BLEACH,
                EduItems.UNDERWATER_TORCH, EduItems.UNDERWATER_TNT, EduItems.HEAT_BLOCK);
        // Only these four colored torches are listed, in this order, whatever keys COLORED_TORCHES
        // holds.
        for (String color : List.of("blue", "purple", "red", "green"))
            out.add(EduItems.COLORED_TORCHES.get(color));
        out.addAll(list(EduItems.EYE_DROPS, EduItems.TONIC, EduItems.ANTIDOTE, EduItems.ELIXIR));
        out.add(EduItems.HARD_GLASS);
        out.add(EduItems.HARD_GLASS_PANE);
        for (class_1767 color : class_1767.values()) out.add(EduItems.HARD_STAINED_GLASS.get(color));
        for (class_1767 color : class_1767.values()) out.add(EduItems.HARD_STAINED_GLASS_PANE.get(color));
        for (class_1767 color : class_1767.values()) out.add(EduItems.BALLOONS.get(color));
        // Copied before reversing because GLOW_STICK_COLORS comes from List.of, and reversing that
        // in place would throw UnsupportedOperationException.
        List<class_1767> rainbow = new ArrayList<>(EduItems.GLOW_STICK_COLORS);
        Collections.reverse(rainbow);
        for (class_1767 color : rainbow) out.add(EduItems.GLOW_STICKS.get(color));
        // Sparklers are listed alphabetically here, not in SPARKLER_COLORS order.
        for (String color : List.of("blue", "green", "orange", "purple", "red"))
            out.add(EduItems.SPARKLERS.get(color));
        return out;
    }

    /** Every item of every category, in category order. */
    public static List<class_1792> allItems() {
        // Each supplier is called afresh, so the result reflects EduItems as it stands at call
        // time.
        List<class_1792> out = new ArrayList<>();
        for (Category category : CATEGORIES) out.addAll(category.items().get());
        return out;
    }

    public static void init() {
        CATEGORIES.add(new Category("education", () -> EduItems.SLATE,
                () -> list(EduItems.BORDER, EduItems.ALLOW, EduItems.DENY, EduItems.SLATE, EduItems.POSTER, EduItems.BOARD,
                        EduItems.CAMERA, EduItems.PORTFOLIO, EduItems.NPC_SPAWN_EGG, EduItems.AGENT_SPAWN_EGG)));
        CATEGORIES.add(new Category("lab", () -> EduItems.ELEMENT_CONSTRUCTOR,
                () -> list(EduItems.ELEMENT_CONSTRUCTOR, EduItems.COMPOUND_CREATOR, EduItems.LAB_TABLE,
                        EduItems.MATERIAL_REDUCER, EduItems.GUIDE_BOOK)));
        // The cast passes the array as one varargs element, which the array branch of list() then
        // flattens; the icon is the item at index 1.
        CATEGORIES.add(new Category("elements", () -> EduItems.ELEMENTS[1],
                () -> list((Object) EduItems.ELEMENTS)));
        CATEGORIES.add(new Category("compounds", () -> EduItems.compound("water"), EduTabs::compounds));
        CATEGORIES.add(new Category("items", () -> EduItems.BALLOONS.get(class_1767.field_7964), EduTabs::products));

        CHEMISTRY = fabricBuilder()
                .method_47321(class_2561.method_43471("itemGroup.edu.chemistry"))
                .method_47320(() -> new class_1799(EduItems.PORTFOLIO))
                .method_47317((context, entries) -> {
                    // With the flag off, the tab gets no entries at all.
                    if (!EduRules.clientEnabled) return;
                    class_1761.class_7705 visibility = consoleCreative
                            ? class_1761.class_7705.field_40193
                            : class_1761.class_7705.field_40191;
                    // One stack per item, all with the same visibility.
                    for (class_1792 item : allItems()) entries.method_45417(new class_1799(item), visibility);
                })
                .method_47324();
        class_2378.method_10230(class_7923.field_44687, EduMod.id("chemistry"), CHEMISTRY);
    }

    /** Clears the cached tab display parameters so the tabs are rebuilt. */
    public static void refresh() {
        // The entry callback reads clientEnabled and consoleCreative each time it runs, so
        // clearing this lets their new values take effect.
        class_7706.field_42466 = null;
    }

    /** Tab builder with a fixed row and column. */
    private static class_1761.class_7913 fabricBuilder() {
        // The column is passed as the literal 6, together with class_7915.field_41050.
        return class_1761.method_47307(class_1761.class_7915.field_41050, 6);
    }
}
