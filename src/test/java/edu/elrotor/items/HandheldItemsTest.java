/*
 * Uses handheld items on their own and checks the results on the server's overworld. That world
 * records the sounds, particles and world events it takes in, and the tests count those records.
 * Glow sticks and sparklers light, wear down over time and then disappear, and water puts a
 * sparkler out or stops it from lighting. Super fertilizer fully grows a crop and spreads across
 * grass, one item per use.
 */
package edu.elrotor.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.GameTest;
import edu.elrotor.item.LitState;
import edu.elrotor.registry.EduSounds;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3414;

/** Glow sticks, sparklers and super fertilizer in the player's hand. */
class HandheldItemsTest extends GameTest {

    private class_3218 world;

    @BeforeEach
    void rulesOn() {
        // The world is fetched again before each test and the education rule is turned on.
        world = game.server.method_30002();
        run("/gamerule edu:education_features true");
    }

    private class_1799 held() {
        return game.player().method_6047();
    }

    private long sounds(class_3414 sound) {
        return world.sounds.stream().filter(s -> s.sound() == sound).count();
    }

    private long dust() {
        return world.particles.stream().filter(p -> p.effect() instanceof class_2390).count();
    }

    @Test
    void glowStickLightsAfterItsShakeAndBurnsDown() {
        run("give edu:glow_stick_lime", "use", "wait 1");
        assertTrue(LitState.isLit(held()));
        // Lighting plays the glow-stick sound twice.
        assertEquals(2, sounds(EduSounds.GLOW_STICK_USE));
        int worn = held().method_7919();
        // Particles are cleared so only those from the next 200 ticks are counted.
        world.particles.clear();
        run("wait 200");
        // Over 200 ticks the stick wears 5 points, one every 40 ticks.
        assertEquals(worn + 5, held().method_7919());
        // 200 ticks divided by one glow every 4 ticks gives 50.
        assertEquals(50, dust(), "a glow at the tip every fourth tick");
        // On its last point the spent stick is gone.
        held().method_7974(99);
        run("wait 40");
        assertTrue(held().method_7960());
    }

    @Test
    void sparklerLightsBurnsAndIsSnuffedInWater() {
        // The 21 ticks of use cover the whole fuse, so the sparkler lights.
        run("give edu:sparkler_orange", "use", "wait 21");
        assertTrue(LitState.isLit(held()));
        int burnt = held().method_7919();
        run("wait 24");
        // Another 24 ticks wear the burning sparkler down by 2 points.
        assertEquals(burnt + 2, held().method_7919());
        assertTrue(dust() >= 24 && sounds(EduSounds.SPARKLER_ACTIVE) >= 24, "sparks while burning");
        // Water at the player's block puts out the lit sparkler and takes it away.
        run("setblock 0 64 0 minecraft:water", "wait 1");
        assertTrue(held().method_7960());
    }

    @Test
    void sparklerNeedsTheWholeFuseAndDoesNotLightInWater() {
        // Letting go before the fuse ends leaves the sparkler unlit.
        run("give edu:sparkler_red", "use", "release", "wait 40");
        assertFalse(LitState.isLit(held()));
        run("setblock 0 64 0 minecraft:water", "use", "wait 40");
        assertFalse(game.player().method_6115());
        assertFalse(LitState.isLit(held()));
    }

    @Test
    void superFertilizerGrowsACropFullyAndSpreadsOnGrass() {
        class_2338 wheat = new class_2338(2, 64, 0);
        run("give edu:super_fertilizer 3", "setblock 2 64 0 minecraft:wheat", "use 2 64 0");
        // Age 7 is the top growth stage, reached from a freshly placed crop.
        assertEquals(7, world.method_8320(wheat).method_11654(class_2741.AGE_7));
        assertEquals(2, held().method_7947());

        // Fertilizing the grass block below plants short grass on top of it.
        run("use 0 63 3");
        assertTrue(world.method_8320(new class_2338(0, 64, 3)).method_27852(class_2246.SHORT_GRASS));
        // Counts world events of id 1505 at positions other than the wheat's, one for each nearby
        // block fertilized.
        long fed = world.worldEvents.stream().filter(e -> e.id() == 1505 && !e.pos().equals(wheat)).count();
        assertTrue(fed > 1, "nearby grass is fertilized too: " + fed);
        assertEquals(1, held().method_7947());

        // A block that nothing grows on takes none.
        run("setblock 3 63 3 minecraft:dirt", "use 3 63 3");
        // Dirt takes no fertilizer, so none is used up.
        assertEquals(1, held().method_7947());
    }
}
