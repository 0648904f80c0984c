package edu.elrotor.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.GameTest;
import edu.elrotor.registry.EduItems;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1294;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1845;
import net.minecraft.class_1847;

/** Job 10: medicines brewed from an awkward potion (PotionBrewingMixin) and drunk. */
class MedicineTest extends GameTest {

    private static class_1799 awkward() {
        return class_1844.method_57400(class_1802.field_8574, class_1847.field_8999);
    }

    @Test
    void brewingAnAwkwardPotionWithSilverCobaltCalciumOrBismuthGivesItsMedicine() {
        Map<Integer, class_1792> medicines = Map.of(47, EduItems.ANTIDOTE, 27, EduItems.ELIXIR,
                20, EduItems.EYE_DROPS, 83, EduItems.TONIC);
        medicines.forEach((element, medicine) -> {
            class_1799 water = new class_1799(class_1802.field_8574);
            class_1799[] bottles = {awkward(), water};
            class_1799 ingredient = new class_1799(EduItems.ELEMENTS[element]);
            assertTrue(new class_1845().standin$brew(ingredient, bottles), "element " + element);
            assertSame(medicine, bottles[0].method_7909());
            // A bottle that is not awkward is left as it is; the element is used up.
            assertSame(water, bottles[1]);
            assertTrue(ingredient.method_7960());
        });
        // Any other element is no ingredient.
        assertFalse(new class_1845().standin$brew(new class_1799(EduItems.ELEMENTS[26]), new class_1799[] {awkward()}));
    }

    @Test
    void drinkingCuresTheEffectAndGivesABottleButIsRefusedWithoutIt() {
        run("/gamerule edu:education_features true", "give edu:antidote");
        assertEquals(List.of("[actionbar] You are not affected by Poison"), run("use", "wait 40"));
        assertSame(EduItems.ANTIDOTE, game.player().method_6047().method_7909());

        assertEquals(List.of("[chat] Applied effect Poison to Player"), run("/effect give @s minecraft:poison"));
        assertEquals(List.of(), run("use", "wait 20"));
        assertFalse(game.player().method_6059(class_1294.field_5899));
        assertSame(class_1802.field_8469, game.player().method_6047().method_7909());
        // Blinded, the player is cured by eye drops; the next drop is refused again.
        run("give edu:eye_drops 2", "select 2", "/effect give @s minecraft:blindness 60");
        assertEquals(List.of(), run("use", "wait 20"));
        assertFalse(game.player().method_6059(class_1294.field_5919));
        assertEquals(List.of("[actionbar] You are not affected by Blindness"), run("use", "wait 20"));
    }
}
