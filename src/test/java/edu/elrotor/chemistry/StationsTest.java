/*
 * Drives each chemistry station only through its screen: text boxes, "+" buttons, slot clicks, the
 * Combine button and closing. It then checks the outcome in both the menu slots and the world. The
 * recipe-book test reads the last frame's draw calls. It finds the book's result cells and the
 * ghost ingredients the way they are drawn, and clicks a cell at the spot where its item is drawn.
 */
package edu.elrotor.chemistry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.client.CompoundCreatorScreen;
import edu.elrotor.client.ElementConstructorScreen;
import edu.elrotor.client.LabTableScreen;
import edu.elrotor.client.MaterialReducerScreen;
import edu.elrotor.client.StationRecipeBook;
import edu.elrotor.menu.ElementConstructorMenu;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_344;
import net.minecraft.class_437;

/** The four chemistry stations and the station recipe book, used through their screens. */
class StationsTest extends StationTest {

    @Test
    void elementConstructorBuildsTheNeutralIsotopeItsControlsSpell() {
        class_437 screen = open("element_constructor");
        assertInstanceOf(ElementConstructorScreen.class, screen);
        // Only the text boxes are picked from the screen's widgets. They appear in column order:
        // protons, electrons, neutrons.
        List<class_339> boxes = screen.children.stream().filter(class_342.class::isInstance).toList();
        for (class_339 box : boxes) enter(box, "6"); // columns p, e, n
        run("wait 1");
        ElementConstructorMenu menu = (ElementConstructorMenu) game.player().field_7512;
        // The electrons box sets menu index 2 and the neutrons box sets index 1, which is why the
        // order here differs from the columns.
        assertEquals(List.of(6, 6, 6), List.of(menu.get(0), menu.get(2), menu.get(1)));
        assertEquals("edu:element_6 1", slot(0));
        // Clicking the output picks the carbon up and clicking slot 28 puts it down, which empties
        // the output for a moment.
        run("slot 0", "slot 28");
        assertEquals("edu:element_6 1", slot(0), "the screen shows the output again after a take");
        run("slot 0", "slot 29"); // taken twice into the hotbar: the output refills
        assertEquals(List.of("edu:element_6 1", "edu:element_6 1"), List.of(slot(28), slot(29)));
        // Four presses of the neutron column's "+" give carbon 10 neutrons: not an isotope it allows.
        class_339 neutronPlus = screen.children.stream().filter(w -> w.method_25369().getString().equals("+")).toList().get(2);
        for (int i = 0; i < 4; i++) press(neutronPlus);
        run("wait 1");
        // Four presses take 6 to 10 neutrons. Carbon allows 4 to 8, so the output clears.
        assertEquals(10, menu.get(1));
        assertEquals("", slot(0));
    }

    @Test
    void compoundCreatorMakesWaterAndTakingItEmptiesTheGrid() {
        // The items are given before the station opens, so they are already in hotbar slots 37 and
        // 38.
        run("give edu:element_1 2", "give edu:element_8");
        assertInstanceOf(CompoundCreatorScreen.class, open("compound_creator"));
        run("slot 37 shift", "slot 38 shift");
        // Grid slots 1 and 2 hold the stacks and slot 0 is the output, which shows the formula
        // preview.
        assertEquals(List.of("edu:element_1 2", "edu:element_8 1"), List.of(slot(1), slot(2)));
        assertEquals("edu:water 1", slot(0));
        assertTrue(drawnTexts().contains("H₂O"));
        run("slot 0", "slot 39");
        assertEquals("edu:water 1", slot(39));
        // Taking the output empties the output and all nine grid slots, 0 to 9.
        for (int i = 0; i <= 9; i++) assertEquals("", slot(i));
        // Closing gives what the grid holds back.
        run("give edu:element_1 3", "slot 37 shift", "close");
        // The 3 hydrogen in the grid go back to the player when the screen closes.
        assertEquals(3, count("edu:element_1"));
    }

    @Test
    void labTableCombinesBleachAndTurnsAnUnknownMixIntoGarbage() {
        run("give edu:water 3", "give edu:sodium_hypochlorite 3");
        assertInstanceOf(LabTableScreen.class, open("lab_table"));
        // Combining 3 water with 3 sodium hypochlorite drops one bleach into the world and uses up
        // the whole grid.
        run("slot 36 shift", "slot 37 shift", "click Combine");
        assertEquals(List.of("edu:bleach 1"), dropped());
        assertEquals("", slot(0));
        run("give minecraft:wheat", "slot 36 shift", "click Combine");
        // The wheat has no reaction, so it becomes garbage and the grid empties again.
        assertTrue(dropped().contains("edu:garbage 1"), dropped().toString());
        assertEquals("", slot(0));
        run("give edu:water", "slot 36 shift", "close");
        assertEquals(1, count("edu:water"));
    }

    @Test
    void materialReducerPreviewsTakesAndRefusesUnknownItems() {
        run("give edu:water 2", "give minecraft:wheat");
        assertInstanceOf(MaterialReducerScreen.class, open("material_reducer"));
        // Only the water, in slot 37, goes into the input. The wheat waits in slot 38.
        run("slot 37 shift");
        assertEquals(List.of("edu:water 2", "edu:element_1 2", "edu:element_8 1", ""),
                List.of(slot(0), slot(1), slot(2), slot(3)));
        // The first take uses one water, and the preview is then built again from the water that
        // is left.
        run("slot 1", "slot 40", "slot 2", "slot 41"); // the first take used one water
        assertEquals(List.of("edu:water 1", "edu:element_1 2", "edu:element_8 1", "edu:element_1 2", "edu:element_8 1"),
                List.of(slot(0), slot(1), slot(2), slot(40), slot(41)), "the rebuilt preview shows whole");
        run("slot 0 shift", "slot 38 shift");
        // The wheat goes into the input, but without a breakdown it just sits there, and the
        // screen says it can't be reduced.
        assertEquals("minecraft:wheat 1", slot(0));
        assertTrue(drawnTexts().contains("This item can't be reduced"));
        run("close");
        // Closing returns the wheat. The water is the one left after the take, and the hydrogen is
        // only the stack taken into slot 40.
        assertEquals(List.of(1, 1, 2), List.of(count("minecraft:wheat"), count("edu:water"), count("edu:element_1")));
    }

    @Test
    void recipeBookListsUnlockedStationRecipesAndPlacesOne() {
        run("give edu:element_1 2", "give edu:element_8");
        class_437 screen = open("compound_creator");
        // The first widget of this class is the book toggle, and the same press later closes the
        // book.
        press(screen.children.stream().filter(class_344.class::isInstance).findFirst().orElseThrow());
        run("wait 1");
        // No station recipe is unlocked yet, so the book panel draws no items.
        assertEquals(List.of(), bookItems(screen));
        assertEquals(List.of("[chat] Unlocked 1 recipes for Player"), run("/recipe give @s edu:compound/water"));
        assertEquals(List.of("edu:water 1"), bookItems(screen));
        // Clicking the water cell moves 2 H and 1 O from the inventory into the grid, and the
        // output then shows the water.
        clickBookCell(screen, 0);
        assertEquals(List.of("edu:water 1", "edu:element_1 2", "edu:element_8 1"), List.of(slot(0), slot(1), slot(2)));
        press(screen.children.stream().filter(class_344.class::isInstance).findFirst().orElseThrow()); // the book closes
        // The Lab Table's book lists the lab_table recipes once all are unlocked; one the inventory
        // can't make shows its ingredients as ghosts over the grid.
        run("/recipe give @s *");
        screen = open("lab_table");
        press(screen.children.stream().filter(class_344.class::isInstance).findFirst().orElseThrow());
        run("wait 1");
        // All ten lab_table recipes show once /recipe give @s * has unlocked every recipe.
        assertEquals(10, bookItems(screen).size());
        clickBookCell(screen, 0);
        // The first lab recipe needs silver and a potion, which the player lacks, so they show as
        // ghosts and the grid stays empty. Sorting the list keeps the check independent of draw
        // order.
        assertEquals(List.of("edu:element_47 1", "minecraft:potion 1"), ghosts().stream().sorted().toList());
        assertEquals("", slot(0));
        press(screen.children.stream().filter(class_344.class::isInstance).findFirst().orElseThrow());
        // The second take finds nothing left to forget, and the gold id is not a known recipe.
        assertEquals(List.of("[chat] Took 47 recipes from Player", "[chat] No recipes could be forgotten",
                "[chat] Unknown recipe: edu:compound/gold"), run("/recipe take @s *", "/recipe take @s *", "/recipe give @s edu:compound/gold"));
    }

    /** Clicks the box, clears it and types the value, as a player retypes a number. */
    private void enter(class_339 box, String value) {
        press(box);
        // Key code 259 is GLFW's backspace, and three presses clear a value of up to three digits
        // before typing.
        for (int i = 0; i < 3; i++) game.client.field_1755.method_25404(259, 0, 0);
        for (char c : value.toCharArray()) game.client.field_1755.method_25400(c, 0);
    }

    /** The recipe results drawn in the open book's panel. */
    private List<String> bookItems(class_437 screen) {
        int left = StationRecipeBook.bookX(screen.field_22789);
        List<String> items = new ArrayList<>();
        for (class_332.Drawn drawn : game.client.field_1773.lastGui.drawn) {
            // Only items drawn within the book's x range count, which leaves out the grid and the
            // inventory.
            if (drawn.kind().equals("item") && drawn.x() >= left && drawn.x() < left + StationRecipeBook.WIDTH) {
                items.add(describe(drawn.stack()));
            }
        }
        return items;
    }

    /** The ghost stacks drawn over the grid: each item drawn on a faint red backing. */
    private List<String> ghosts() {
        List<class_332.Drawn> drawn = game.client.field_1773.lastGui.drawn;
        List<String> items = new ArrayList<>();
        // Starts at 1 because each item draw is checked against the draw just before it.
        for (int i = 1; i < drawn.size(); i++) {
            // A fill of 0x30FF0000, a mostly transparent red, drawn just before an item marks that
            // item as a ghost.
            if (drawn.get(i).kind().equals("item") && drawn.get(i - 1).color() == 0x30FF0000) items.add(describe(drawn.get(i).stack()));
        }
        return items;
    }

    /** Clicks the book's recipe cell where its result is drawn, as the start's mouse line does. */
    private void clickBookCell(class_437 screen, int cell) {
        int left = StationRecipeBook.bookX(screen.field_22789);
        class_332.Drawn result = game.client.field_1773.lastGui.drawn.stream().filter(d -> d.kind().equals("item")
                && d.x() >= left && d.x() < left + StationRecipeBook.WIDTH).toList().get(cell);
        // Adding 8 to the item's top-left corner lands the click in the middle of its 16-pixel
        // icon.
        run("mouse " + (result.x() + 8) + " " + (result.y() + 8));
    }
}
