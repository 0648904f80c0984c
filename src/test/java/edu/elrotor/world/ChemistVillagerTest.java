/*
 * Takes a villager through the lab table job site and its merchant screen. It then reads the
 * village house template pools to check that the chemist labs are listed but left out of shuffles
 * and random picks until the education rule is on. Trades are compared as "item count -> item
 * count" strings built by describe, and a trade's effect is measured by count on the server-side
 * inventory before and after. Both villagers share one world, so the second one's result depends
 * on the first having taken the lab table.
 */
package edu.elrotor.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.GameTest;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1728;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3781;
import net.minecraft.class_3784;
import net.minecraft.class_3785;
import net.minecraft.class_437;
import net.minecraft.class_492;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/** A villager takes the chemist profession at a lab table and trades; the chemist labs in village pools. */
class ChemistVillagerTest extends GameTest {

    @Test
    void aVillagerByALabTableBecomesAChemistAndTradesWhileOneWithoutAJobSiteDoesNot() {
        // The 24 sand, 15 coal and one emerald pay for any one of the five listed trades, and the
        // 60-tick wait gives the villager time to claim the table.
        run("/gamerule edu:education_features true", "setblock 3 64 3 edu:lab_table", "give minecraft:sand 24",
                "give minecraft:coal 15", "give minecraft:emerald", "/summon minecraft:villager 0.5 64 3.5", "wait 60",
                "useentity minecraft:villager");
        class_437 screen = assertInstanceOf(class_492.class, game.client.field_1755);
        assertTrue(drawnTexts().contains("Chemist"));
        // Two of the chemist's five level-1 trades, as the mod's table makes them.
        List<String> offers = ((class_1728) game.clientPlayer().field_7512).method_17438().stream()
                .map(o -> describe(o.method_19272()) + " -> " + describe(o.method_8250())).toList();
        assertEquals(2, offers.size());
        assertTrue(List.of("minecraft:sand 24 -> minecraft:emerald 1", "minecraft:coal 15 -> minecraft:emerald 1",
                "minecraft:emerald 1 -> edu:element_1 6", "minecraft:emerald 1 -> edu:element_8 6",
                "minecraft:emerald 1 -> edu:element_6 6").containsAll(offers), offers.toString());
        // Picking the first offer puts its cost in from the inventory; taking the result makes the trade.
        String[] sold = offers.getFirst().substring(offers.getFirst().indexOf("-> ") + 3).split(" ");
        // sold holds the bought item and amount: "minecraft:emerald 1 -> edu:element_1 6" gives
        // ["edu:element_1", "6"], so the check below expects six more of that element.
        int had = count(sold[0]);
        class_339 first = screen.children.getFirst();
        // Clicking 10 pixels inside the first offer button selects that offer.
        screen.method_25402(first.method_46426() + 10, first.method_46427() + 10, 0);
        // Slot 2 of the merchant menu is the result, and shift-clicking it moves the bought stack
        // into the inventory.
        run("wait 1", "slot 2 shift");
        assertEquals(had + Integer.parseInt(sold[1]), count(sold[0]));
        run("close");

        // Away from a free lab table, a villager stays without a profession and doesn't trade.
        assertEquals(List.of("[chat] Summoned new Villager"), run("goto -9.5 64 -9.5", "/summon minecraft:villager -10.5 64 -10.5", "wait 60"));
        run("useentity minecraft:villager");
        assertNull(game.client.field_1755);
        // The pig id is not found in the entity registry here, so the command's parse error comes
        // back as two chat lines.
        assertEquals(List.of("[chat] Can't find element 'minecraft:pig' of type 'minecraft:entity_type'",
                "[chat] ...ecraft:pig<--[HERE]"), run("/summon minecraft:pig"));
    }

    @Test
    void villageHousePoolsHoldLabsOnlyWhileTheRuleIsOn() {
        class_5819 random = class_5819.method_43047();
        for (String biome : List.of("plains", "desert", "savanna", "snowy", "taiga")) {
            class_3785 pool = game.server.method_30611().method_30530(class_7924.field_41249)
                    .method_10223(class_2960.method_60656("village/" + biome + "/houses"));
            // The raw element list still holds two lab entries per biome while the rule is off.
            assertEquals(2, pool.field_16680.stream().filter(e -> lab(e, biome)).count(), biome);
            // With the rule off, neither the shuffled list nor any of 50 random picks may give a
            // lab.
            assertTrue(pool.method_16633(random).stream().noneMatch(e -> lab(e, biome)), biome);
            for (int i = 0; i < 50; i++) assertFalse(lab(pool.method_16631(random), biome));
        }
        run("/gamerule edu:education_features true");
        class_3785 plains = game.server.method_30611().method_30530(class_7924.field_41249)
                .method_10223(class_2960.method_60656("village/plains/houses"));
        assertEquals(2, plains.method_16633(random).stream().filter(e -> lab(e, "plains")).count());
        boolean picked = false;
        // Stops at the first lab picked, or after 200 tries.
        for (int i = 0; i < 200 && !picked; i++) picked = lab(plains.method_16631(random), "plains");
        assertTrue(picked, "a lab can be picked while the rule is on");
    }

    private static boolean lab(class_3784 element, String biome) {
        // Only a single-pool element whose location is an id is compared; orElseThrow throws for
        // one that holds a template.
        return element instanceof class_3781 single && single.field_24015.left().orElseThrow().toString()
                .equals("edu:village/" + biome + "/houses/chemist_lab");
    }

    private List<String> drawnTexts() {
        // Texts drawn in the last rendered GUI frame; draws without text are dropped.
        return game.client.field_1773.lastGui.drawn.stream().map(class_332.Drawn::text).filter(t -> t != null).toList();
    }

    /** How many of the item the player holds, as the server sees it. */
    private int count(String id) {
        // Adds up stack sizes over every inventory slot whose item id matches, so split stacks
        // count together.
        int n = 0;
        for (int i = 0; i < game.player().method_31548().method_5439(); i++) {
            class_1799 stack = game.player().method_31548().method_5438(i);
            if (!stack.method_7960() && class_7923.field_41178.method_10221(stack.method_7909()).toString().equals(id)) n += stack.method_7947();
        }
        return n;
    }

    /**
     * Item id and stack size, as in "minecraft:emerald 1".
     */
    private static String describe(class_1799 stack) {
        return class_7923.field_41178.method_10221(stack.method_7909()) + " " + stack.method_7947();
    }
}
