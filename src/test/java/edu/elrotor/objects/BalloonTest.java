/*
 * Tests balloons: tying to posts, mobs and boats, floating height, the held item's tint, untying
 * with an empty hand, at the post or at the leash knot, popping when swung into a block or lifted
 * into a ceiling, and refusal while the rule is off. Entities are looked up on the server. summon
 * returns the entity last in the world's list after the command, and balloonNear returns the live
 * balloon closest to a point. Each lookup therefore relies on where the balloons have floated by
 * then.
 */
package edu.elrotor.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.GameTest;
import edu.elrotor.entity.BalloonEntity;

import java.util.Comparator;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1532;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3965;
import net.minecraft.class_4597;

/** Balloons tie to fences, walls, mobs and boats, float, come untied, pop, and are tinted. */
class BalloonTest extends GameTest {

    @Test
    void balloonsTieFloatUntieAndPop() {
        class_1297 cow = summon("minecraft:cow", -3.5, 2.5);
        class_1297 boat = summon("minecraft:boat", 5.5, 2.5);
        // Six balloons, four of them used: on the fence, the wall, the cow and the boat. Twenty
        // ticks let them rise.
        run("/gamerule edu:education_features true", "setblock 0 64 3 minecraft:oak_fence", "setblock 3 64 3 minecraft:cobblestone_wall",
                "give edu:balloon_red 6", "goto 1.5 64 0.5 0 0", "use 0 64 3", "use 3 64 3", "useentity minecraft:cow",
                "useentity minecraft:boat", "wait 20");
        // Balloons tied to a post float about 2.6 above the post block at y 64.
        BalloonEntity onFence = balloonNear(0.5, 66.6, 3.5);
        BalloonEntity onWall = balloonNear(3.5, 66.6, 3.5);
        // A fence ties through a class_1532 knot entity, while a wall records the block position
        // as its knot.
        assertTrue(onFence.method_60952() instanceof class_1532, "a fence gets a leash knot");
        assertEquals(Optional.of(new class_2338(3, 64, 3)), onWall.getKnot());
        assertEquals(66.6, onFence.method_23318(), 0.1, "it floats above the post");
        // The cow's balloon is found 3 above the cow's lifted height, and the cow, summoned at y
        // 64, ends up above 65.
        assertSame(cow, balloonNear(-3.5, cow.method_23318() + 3, 2.5).getAttachedEntity());
        assertTrue(cow.method_23318() > 65, "a light mob is lifted");
        // The boat is not lifted, so its balloon stays at 66.5.
        assertSame(boat, balloonNear(5.5, 66.5, 2.5).getAttachedEntity());

        // Held in the hand, the balloon item is drawn in its dye's colour.
        class_4597.Recorder frame = game.client.field_1773.lastWorld;
        // Finds the layer drawn with balloon_red.png in the last world frame and checks the colour
        // on its first vertex.
        assertEquals(0xFFB02E26, frame.of(frame.vertices.keySet().stream()
                .filter(layer -> String.valueOf(layer.texture()).equals("edu:textures/item/balloon_red.png")).findFirst().orElseThrow())
                .getFirst().color);

        // An empty hand unties at the fence (the client takes the click too) and at the wall; freed, they rise.
        run("select 2");
        // Calls the client's interaction directly on the fence's top face so that the client's own
        // result can be checked.
        assertEquals(class_1269.field_5812, game.client.field_1761.method_2896(game.clientPlayer(), class_1268.field_5808,
                new class_3965(new class_243(0.5, 65, 3.5), class_2350.field_11036, new class_2338(0, 64, 3), false)));
        run("use 3 64 3");
        // Both untied balloons are free and the fence one has risen past y 70.
        assertTrue(onFence.method_23318() > 70 && !onFence.isTied() && !onWall.isTied());

        // A hit swings a tied balloon; swung into a block, it pops.
        run("select 1", "setblock 0 66 4 minecraft:dirt", "goto 0.5 64 1.5 0 -60", "use 0 64 3", "wait 20");
        // The earlier balloon has floated away, so the live balloon nearest the post is the new
        // one.
        BalloonEntity swung = balloonNear(0.5, 66.6, 3.5);
        run("attack edu:balloon", "wait 10");
        assertTrue(swung.method_31481());
        // The pop sound is recorded on the server world.
        assertTrue(game.server.method_30002().sounds.stream().anyMatch(s -> s.sound().toString().equals("edu:entity.balloon.pop")));

        // A mob lifted under a ceiling: its balloon hits the block and pops.
        class_1297 calf = summon("minecraft:cow", 8.5, 0.5);
        // Stone at 8 68 0, four blocks above the calf's feet, caps the lift. Forty ticks let the
        // balloon reach it.
        run("setblock 8 68 0 minecraft:stone", "goto 8.5 64 -1.5 0 0", "useentity minecraft:cow", "wait 40");
        assertTrue(game.server.method_30002().standin$entities().stream()
                .noneMatch(e -> e instanceof BalloonEntity b && !b.method_31481() && b.getAttachedEntity() == calf));
    }

    @Test
    void untyingAtTheKnotAndTheLimitsOfTying() {
        summon("minecraft:cow", -3.5, 2.5);
        run("give edu:balloon_blue 4", "setblock 0 64 3 minecraft:oak_fence", "goto 0.5 64 1.5 0 0");
        // While the rule is off, tying to a mob is refused with this action-bar line.
        assertTrue(run("useentity minecraft:cow").contains("[actionbar] Education features are turned off in this world"));
        // One balloon per mob; using the post again, balloon in hand, unties the one there rather than tying a second.
        run("/gamerule edu:education_features true", "useentity minecraft:cow", "useentity minecraft:cow", "use 0 64 3");
        BalloonEntity first = balloonNear(0.5, 66.6, 3.5);
        run("use 0 64 3");
        assertFalse(first.isTied());
        // Four given minus one on the cow and one on the fence leaves 2. Neither the second cow
        // use nor the untie took a balloon.
        assertEquals(2, game.player().method_31548().method_5438(0).method_7947());

        // Using the knot frees its balloons (the knot's own take-down is not reached).
        run("use 0 64 3", "wait 10");
        BalloonEntity onFence = balloonNear(0.5, 66.6, 3.5);
        run("select 2", "useentity minecraft:leash_knot");
        assertFalse(onFence.isTied());
        // The knot entity stays in the world after its balloon is freed.
        assertFalse(game.entity("minecraft:leash_knot").method_31481());
    }

    /** Summons the entity with the game's command and returns the server's one. */
    private class_1297 summon(String type, double x, double z) {
        run("/summon " + type + " " + x + " 64 " + z);
        // Assumes the newly summoned entity is appended last to the server's entity list.
        return game.server.method_30002().standin$entities().getLast();
    }

    /** The server's live balloon nearest the point. */
    private BalloonEntity balloonNear(double x, double y, double z) {
        // Removed balloons are skipped, and ties are broken by the list order min sees. With no
        // live balloon at all, orElseThrow fails the test.
        return game.server.method_30002().standin$entities().stream()
                .filter(e -> e instanceof BalloonEntity && !e.method_31481()).map(e -> (BalloonEntity) e)
                .min(Comparator.comparingDouble(b -> b.method_5649(x, y, z))).orElseThrow();
    }
}
