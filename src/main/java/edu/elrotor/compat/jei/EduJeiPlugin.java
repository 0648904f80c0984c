package edu.elrotor.compat.jei;

import edu.elrotor.EduMod;
import edu.elrotor.EduRules;
import edu.elrotor.client.CreativeCategories;
import edu.elrotor.client.EduContainerScreen;
import edu.elrotor.data.ChemData;
import edu.elrotor.data.Chemistry;
import edu.elrotor.data.LabReactions;
import edu.elrotor.registry.EduItems;
import edu.elrotor.registry.EduTabs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.handlers.IGlobalGuiHandler;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.gui.placement.HorizontalAlignment;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;
import mezz.jei.api.recipe.vanilla.IJeiBrewingRecipe;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_1935;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_481;
import net.minecraft.class_768;
import net.minecraft.class_7923;

import org.jspecify.annotations.Nullable;

/**
 * Shows Education Edition item recipes in JEI.
 */
public class EduJeiPlugin implements IModPlugin {

    /** One recipe: input items and the outputs they turn into, plus an optional explanatory note. */
    public record Reaction(List<class_1799> inputs, List<class_1799> outputs, @Nullable class_2561 note) {}

    public static final RecipeType<Reaction> COMPOUND = RecipeType.create(EduMod.MOD_ID, "compound_creator", Reaction.class);
    public static final RecipeType<Reaction> LAB = RecipeType.create(EduMod.MOD_ID, "lab_table", Reaction.class);
    public static final RecipeType<Reaction> REDUCER = RecipeType.create(EduMod.MOD_ID, "material_reducer", Reaction.class);
    public static final RecipeType<Reaction> CONSTRUCTOR = RecipeType.create(EduMod.MOD_ID, "element_constructor", Reaction.class);

    /** The runtime, kept so the item list can react when Education is switched on/off. */
    private static @Nullable IJeiRuntime runtime;

    /** Whether Education Edition items are currently on JEI's item list. */
    private static boolean listed;

    @Override
    public class_2960 getPluginUid() {
        return EduMod.id("jei");
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime jei) {
        runtime = jei;
        // Check whether the items are already on JEI's list.
        listed = false;
        // The Lab Table stands in for all the mod's items. If JEI already lists it, the first sync
        // must not add the whole set again.
        for (class_1799 stack : jei.getIngredientManager().getAllIngredients(VanillaTypes.ITEM_STACK)) {
            if (stack.method_31574(EduItems.LAB_TABLE)) {
                listed = true;
                break;
            }
        }
        // From now on, switching Education on or off updates the list straight away, without
        // waiting for a reload.
        EduRules.onClientEnabledChanged = EduJeiPlugin::syncItemList;
        syncItemList();
    }

    @Override
    public void onRuntimeUnavailable() {
        runtime = null;
        // Once JEI has gone, switching Education no longer reaches the plugin at all.
        EduRules.onClientEnabledChanged = () -> {};
    }

    /**
     * Puts the Education Edition items on JEI's item list while Education Edition is
     * switched on, and takes them off again while it's off.
     */
    private static void syncItemList() {
        IJeiRuntime jei = runtime;
        if (jei == null) return;
        // The setting is read once, so the check, the add/remove choice and the recorded state all
        // agree.
        boolean enabled = EduRules.clientEnabled;
        // Nothing changes when the list already matches the setting. This avoids adding the items
        // twice or removing items JEI doesn't have.
        if (enabled == listed) return;

        List<class_1799> items = new ArrayList<>();
        for (class_1792 item : EduTabs.allItems()) {
            items.add(new class_1799(item));
        }
        try {
            if (enabled) {
                jei.getIngredientManager().addIngredientsAtRuntime(VanillaTypes.ITEM_STACK, items);
            } else {
                jei.getIngredientManager().removeIngredientsAtRuntime(VanillaTypes.ITEM_STACK, items);
            }
            // This is set only after JEI accepted the change. If the call throws, the old value
            // stays, so the next switch tries again.
            listed = enabled;
            EduMod.LOG.info("JEI: {} the {} Education Edition items", enabled ? "showing" : "hiding", items.size());
        } catch (RuntimeException e) {
            EduMod.LOG.warn("Couldn't update JEI's item list", e);
        }
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        IGuiHelper gui = registration.getJeiHelpers().getGuiHelper();

        // The Compound Creator: a row of elements makes a compound, with its formula as a note.
        registration.addRecipeCategories(new Category(COMPOUND, gui, EduItems.COMPOUND_CREATOR, 4, 1, true),
                // The Lab Table: ingredients react into a result.
                new Category(LAB, gui, EduItems.LAB_TABLE, 4, 1, false),
                // Reduction: the item on the left comes apart into the items on the right.
                new Category(REDUCER, gui, EduItems.MATERIAL_REDUCER, 1, 3, false),
                // The Element Constructor builds an element from particles, which are
                // shown in a note on every recipe.
                new Category(CONSTRUCTOR, gui, EduItems.ELEMENT_CONSTRUCTOR, 0, 1, true));
    }

    /** A stack of the element with the given proton number. */
    private static class_1799 element(int protons, int count) {
        return new class_1799(EduItems.ELEMENTS[protons], count);
    }

    /** Stacks from a flat element list (protons, count, protons, count, ...). */
    private static List<class_1799> elements(int[] flat) {
        List<class_1799> result = new ArrayList<>();
        // The list is read in pairs. A trailing odd entry has no count and is ignored, and an
        // empty list gives no stacks.
        for (int i = 0; i + 1 < flat.length; i += 2) {
            result.add(element(flat[i], flat[i + 1]));
        }
        return result;
    }

    /**
     * A compound's chemical formula as an explanatory note for its recipe, or null
     * when there isn't one.
     */
    private static @Nullable class_2561 formula(int index) {
        // A compound index past the end of the formula table counts as having no formula. An empty
        // formula gives no note either.
        String formula = index < ChemData.COMPOUND_FORMULAS.length ? ChemData.COMPOUND_FORMULAS[index] : "";
        return formula.isEmpty() ? null : class_2561.method_43470(formula);
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        List<Reaction> compounds = new ArrayList<>();
        for (int i = 0; i < ChemData.COMPOUND_IDS.length; i++) {
            int[] recipe = ChemData.COMPOUND_RECIPES[i];
            // Compounds with an empty recipe can't be made from elements, so they get no Compound
            // Creator recipe.
            if (recipe.length == 0) continue;
            compounds.add(new Reaction(elements(recipe),
                    List.of(new class_1799(EduItems.compound(ChemData.COMPOUND_IDS[i]))), formula(i)));
        }
        // Natural items that are also made from elements.
        for (int i = 0; i < ChemData.NATURAL_ITEMS.length; i++) {
            class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(ChemData.NATURAL_ITEMS[i]));
            compounds.add(new Reaction(elements(ChemData.NATURAL_RECIPES[i]), List.of(new class_1799(item)), null));
        }
        registration.addRecipes(COMPOUND, compounds);

        List<Reaction> lab = new ArrayList<>();
        for (LabReactions.Shown shown : LabReactions.shown()) {
            lab.add(new Reaction(shown.inputs(), List.of(shown.result()), null));
        }
        registration.addRecipes(LAB, lab);

        List<Reaction> reduction = new ArrayList<>();
        // Everything in ChemData.REDUCTIONS, in sorted order; ids that aren't registered are skipped.
        for (String id : new TreeMap<>(ChemData.REDUCTIONS).keySet()) {
            class_1792 item = class_7923.field_41178.method_17966(class_2960.method_60654(id)).orElse(null);
            if (item == null) continue;
            class_1799 input = new class_1799(item);
            List<class_1799> parts = Chemistry.reduce(input);
            // Items that reduce to nothing would show an empty recipe, so they are left out.
            if (!parts.isEmpty()) reduction.add(new Reaction(List.of(input), parts, null));
        }
        for (String id : ChemData.COMPOUND_IDS) {
            class_1799 input = new class_1799(EduItems.compound(id));
            List<class_1799> parts = Chemistry.reduce(input);
            if (!parts.isEmpty()) reduction.add(new Reaction(List.of(input), parts, null));
        }
        registration.addRecipes(REDUCER, reduction);

        // Every element built from particles: protons, neutrons (mass minus the protons)
        // and electrons, explained in a note on each recipe.
        List<Reaction> constructor = new ArrayList<>();
        // The index is the proton number, so 0 holds no element. Null gaps in the table are
        // skipped.
        for (int i = 1; i < EduItems.ELEMENTS.length; i++) {
            if (EduItems.ELEMENTS[i] == null) continue;
            // For example, a mass of 12 with 6 protons gives 6 neutrons. A mass below the proton
            // count gives 0 rather than a negative number.
            int neutrons = Math.max(0, ChemData.MASS[i] - i);
            // The note's arguments are protons, neutrons and electrons. Electrons equal protons,
            // as in a neutral atom.
            constructor.add(new Reaction(List.of(), List.of(element(i, 1)),
                    class_2561.method_43469("jei.edu.element_constructor.particles",
                            i, neutrons, i)));
        }
        registration.addRecipes(CONSTRUCTOR, constructor);

        // The medicines, brewed from an element and an awkward potion.
        List<IJeiBrewingRecipe> brewing = new ArrayList<>();
        class_1799 awkward = class_1844.method_57400(class_1802.field_8574, class_1847.field_8999);
        // Each entry is {proton number, result item, id suffix}. The casts below depend on this
        // order.
        for (Object[] potion : new Object[][] {
                {47, EduItems.ANTIDOTE, "antidote"},
                {27, EduItems.ELIXIR, "elixir"},
                {20, EduItems.EYE_DROPS, "eye_drops"},
                {83, EduItems.TONIC, "tonic"}}) {
            // The ids become brewing/<suffix>, so each suffix must be unique.
            brewing.add(registration.getVanillaRecipeFactory().createBrewingRecipe(
                    List.of(element((Integer) potion[0], 1)), awkward.method_7972(),
                    new class_1799((class_1792) potion[1]), EduMod.id("brewing/" + potion[2])));
        }
        registration.addRecipes(RecipeTypes.BREWING, brewing);

        EduMod.LOG.info("JEI: added {} Compound Creator, {} Lab Table, {} Material Reducer and {} Element Constructor recipes",
                compounds.size(), lab.size(), reduction.size(), constructor.size());

        // Information pages, each text taken from a language file key.
        info(registration, EduItems.MATERIAL_REDUCER, "material_reducer");
        // The slate, poster and board share one chalkboard information page.
        info(registration, EduItems.SLATE, "chalkboard");
        info(registration, EduItems.POSTER, "chalkboard");
        info(registration, EduItems.BOARD, "chalkboard");
        info(registration, EduItems.ALLOW, "allow");
        info(registration, EduItems.DENY, "deny");
        info(registration, EduItems.BORDER, "border");
        info(registration, EduItems.NPC_SPAWN_EGG, "npc");
        info(registration, EduItems.AGENT_SPAWN_EGG, "agent");
        info(registration, EduItems.CAMERA, "camera");
        info(registration, EduItems.PORTFOLIO, "portfolio");
    }

    /** Adds an information recipe under {@code jei.edu.info.<key>} to the item's JEI page. */
    private static void info(IRecipeRegistration registration, class_1935 item, String key) {
        registration.addIngredientInfo(item, class_2561.method_43471("jei.edu.info." + key));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addRecipeCatalysts(COMPOUND, EduItems.COMPOUND_CREATOR);
        registration.addRecipeCatalysts(LAB, EduItems.LAB_TABLE);
        registration.addRecipeCatalysts(REDUCER, EduItems.MATERIAL_REDUCER);
        registration.addRecipeCatalysts(CONSTRUCTOR, EduItems.ELEMENT_CONSTRUCTOR);
    }

    /**
     * Declares the screen areas JEI's overlay must keep clear of: the extra areas of
     * the mod's container screens and the creative category panel.
     */
    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        // All of the mod's container screens at once - the generic handler matches subclasses as well.
        registration.addGenericGuiContainerHandler(EduContainerScreen.class,
                new IGuiContainerHandler<EduContainerScreen<?>>() {
                    @Override
                    public List<class_768> getGuiExtraAreas(EduContainerScreen<?> screen) {
                        List<class_768> areas = new ArrayList<>();
                        for (int[] r : screen.extraAreas()) {
                            areas.add(new class_768(r[0], r[1], r[2], r[3]));
                        }
                        return areas;
                    }
                });
        // The creative category panel, while the creative inventory is open.
        registration.addGlobalGuiHandler(new IGlobalGuiHandler() {
            @Override
            public Collection<class_768> getGuiExtraAreas() {
                int[] r = CreativeCategories.shownArea;
                // There is no extra area unless the panel has reported its bounds and the creative
                // inventory is the open screen.
                if (r == null || !(class_310.method_1551().field_1755 instanceof class_481)) {
                    return List.of();
                }
                return List.of(new class_768(r[0], r[1], r[2], r[3]));
            }
        });
    }

    /**
     * A recipe category for the reactions. The inputs sit on a row and the outputs
     * in a grid of up to three per row, optionally with a note under the recipe.
     */
    private static final class Category extends AbstractRecipeCategory<Reaction> {

        /** The height of the note line under the recipe. */
        private static final int TEXT_H = 11;

        private final int inCols;
        private final int outRows;
        private final boolean note;

        Category(RecipeType<Reaction> type, IGuiHelper gui, class_1935 icon, int inCols, int outRows, boolean note) {
            // Notes need at least 170 pixels of width. The height is one 18-pixel row per output
            // row, plus the note line. With 4 input columns, the contents need 158 pixels, widened
            // to 170 for the Compound Creator's note. The height is 18 + 11 = 29.
            super(type, new class_1799(icon).method_7964(), gui.createDrawableItemLike(icon),
                    Math.max(width(inCols), note ? 170 : 0), outRows * 18 + (note ? TEXT_H : 0));
            this.inCols = inCols;
            this.outRows = outRows;
            this.note = note;
        }

        /** The needed width: the input row, an arrow and three output columns. */
        private static int width(int inCols) {
            // Even with no inputs (the Element Constructor), one slot's width is kept, giving 18 +
            // 4 + 24 + 4 + 54 = 104.
            return Math.max(inCols * 18, 18) + 4 + 24 + 4 + 54;
        }

        /** Centres the contents when the category is wider than they are. */
        private int offset() {
            // For example, a 170-wide category with 158 pixels of contents puts everything 6
            // pixels in.
            return (getWidth() - width(inCols)) / 2;
        }

        private int arrowX() {
            return offset() + Math.max(inCols * 18, 18) + 4;
        }

        @Override
        public void setRecipe(IRecipeLayoutBuilder builder, Reaction recipe, IFocusGroup focuses) {
            int top = outRows * 18;
            // The inputs are right-aligned against the arrow.
            int inputs = recipe.inputs().size();
            // The input row is centred vertically against the output rows.
            int y = (top - 18) / 2;
            // Fewer inputs than columns leave the gap on the left. With 4 columns, offset 6 and 2
            // inputs, the first slot starts at 6 + 72 - 36 = 42.
            int inputX = offset() + Math.max(inCols * 18, 18) - inputs * 18;
            for (int i = 0; i < inputs; i++) {
                builder.addInputSlot(inputX + i * 18 + 1, y + 1)
                        .setStandardSlotBackground()
                        .addItemStack(recipe.inputs().get(i));
            }
            int outputs = recipe.outputs().size();
            // Outputs take one to three columns, with as many rows as needed. For example, 5
            // outputs make 3 columns and 2 rows, and no outputs make 1 column and 0 rows.
            int cols = Math.min(3, Math.max(1, outputs));
            int rows = (outputs + cols - 1) / cols;
            // Outputs start after the 24-pixel arrow and a 4-pixel gap.
            int outputX = arrowX() + 24 + 4;
            // The output grid is centred vertically. For example, 2 rows in the reducer's 54
            // pixels start at y = 9.
            y = (top - rows * 18) / 2;
            for (int i = 0; i < outputs; i++) {
                builder.addOutputSlot(outputX + i % cols * 18 + 1, y + i / cols * 18 + 1)
                        .setStandardSlotBackground()
                        .addItemStack(recipe.outputs().get(i));
            }
        }

        @Override
        public void createRecipeExtras(IRecipeExtrasBuilder builder, Reaction recipe, IFocusGroup focuses) {
            // This centres a 17-pixel-high arrow on the slot rows. With one row, it sits at y = 0.
            builder.addRecipeArrow().setPosition(arrowX(), (outRows * 18 - 17) / 2);
            // The explanatory text, centred under the recipe.
            if (note && recipe.note() != null) {
                // The text spans the full category width so that centring works. It sits 2 pixels
                // below the slots.
                builder.addText(recipe.note(), getWidth(), TEXT_H)
                        .setPosition(0, outRows * 18 + 2)
                        .setColor(0xFF808080)
                        .setTextAlignment(HorizontalAlignment.CENTER);
            }
        }
    }
}
