/*
 * Tests the mod's medicines end to end. The first test brews an antidote at a real brewing stand,
 * driving the client's menu with slot clicks and reading the client-side slots. The second drinks
 * an antidote and eye drops with and without the matching effect and checks the chat and
 * action-bar lines that run returns. The slot helper reads slots 0 to 2 as the bottle slots and
 * slot 3 as the ingredient slot, as the assertions use them.
 */
package edu.elrotor.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.GameTest;
import edu.elrotor.registry.EduItems;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1847;
import net.minecraft.class_6880;
import net.minecraft.class_9334;

/** Medicines brewed at the brewing stand from an awkward potion (PotionBrewingMixin) and drunk. */
class MedicineTest extends GameTest {

    /** The client's menu slot, as the screen shows it. */
    private class_1799 slot(int index) {
        return game.clientPlayer().field_7512.method_7611(index).method_7677();
    }

    private static boolean holds(class_1799 bottle, class_6880<class_1842> potion) {
        // Both conditions must hold: the item must be field_8574, and its
        // method_57824(field_49651) contents must hold the given potion.
        return bottle.method_31574(class_1802.field_8574) && bottle.method_57824(class_9334.field_49651).method_57401(potion);
    }

    @Test
    void brewingAnAwkwardPotionWithSilverGivesAnAntidoteAndLeavesOtherPotionsAlone() {
        // Three bottles filled at the water; two of them brewed with nether wart.
        run("setblock 2 63 0 minecraft:water", "give minecraft:glass_bottle 3", "goto 0.5 64 0.5 -90 40", "use", "use", "use",
                "setblock 0 64 3 minecraft:brewing_stand", "give minecraft:nether_wart", "give minecraft:blaze_powder",
                "give edu:element_47", "give edu:element_26", "use 0 64 3",
                "slot 32 shift", "slot 33 shift", "slot 35 shift", "slot 36 shift", "wait 400");
        // After 400 ticks both wart-brewed bottles hold field_8999.
        assertTrue(holds(slot(0), class_1847.field_8999) && holds(slot(1), class_1847.field_8999));
        // The third water bottle joins them; iron is no ingredient, silver is.
        run("slot 34 shift", "slot 38 shift");
        // Slot 3 stays empty, so the shift-click on iron was refused as an ingredient.
        assertTrue(slot(3).method_7960());
        run("slot 37 shift", "wait 400");
        // The result is a different item, not a potion component on the same bottle.
        assertSame(EduItems.ANTIDOTE, slot(0).method_7909());
        assertSame(EduItems.ANTIDOTE, slot(1).method_7909());
        // The third bottle still holds field_8991, so silver changes only the awkward potions.
        assertTrue(holds(slot(2), class_1847.field_8991));
        // The single silver given is used up by the one brew.
        assertTrue(slot(3).method_7960());
    }

    @Test
    void drinkingCuresTheEffectAndGivesABottleButIsRefusedWithoutIt() {
        run("/gamerule edu:education_features true", "give edu:antidote");
        // Without poison the drink is refused with an action-bar line, and the item stays in hand.
        assertEquals(List.of("[actionbar] You are not affected by Poison"), run("use", "wait 40"));
        assertSame(EduItems.ANTIDOTE, game.player().method_6047().method_7909());

        assertEquals(List.of("[chat] Applied effect Poison to Player"), run("/effect give @s minecraft:poison"));
        // Cured silently: no message, the effect is gone, and the hand now holds field_8469.
        assertEquals(List.of(), run("use", "wait 20"));
        assertFalse(game.player().method_6059(class_1294.field_5899));
        assertSame(class_1802.field_8469, game.player().method_6047().method_7909());
        // Blinded, the player is cured by eye drops; the next drop is refused again.
        run("give edu:eye_drops 2", "select 2", "/effect give @s minecraft:blindness 60");
        assertEquals(List.of(), run("use", "wait 20"));
        assertFalse(game.player().method_6059(class_1294.field_5919));
        // The second drop, with no blindness left, is refused like the antidote was.
        assertEquals(List.of("[actionbar] You are not affected by Blindness"), run("use", "wait 20"));
    }
}
