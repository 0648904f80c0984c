package edu.elrotor.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.GameTest;
import edu.elrotor.registry.EduBlocks;
import edu.elrotor.registry.EduVillagers;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1914;
import net.minecraft.class_2246;
import net.minecraft.class_2960;
import net.minecraft.class_3781;
import net.minecraft.class_3784;
import net.minecraft.class_3785;
import net.minecraft.class_3852;
import net.minecraft.class_3853;
import net.minecraft.class_5819;
import net.minecraft.class_7477;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/** Job 19: the chemist profession, its lab-table job site and trades, and the chemist labs in village pools. */
class ChemistVillagerTest extends GameTest {

    @Test
    void chemistWorksAtTheLabTableAndTradesByLevel() {
        class_3852 chemist = class_7923.field_41195.method_10223(class_2960.method_60655("edu", "chemist"));
        assertEquals(EduVillagers.CHEMIST, chemist);
        var labTable = class_7477.typeForState(EduBlocks.LAB_TABLE.method_9564()).orElseThrow();
        assertTrue(chemist.heldWorkstation().test(labTable) && chemist.acquirableWorkstation().test(labTable));
        assertTrue(class_7477.typeForState(class_2246.field_10219.method_9564()).isEmpty());

        var levels = class_3853.field_17067.get(chemist);
        List<Integer> sizes = new ArrayList<>();
        for (int level = 1; level <= 5; level++) sizes.add(levels.get(level).length);
        assertEquals(List.of(5, 5, 5, 6, 3), sizes);
        class_1914 first = levels.get(1)[0].method_7246(game.player(), class_5819.method_43047());
        assertEquals("minecraft:sand", id(first.firstBuyItem().itemStack().method_7909()));
        assertEquals(24, first.firstBuyItem().count());
        class_1914 hydrogen = levels.get(1)[2].method_7246(game.player(), class_5819.method_43047());
        assertEquals("edu:element_1", id(hydrogen.sellItem().method_7909()));
        assertEquals(6, hydrogen.sellItem().method_7947());
    }

    @Test
    void villageHousePoolsHoldLabsOnlyWhileTheRuleIsOn() {
        class_5819 random = class_5819.method_43047();
        for (String biome : List.of("plains", "desert", "savanna", "snowy", "taiga")) {
            class_3785 pool = game.server.method_30611().method_30530(class_7924.field_41249)
                    .method_10223(class_2960.method_60656("village/" + biome + "/houses"));
            assertEquals(2, pool.field_16680.stream().filter(e -> lab(e, biome)).count(), biome);
            assertTrue(pool.method_16633(random).stream().noneMatch(e -> lab(e, biome)), biome);
            for (int i = 0; i < 50; i++) assertFalse(lab(pool.method_16631(random), biome));
        }
        run("/gamerule edu:education_features true");
        class_3785 plains = game.server.method_30611().method_30530(class_7924.field_41249)
                .method_10223(class_2960.method_60656("village/plains/houses"));
        assertEquals(2, plains.method_16633(random).stream().filter(e -> lab(e, "plains")).count());
        boolean picked = false;
        for (int i = 0; i < 200 && !picked; i++) picked = lab(plains.method_16631(random), "plains");
        assertTrue(picked, "a lab can be picked while the rule is on");
    }

    private static boolean lab(class_3784 element, String biome) {
        return element instanceof class_3781 single && single.field_24015.left().orElseThrow().toString()
                .equals("edu:village/" + biome + "/houses/chemist_lab");
    }

    private static String id(net.minecraft.class_1792 item) {
        return class_7923.field_41178.method_10221(item).toString();
    }
}
