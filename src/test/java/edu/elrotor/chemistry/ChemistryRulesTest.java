/*
 * Checks the station rules through the same commands a player would use. The element constructor
 * only builds neutral atoms with an allowed neutron count. The compound creator only accepts whole
 * multiples of a formula. Lab-table reactions use a fixed amount of input, and a mix that is too
 * small becomes garbage. The material reducer shows its outputs as a preview and then locks the
 * input. Each test opens its station through StationTest.open, which the slot and item readers
 * depend on.
 */
package edu.elrotor.chemistry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.menu.ElementConstructorMenu;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;

/** The rules the stations rest on (isotopes, whole multiples, reaction matching, reduction). */
class ChemistryRulesTest extends StationTest {

    @Test
    void elementConstructorTakesOnlyNeutralAtomsWithinTheIsotopeWindow() {
        open("element_constructor");
        assertEquals("edu:element_1 1", build(1, 1, 0));    // hydrogen: 0 to 2 neutrons
        assertEquals("edu:element_6 1", build(6, 6, 4));    // carbon: 6 +- 2
        assertEquals("", build(6, 5, 6));                   // an ion is refused
        assertEquals("edu:element_118 1", build(999, 999, 176)); // values are capped at 118
        // Hydrogen allows 0 to 2 neutrons, so 3 neutrons builds nothing.
        assertEquals("", build(1, 1, 3));
        // An element put into the empty output sets the counts to its main isotope and goes back.
        run("give edu:element_8 3", "slot 28", "slot 0");
        // This is the server's menu, not the client's copy, so the counts read are the ones the
        // server acted on.
        ElementConstructorMenu menu = (ElementConstructorMenu) game.player().field_7512;
        // Menu index 0 is protons, 1 is neutrons and 2 is electrons, which matches the button
        // numbering build uses. An oxygen of 8/8/8 shows the main isotope was filled in.
        assertEquals(List.of(8, 8, 8), List.of(menu.get(0), menu.get(1), menu.get(2)));
        // The output slot shows a freshly built oxygen, while the three given stay with the
        // player.
        assertEquals("edu:element_8 1", slot(0));
        assertEquals(3, count("edu:element_8"));
    }

    @Test
    void compoundCreatorNeedsWholeMultiplesThenTriesTheNaturalItems() {
        open("compound_creator");
        // Slots 37 and 38 hold the two stacks just given. Shift-clicking moves each into the grid.
        run("give edu:element_1 3", "give edu:element_8", "slot 37 shift", "slot 38 shift");
        assertEquals("", slot(0));                           // 3 H + 1 O
        run("give edu:element_1", "slot 37 shift");
        // H4O is not a whole multiple of H2O, so there is no output yet.
        assertEquals("", slot(0));                           // 4 H + 1 O
        run("give edu:element_8", "slot 37 shift");
        // With 4 H and 2 O the grid is exactly 2 × H2O, so two water are offered.
        assertEquals("edu:water 2", slot(0));                // 4 H + 2 O
        // Shift-clicking the output takes the water and empties the grid before the C7H4O mix is
        // loaded.
        run("slot 0 shift", "give edu:element_6 7", "give edu:element_1 4", "give edu:element_8",
                "slot 37 shift", "slot 38 shift", "slot 39 shift");
        assertEquals("minecraft:charcoal 1", slot(0));       // C7H4O
    }

    @Test
    void labTableReactionsTakeWhatTheyNeedAndAShortMixBecomesGarbage() {
        open("lab_table");
        // The reaction takes 4 of the 5, so 1 is left in grid slot 0. The lab table drops its
        // results into the world instead of keeping them in an output slot.
        combine("edu:sodium_acetate 5");                     // surplus stays in the grid
        assertEquals("edu:sodium_acetate 1", slot(0));
        // The 1 left over plus 2 more makes 3, which is under the 4 the reaction needs, so the
        // whole mix turns to garbage.
        combine("edu:sodium_acetate 2");                     // 3, too little: all of it is lost
        assertEquals("", slot(0));
        combine("edu:element_26", "edu:water", "minecraft:charcoal", "edu:salt");
        combine("edu:ammonia", "edu:element_15");
        combine("edu:element_12", "edu:salt");
        combine("edu:soap 2", "edu:potassium_iodide", "edu:hydrogen_peroxide");
        assertEquals("edu:soap 1", slot(0));
        run("slot 0 shift");
        // Puts a potion stack straight into the server-side inventory, since the give command is
        // not used for it.
        game.player().method_31548().method_7398(class_1844.method_57400(class_1802.field_8574, class_1847.field_8999));
        // Shift-clicks the potion into the grid, and the silver from the next combine goes in
        // beside it.
        run("slot 36 shift");
        combine("edu:element_47");
        // Items are listed in the order the world holds them, so the list covers every reaction
        // above together.
        assertEquals(List.of("edu:ice_bomb 1", "edu:garbage 1", "edu:heat_block 1", "edu:super_fertilizer 1",
                "edu:magnesium_salts 1", "edu:garbage 1", "edu:antidote 1"), dropped());
        assertTrue(game.player().method_51469().particles.stream().anyMatch(p -> p.effect().toString().startsWith("minecraft:dust")),
                "the elephant toothpaste foam");
    }

    @Test
    void materialReducerPreviewsWithExtrasAndLocksUntilEveryOutputIsTaken() {
        open("material_reducer");
        // Gravel is in hotbar slot 37, magnesium salts in 38 and garbage in 39. Only the gravel
        // goes into the input.
        run("give minecraft:gravel 2", "give edu:magnesium_salts", "give edu:garbage", "slot 37 shift");
        // Flint is the extra output shown next to the silicon and oxygen.
        assertEquals(List.of("edu:element_14 1", "edu:element_8 2", "minecraft:flint 1", ""),
                List.of(slot(1), slot(2), slot(3), slot(4)));
        // Taking one preview output uses one gravel, and until the other outputs are taken the
        // magnesium salts can't replace it.
        run("slot 1 shift", "slot 38 shift");                // the input is locked after a take
        assertEquals("minecraft:gravel 1", slot(0));
        // Taking the other two outputs unlocks the input, and the gravel goes back to the player
        // so the salts can go in.
        run("slot 2 shift", "slot 3 shift", "slot 0 shift", "slot 38 shift");
        assertEquals(List.of("edu:element_12 1", "edu:element_11 1", "edu:element_17 1"), List.of(slot(1), slot(2), slot(3)));
        // Once the salts' outputs are gone, the garbage goes in and its preview stays empty.
        run("slot 0 shift", "slot 39 shift");                // garbage breaks into nothing
        assertEquals("", slot(1));
        assertTrue(drawnTexts().contains("This item can't be reduced"));
    }

    /** Sends the three counts as the screen's controls do (button index * 1000 + value) and reads the output. */
    private String build(int protons, int electrons, int neutrons) {
        // The button calls have to name the client's open menu by its sync id, or the server
        // ignores them.
        int syncId = game.clientPlayer().field_7512.field_7763;
        // 999 stays below 1000, so it is still read as the protons button. For example, build(999,
        // 999, 176) sends 999, 2999 and 1176.
        game.client.field_1761.method_2900(syncId, protons);
        game.client.field_1761.method_2900(syncId, 2000 + electrons);
        game.client.field_1761.method_2900(syncId, 1000 + neutrons);
        // Waits one tick so the server can handle the three button presses and send the output
        // slot back.
        run("wait 1");
        return slot(0);
    }

    /** Gives the items, shift-clicks each into the grid from the hotbar's first slots and presses Combine. */
    private void combine(String... items) {
        // This assumes the hotbar starts empty, so the i-th stack given lands in menu slot 36 + i.
        for (String item : items) run("give " + item);
        for (int i = 0; i < items.length; i++) run("slot " + (36 + i) + " shift");
        run("click Combine");
    }
}
