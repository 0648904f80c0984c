/*
 * Tests what the mod's JEI plug-in registers, read back from the JeiStandin object that
 * Launcher.jei() returns. It checks the category order, catalysts, the laid-out slots and texts of
 * sample recipes, brewing recipes, info pages, and an ingredient list that follows the rule.
 * recipes casts the per-type recipe list, find picks one recipe by the first stack on one side and
 * lays it out through its category, and slots turns one side of that layout into a short
 * comparable string.
 */
package edu.elrotor.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import edu.elrotor.GameTest;
import edu.elrotor.compat.jei.EduJeiPlugin;
import edu.elrotor.compat.jei.EduJeiPlugin.Reaction;
import edu.elrotor.data.ChemData;
import edu.elrotor.data.LabReactions;
import edu.elrotor.registry.EduItems;
import edu.elrotor.registry.EduTabs;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.vanilla.IJeiBrewingRecipe;
import mezz.jei.standin.JeiStandin;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import standin.Launcher;

/** The JEI plug-in's categories, recipes, catalysts, info pages, brewing and hidden items. */
class JeiPluginTest extends GameTest {

    private static String slots(JeiStandin.Layout layout, boolean output) {
        // Writes "count item;" for each slot on the chosen side, in layout order, using only the
        // first of each slot's stacks. Salt's inputs give "1 <ELEMENTS[11]>;1 <ELEMENTS[17]>;". A
        // side with no slots gives "", as carbon's inputs do. Every slot on the chosen side must
        // show at least one stack.
        StringBuilder out = new StringBuilder();
        for (JeiStandin.Slot slot : layout.slots) {
            if (slot.output != output) continue;
            class_1799 stack = slot.stacks.get(0);
            out.append(stack.method_7947()).append(' ').append(stack.method_7909()).append(';');
        }
        return out.toString();
    }

    @SuppressWarnings("unchecked")
    private static List<Reaction> recipes(JeiStandin jei, RecipeType<Reaction> type) {
        // The list is stored untyped per type. The double cast holds only because the plug-in
        // registers Reaction objects for these types.
        return (List<Reaction>) (List<?>) jei.recipes.get(type);
    }

    private static JeiStandin.Layout find(JeiStandin jei, RecipeType<Reaction> type, class_1799 shown, boolean output) {
        // Returns the first recipe whose first input or output matches shown under
        // class_1799.method_31577. Recipes with nothing on that side are skipped. If nothing
        // matches, an AssertionError naming the item fails the test.
        for (Reaction recipe : recipes(jei, type)) {
            List<class_1799> side = output ? recipe.outputs() : recipe.inputs();
            if (!side.isEmpty() && class_1799.method_31577(side.get(0), shown)) return JeiStandin.layout(jei.category(type), recipe);
        }
        throw new AssertionError("no recipe for " + shown.method_7909());
    }

    @Test
    void pluginRegistersCategoriesRecipesCatalystsBrewingAndInfoPages() {
        JeiStandin jei = Launcher.jei();
        // The order matters: categories must be registered in exactly this order.
        assertEquals(List.of(EduJeiPlugin.COMPOUND, EduJeiPlugin.LAB, EduJeiPlugin.REDUCER, EduJeiPlugin.CONSTRUCTOR),
                jei.categories.stream().map(c -> c.getRecipeType()).toList());
        assertEquals(List.of(EduItems.MATERIAL_REDUCER), jei.catalysts.get(EduJeiPlugin.REDUCER));

        // Salt: sodium + chlorine make the compound, with its formula under the row.
        JeiStandin.Layout salt = find(jei, EduJeiPlugin.COMPOUND, new class_1799(EduItems.compound("salt")), true);
        assertEquals("1 " + EduItems.ELEMENTS[11] + ";1 " + EduItems.ELEMENTS[17] + ";", slots(salt, false));
        // The first text drawn under the row is the formula.
        assertEquals("NaCl", salt.texts.get(0).text.getString());
        // Carbon from particles: mass 12, so 6 protons, 6 neutrons, 6 electrons.
        JeiStandin.Layout carbon = find(jei, EduJeiPlugin.CONSTRUCTOR, new class_1799(EduItems.ELEMENTS[6]), true);
        assertEquals("", slots(carbon, false));
        assertEquals("6 protons, 6 neutrons, 6 electrons", carbon.texts.get(0).text.getString());
        // Gravel reduces to SiO2 and gives its flint back.
        JeiStandin.Layout gravel = find(jei, EduJeiPlugin.REDUCER, new class_1799(class_1802.field_8110), false);
        // startsWith, because more outputs follow the one silicon (ELEMENTS[14]) and two oxygen
        // (ELEMENTS[8]) that SiO2 gives. The full string is the failure message.
        assertTrue(slots(gravel, true).startsWith("1 " + EduItems.ELEMENTS[14] + ";2 " + EduItems.ELEMENTS[8] + ";"),
                slots(gravel, true));
        assertTrue(slots(gravel, true).contains(class_1802.field_8145.toString()), slots(gravel, true));
        // Every REDUCTIONS entry is shown reducing.
        List<String> reduced = recipes(jei, EduJeiPlugin.REDUCER).stream()
                .map(r -> class_7923.field_41178.method_10221(r.inputs().get(0).method_7909()).toString()).toList();
        assertTrue(reduced.containsAll(ChemData.REDUCTIONS.keySet()), reduced.toString());
        // Every reaction that LabReactions.shown() returns, and no more, is registered in the lab
        // category.
        assertEquals(LabReactions.shown().size(), recipes(jei, EduJeiPlugin.LAB).size());

        List<Object> brewing = jei.recipes.get(RecipeTypes.BREWING);
        // The brewing outputs appear in this fixed order.
        assertEquals(List.of(EduItems.ANTIDOTE, EduItems.ELIXIR, EduItems.EYE_DROPS, EduItems.TONIC),
                brewing.stream().map(r -> ((IJeiBrewingRecipe) r).getPotionOutput().method_7909()).toList());
        // The first brewing recipe, the antidote, takes ELEMENTS[47] as its ingredient.
        assertEquals(EduItems.ELEMENTS[47], ((IJeiBrewingRecipe) brewing.get(0)).getIngredients().get(0).method_7909());

        for (Object item : List.of(EduItems.AGENT_SPAWN_EGG, EduItems.CAMERA, EduItems.SLATE, EduItems.BOARD, EduItems.ALLOW,
                EduItems.DENY, EduItems.BORDER, EduItems.NPC_SPAWN_EGG, EduItems.PORTFOLIO)) {
            // A first line starting with "jei." would be a raw translation key instead of written
            // text.
            assertFalse(jei.info.get(item).get(0).getString().startsWith("jei."), String.valueOf(item));
        }
    }

    private static boolean listed(JeiStandin jei, Object item) {
        // Compares by item identity, so any stack of the item counts.
        return jei.itemList.stream().anyMatch(s -> s.method_7909() == item);
    }

    @Test
    void turningTheRuleOffAndOnHidesAndShowsTheModsItems() {
        JeiStandin jei = Launcher.jei();
        // In a fresh test the rule is off, so the mod's items start hidden.
        assertFalse(listed(jei, EduItems.LAB_TABLE));
        run("/gamerule edu:education_features true");
        assertTrue(listed(jei, EduItems.LAB_TABLE));
        assertTrue(listed(jei, EduItems.compound("water")));
        // The count is remembered to check the round trip at the end.
        int shown = jei.itemList.size();
        run("/gamerule edu:education_features false");
        // Turning the rule off hides every item in the mod's tabs, while the game's own field_8110
        // stays listed.
        assertTrue(EduTabs.allItems().stream().noneMatch(item -> listed(jei, item)));
        assertTrue(listed(jei, class_1802.field_8110));
        run("/gamerule edu:education_features true");
        // The list returns to exactly its earlier size, so showing the items again adds no
        // duplicates.
        assertEquals(shown, jei.itemList.size());
    }
}
