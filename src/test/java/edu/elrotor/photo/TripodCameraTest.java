/*
 * Places a tripod by using the camera on a block, then checks where the tripod stands, which way
 * it faces and that the camera is used up. It then triggers the tripod and ticks until the photo
 * store has an entry, and checks that the view returns to the player and that the tripod despawns.
 */
package edu.elrotor.photo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.entity.TripodCameraEntity;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1297;

/** The camera used on a block sets up a tripod whose countdown ends in the player's picture. */
class TripodCameraTest extends PhotoGameTest {

    /**
     * Collects the overworld entities that are tripods; the test reads only the first, so exactly
     * one must have been placed.
     */
    private List<class_1297> tripods() {
        return game.server.method_30002().standin$entities().stream()
                .filter(e -> e instanceof TripodCameraEntity).toList();
    }

    @Test
    void tripodCountsDownAndPhotographsThePlayer() {
        // The player stands at 0.5 64 0.5 looking south (+z).
        run(RULE_ON, "give edu:camera", "use 0 63 2");
        class_1297 tripod = tripods().get(0);
        // The tripod sits centred on top of the block that was used: 0 63 2 gives x 0.5, y 64.0
        // and z 2.5.
        assertEquals(0.5, tripod.method_23317());
        assertEquals(64.0, tripod.method_23318());
        assertEquals(2.5, tripod.method_23321());
        assertEquals(180.0F, tripod.method_36454(), "facing away from the player");
        assertTrue(game.player().method_31548().method_5438(0).method_7960(), "the camera is used up");

        game.input("useentity edu:tripod_camera");
        int ticks = 0;
        // The 100-tick cap ends the loop if no picture comes, so the assertion below fails instead
        // of the test hanging.
        while (store().photos().isEmpty() && ticks < 100) {
            game.tick();
            ticks++;
        }
        assertTrue(ticks >= TripodCameraEntity.COUNTDOWN && ticks < 70, "picture after " + ticks + " ticks");
        // The picture's frame was seen from the tripod, with the player in view.
        assertTrue(game.client.worldRenderer.renderedEntities.contains(game.clientPlayer()));
        // One more tick is needed before the camera entity is back on the player.
        game.tick();
        assertSame(game.clientPlayer(), game.client.method_1560(), "the view is back on the player");
        run("wait 25");
        assertTrue(tripods().isEmpty(), "the tripod goes away after its shot");
    }
}
