/*
 * Checks the ice bomb, heat block, underwater TNT and underwater torch in a running game. Each
 * test scripts player actions with run, waits a fixed number of ticks, then reads blocks, entities
 * and client particles directly. Before every test, the server world from
 * game.server.method_30002() is cached in world and the education rule is turned on, so the mod's
 * items work. The helpers fill, is and primed all go through that cached world. Each test builds
 * its own terrain with fill or setblock before acting, so tests do not depend on each other's
 * blocks.
 */
package edu.elrotor.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.GameTest;
import edu.elrotor.block.UnderwaterTorchBlock;
import edu.elrotor.entity.UnderwaterPrimedTnt;
import edu.elrotor.registry.EduBlocks;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3612;

/** The ice bomb, the heat block, underwater TNT and underwater torches. */
class IceHeatTntTest extends GameTest {

    /**
     * Shared by every helper and reassigned in rulesOn before each test; it stays null until then.
     */
    private class_3218 world;

    @BeforeEach
    void rulesOn() {
        world = game.server.method_30002();
        // With the rule off, the mod's items are refused with an action-bar message (the balloon
        // test shows it), so it is set before any "use".
        run("/gamerule edu:education_features true");
    }

    private void fill(int x1, int y1, int z1, int x2, int y2, int z2, class_2248 block) {
        // Visits every position in the box the two corners span and sets each one to block's
        // method_9564 state.
        for (class_2338 pos : class_2338.method_10097(new class_2338(x1, y1, z1), new class_2338(x2, y2, z2))) {
            world.method_8501(pos, block.method_9564());
        }
    }

    private boolean is(int x, int y, int z, class_2248 block) {
        // Compares only the block of the state at that position.
        return world.method_8320(new class_2338(x, y, z)).method_27852(block);
    }

    private List<UnderwaterPrimedTnt> primed() {
        // Rebuilt from the world's entity list on every call, so it is empty once the blast has
        // removed the primed entity. The returned list compares by content, which lets the test
        // check it against List.of().
        return world.standin$entities().stream().filter(UnderwaterPrimedTnt.class::isInstance).map(UnderwaterPrimedTnt.class::cast).toList();
    }

    @Test
    void thrownIceBombFreezesTheWaterAroundItsHit() {
        // A floor under a two-layer pool that is 7 wide (x -3..3) and 8 long (z 1..8).
        fill(-3, 61, 1, 3, 61, 8, class_2246.field_10566);
        fill(-3, 62, 1, 3, 63, 8, class_2246.field_10382);
        // Two bombs are given so the count left afterwards shows a single throw used one. The goto
        // angles aim the throw down into the pool, and 20 ticks let it land.
        run("give edu:ice_bomb 2", "goto 0.5 64 0.5 0 60", "use", "wait 20");
        List<class_2338> ice = new ArrayList<>();
        // Scans only the pool's two water layers and collects each position that has turned to
        // field_10295.
        for (class_2338 pos : class_2338.method_10097(new class_2338(-3, 62, 1), new class_2338(3, 63, 8))) {
            if (world.method_8320(pos).method_27852(class_2246.field_10295)) ice.add(pos.method_10062());
        }
        // The two layers of a 3 x 3 square around the hit; the rest of the pond stays water.
        assertEquals(18, ice.size());
        // A spread of 2 in x and in z means exactly three columns and three rows. With 18 blocks
        // over two layers, that is a full 3 × 3 × 2 and nothing outside it.
        assertEquals(2, ice.stream().mapToInt(class_2338::method_10263).max().getAsInt() - ice.stream().mapToInt(class_2338::method_10263).min().getAsInt());
        assertEquals(2, ice.stream().mapToInt(class_2338::method_10260).max().getAsInt() - ice.stream().mapToInt(class_2338::method_10260).min().getAsInt());
        // Two given minus one thrown leaves a held stack of 1.
        assertEquals(1, game.player().method_6047().method_7947());
    }

    @Test
    void heatBlockMeltsIceAndSnowNearItForAsLongAsItStands() {
        // The heat block lands at 0 64 2, on top of the clicked block. The snow sits 1 block from
        // it and the two ice blocks 2 and 3 blocks away, all on the same row. Ten ticks give the
        // melting time to happen.
        run("setblock 2 64 2 minecraft:ice", "setblock 1 64 2 minecraft:snow", "setblock 3 64 2 minecraft:ice",
                "give edu:heat_block", "use 0 63 2", "wait 10");
        assertTrue(is(0, 64, 2, EduBlocks.HEAT_BLOCK));
        assertTrue(is(2, 64, 2, class_2246.field_10382), "ice two blocks away melts to water");
        assertTrue(is(1, 64, 2, class_2246.field_10124), "snow is gone");
        assertTrue(is(3, 64, 2, class_2246.field_10295), "three blocks away is out of reach");
        // A block placed after the heat block, 1 away on z, is also melted within one tick, so the
        // effect keeps running while the block stands rather than firing once when it is placed.
        run("setblock 0 64 1 minecraft:frosted_ice", "wait 1");
        assertTrue(is(0, 64, 1, class_2246.field_10382));
    }

    @Test
    void underwaterTntLitWithFlintAndSteelExplodesUnderWaterAfterItsFuse() {
        // Two layers of field_10382 over x 2..7 and z -3..3, so the TNT placed at 4 64 0 sits
        // inside them.
        fill(2, 64, -3, 7, 65, 3, class_2246.field_10382);
        // The TNT goes on top of 4 63 0, into the pool, and the second use lights it at that spot.
        run("give edu:underwater_tnt", "use 4 63 0", "give minecraft:flint_and_steel", "use 4 64 0");
        // Lighting turns the block into the primed entity, leaving its position empty.
        assertTrue(is(4, 64, 0, class_2246.field_10124));
        assertEquals(1, game.player().method_6047().method_7919());
        assertEquals(1, primed().size());
        // The commands so far have taken 20 of the 80 fuse ticks, so 60 remain. The wait 59 plus
        // wait 1 below land the check one tick before the blast and then on it.
        assertEquals(80 - 20, primed().get(0).method_6969(), "an 80-tick fuse, 20 ticks on");
        assertSame(game.player(), primed().get(0).method_6970(), "its blast is blamed on who lit it");
        run("wait 59");
        // After 59 ticks the block the TNT stood on is still intact.
        assertTrue(is(4, 63, 0, class_2246.field_10219));
        run("wait 1");
        // The water gives no shelter: the floor under it and the water around are blown away.
        assertEquals(List.of(), primed());
        // The block under the TNT (4 63 0) and its neighbour at 5 63 0 are both emptied by the
        // blast.
        assertTrue(is(4, 63, 0, class_2246.field_10124) && is(5, 63, 0, class_2246.field_10124));
        // Positions that were water, beside and above the TNT, end up empty too.
        assertTrue(is(5, 64, 0, class_2246.field_10124) && is(4, 65, 1, class_2246.field_10124));
    }

    @Test
    void underwaterTntPrimesFromRedstone() {
        fill(2, 64, -3, 7, 65, 3, class_2246.field_10382);
        // The TNT is placed at 2 64 0, the pool's edge, and the plate at 1 64 0 right next to it.
        // Stepping onto the plate and waiting one tick is the only trigger.
        run("give edu:underwater_tnt", "use 2 63 0", "setblock 1 64 0 minecraft:stone_pressure_plate", "goto 1.5 64 0.5", "wait 1");
        assertTrue(is(2, 64, 0, class_2246.field_10124));
        assertEquals(1, primed().size());
    }

    @Test
    void underwaterTorchStaysLitUnderWater() {
        // A single block of field_10382 at 2 64 0. The second torch, at 0 64 2, stays dry.
        world.method_8501(new class_2338(2, 64, 0), class_2246.field_10382.method_9564());
        // A hundred ticks let the client gather enough particles from both torches.
        run("give edu:underwater_torch 2", "use 2 63 0", "use 0 63 2", "wait 100");
        class_1937 client = game.client.field_1687;
        // The torch keeps its WATERLOGGED property in the water, and its fluid still reports
        // field_15910.
        assertTrue(world.method_8320(new class_2338(2, 64, 0)).method_11654(UnderwaterTorchBlock.WATERLOGGED));
        assertTrue(world.method_8316(new class_2338(2, 64, 0)).method_39360(class_3612.field_15910));
        assertTrue(!world.method_8320(new class_2338(0, 64, 2)).method_11654(UnderwaterTorchBlock.WATERLOGGED));
        // Under water: bubbles and the flame; dry: smoke and the flame.
        List<Object> wet = client.particles.stream().filter(p -> p.x() == 2.5).map(p -> (Object) p.effect()).distinct().toList();
        List<Object> dry = client.particles.stream().filter(p -> p.z() == 2.5).map(p -> (Object) p.effect()).distinct().toList();
        // The list itself is the failure message, so a failed check shows which particle kinds
        // were seen.
        assertTrue(wet.containsAll(List.of(class_2398.field_11247, class_2398.field_11240)) && !wet.contains(class_2398.field_11251), wet.toString());
        assertTrue(dry.containsAll(List.of(class_2398.field_11251, class_2398.field_11240)) && !dry.contains(class_2398.field_11247), dry.toString());
    }
}
