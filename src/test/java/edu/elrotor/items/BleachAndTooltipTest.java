package edu.elrotor.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.GameTest;
import edu.elrotor.recipe.BleachRecipe;
import edu.elrotor.registry.EduItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3956;
import net.minecraft.class_8786;
import net.minecraft.class_9282;
import net.minecraft.class_9334;
import net.minecraft.class_9694;

/** Jobs 17-18: bleach and leather in the crafting grid; element and compound tooltips. */
class BleachAndTooltipTest extends GameTest {

    private Optional<class_8786<?>> craft(class_9694 grid) {
        return game.server.method_3772().method_8132(class_3956.field_17545, grid, game.server.method_30002()).map(r -> r);
    }

    private static class_1799 dyed(class_1799 piece) {
        piece.method_57379(class_9334.field_49644, new class_9282(0x3355FF, false));
        return piece;
    }

    @Test
    void bleachAndADyedLeatherPieceCraftTheWhitePiece() {
        class_1799 bleach = new class_1799(EduItems.BLEACH);
        class_9694 grid = class_9694.method_59986(2, 2, List.of(class_1799.field_8037, dyed(new class_1799(class_1802.field_8370)),
                bleach, class_1799.field_8037));
        class_8786<?> recipe = craft(grid).orElseThrow();
        class_1799 white = ((BleachRecipe) recipe.comp_1933()).method_8116(grid, game.server.method_30611());
        assertEquals(class_1802.field_8370, white.method_7909());
        assertEquals(new class_9282(BleachRecipe.WHITE, false), white.method_57824(class_9334.field_49644));
        assertEquals(1, white.method_7947());
    }

    @Test
    void bleachNeedsExactlyOneBleachAndOneLeatherPiece() {
        class_1799 boots = dyed(new class_1799(class_1802.field_8370));
        class_1799 bleach = new class_1799(EduItems.BLEACH);
        assertEquals(Optional.empty(), craft(class_9694.method_59986(2, 1, List.of(bleach, bleach.method_7972()))));
        assertEquals(Optional.empty(), craft(class_9694.method_59986(3, 1, List.of(bleach, boots, boots.method_7972()))));
        assertEquals(Optional.empty(), craft(class_9694.method_59986(3, 1, List.of(bleach, boots, new class_1799(class_1802.field_8469)))));
        assertTrue(craft(class_9694.method_59986(2, 1, List.of(bleach, new class_1799(class_1802.field_8267)))).isPresent());
    }

    /**
     * Opens the lab table and clicks each hotbar slot twice (taken up and put back), which leaves the
     * mouse over it; returns the tooltips the start's screen line prints, one per slot.
     */
    private List<String> hotbarTooltips(int slots) {
        run("setblock 2 64 0 edu:lab_table", "use 2 64 0");
        List<String> tips = new ArrayList<>();
        for (int slot = 9 + 27; slot < 9 + 27 + slots; slot++) {
            run("slot " + slot, "slot " + slot);
            tips.add(String.join("\n", run("screen").stream().filter(l -> l.startsWith("[screen]   tooltip "))
                    .map(l -> l.substring("[screen]   tooltip ".length())).toList()));
        }
        return tips;
    }

    @Test
    void elementAndCompoundTooltipsShowSymbolNumberMassAndFormula() {
        run("/gamerule edu:education_features true", "give edu:element_8", "give edu:water", "give edu:element_0", "give edu:garbage");
        assertEquals(List.of("Oxygen\nSymbol: O\nAtomic number: 8\nAtomic mass: 16", "Water\nH₂O",
                "Unknown Element\nAn element yet to be discovered", "Garbage"), hotbarTooltips(4));
    }
}
