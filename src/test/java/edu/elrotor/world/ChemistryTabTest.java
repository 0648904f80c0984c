/*
 * Opens inventory screens with the key and compares the chemistry tab's display stacks, and each
 * side tab's item list, with EduTabs. It clicks at the positions CreativeCategories records for
 * the drawn side tabs. With the rule off, the tab, the creative list and the recorded area must
 * all be empty or null.
 */
package edu.elrotor.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.GameTest;
import edu.elrotor.client.CreativeCategories;
import edu.elrotor.registry.EduTabs;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_481;
import net.minecraft.class_490;

/** The chemistry creative tab follows the rule, and its five side tabs pick a category. */
class ChemistryTabTest extends GameTest {

    @Test
    void chemistryTabListsTheModItemsAndSideTabsFilterThem() {
        // In survival the inventory key opens the player's own inventory; in creative the creative one.
        run("key e");
        assertInstanceOf(class_490.class, game.client.field_1755);
        run("close");
        assertEquals(List.of("[chat] Gamerule edu:education_features is now set to: true", "[chat] Set own game mode to Creative Mode"),
                run("/gamerule edu:education_features true", "/gamemode creative", "key e"));
        class_481 screen = (class_481) game.client.field_1755;
        // The chemistry tab lists exactly the mod's items, in EduTabs' order.
        assertEquals(EduTabs.allItems(), items(EduTabs.CHEMISTRY.method_47313()));

        // Each side tab, clicked where it is drawn, shows its category.
        int[] area = CreativeCategories.shownArea;
        // Going from the last category down ends on category 0, so the selected texture drawn on
        // the next tick is the first tab's.
        for (int i = EduTabs.CATEGORIES.size() - 1; i >= 0; i--) {
            // Each click lands 2 pixels inside the top-left corner of tab i, one TAB_STEP lower
            // per tab.
            run("mouse " + (area[0] + 2) + " " + (area[1] + i * CreativeCategories.TAB_STEP + 2));
            assertEquals(EduTabs.CATEGORIES.get(i).items().get(), items(screen.method_17577().field_2897), "category " + i);
        }
        game.tick();
        assertTrue(game.client.field_1773.lastGui.drawn.stream().anyMatch(d -> "edu:textures/gui/sidetabs/selected_first.png".equals(String.valueOf(d.texture()))));

        // Off: the tab is empty, so the creative screen shows neither it nor its side tabs.
        run("close", "/gamerule edu:education_features false", "key e");
        screen = (class_481) game.client.field_1755;
        assertTrue(EduTabs.CHEMISTRY.method_47313().isEmpty());
        assertTrue(screen.method_17577().field_2897.isEmpty());
        assertNull(CreativeCategories.shownArea);
    }

    /**
     * Compares by item only, so stack counts are ignored.
     */
    private static List<class_1792> items(java.util.Collection<class_1799> stacks) {
        return stacks.stream().map(class_1799::method_7909).toList();
    }
}
