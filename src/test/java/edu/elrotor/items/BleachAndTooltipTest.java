/*
 * Crafts bleach with leather boots on a crafting table and shows that a second bleach or a stray
 * item blocks the result. Taking the result uses up the grid. It also opens a lab table with
 * element and compound items in the hotbar and reads each one's tooltip from the screen listing.
 */
package edu.elrotor.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.GameTest;
import edu.elrotor.recipe.BleachRecipe;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_9282;
import net.minecraft.class_9334;

/** Bleach and leather at the crafting table; element and compound tooltips. */
class BleachAndTooltipTest extends GameTest {

    /** The client's menu slot, as the screen shows it. */
    private class_1799 slot(int index) {
        // Reads the client's copy of the slot, as the screen shows it.
        return game.clientPlayer().field_7512.method_7611(index).method_7677();
    }

    @Test
    void bleachAndALeatherPieceCraftTheWhitePieceAtTheCraftingTable() {
        // Boots in grid slot 1, one of two bleach in slot 2.
        run("setblock 2 64 0 minecraft:crafting_table", "give minecraft:leather_boots", "give edu:bleach 2",
                "give minecraft:glass_bottle", "use 2 64 0", "slot 37", "slot 1", "slot 38", "slot 2 right");
        // The result is the same item as the boots, with a colour component built from
        // BleachRecipe.WHITE and true.
        assertEquals(class_1802.field_8370, slot(0).method_7909());
        assertEquals(new class_9282(BleachRecipe.WHITE, true), slot(0).method_57824(class_9334.field_49644));
        // A second bleach gives nothing,
        run("slot 3");
        assertTrue(slot(0).method_7960());
        // nor does a stray item (the bleach back in the hotbar, the glass bottle in its place).
        run("slot 3", "slot 38", "slot 39 shift");
        assertTrue(slot(0).method_7960());
        // Taking the result uses the grid up.
        run("slot 3 shift", "slot 0 shift");
        class_1799 boots = game.player().method_31548().field_7547.stream()
                .filter(stack -> stack.method_31574(class_1802.field_8370)).findFirst().orElseThrow();
        assertEquals(BleachRecipe.WHITE, boots.method_57824(class_9334.field_49644).comp_2384());
        assertTrue(slot(1).method_7960() && slot(2).method_7960());
        // Hotbar slot 1 held the two bleach, and the craft used one of them.
        assertEquals(1, game.player().method_31548().method_5438(1).method_7947());
    }

    /**
     * Opens the lab table and clicks each hotbar slot twice (taken up and put back), which leaves the
     * mouse over it; returns the tooltips the start's screen line prints, one per slot.
     */
    private List<String> hotbarTooltips(int slots) {
        run("setblock 2 64 0 edu:lab_table", "use 2 64 0");
        List<String> tips = new ArrayList<>();
        // Lab-table menu slots 36 onwards are the hotbar, after the table's 9 slots and the 27
        // main-inventory slots.
        for (int slot = 9 + 27; slot < 9 + 27 + slots; slot++) {
            run("slot " + slot, "slot " + slot);
            // Removes the "[screen]   tooltip " prefix from each tooltip line and joins one slot's
            // lines with newlines.
            tips.add(String.join("\n", run("screen").stream().filter(l -> l.startsWith("[screen]   tooltip "))
                    .map(l -> l.substring("[screen]   tooltip ".length())).toList()));
        }
        return tips;
    }

    @Test
    void elementAndCompoundTooltipsShowSymbolNumberMassAndFormula() {
        run("/gamerule edu:education_features true", "give edu:element_8", "give edu:water", "give edu:element_0", "give edu:garbage");
        // Garbage only has its name, and element_0 shows as undiscovered.
        assertEquals(List.of("Oxygen\nSymbol: O\nAtomic number: 8\nAtomic mass: 16", "Water\nH₂O",
                "Unknown Element\nAn element yet to be discovered", "Garbage"), hotbarTooltips(4));
    }
}
