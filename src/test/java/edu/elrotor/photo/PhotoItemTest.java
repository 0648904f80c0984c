/*
 * Turns a captioned portfolio photo into a photo item and checks the three ways it shows. Held in
 * the main hand, it draws a map background plus a portfolio texture. Used, it opens
 * PhotoViewScreen with its caption and picture. Put in an item frame, it is drawn as a picture,
 * not as an item.
 */
package edu.elrotor.photo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.client.photo.PhotoViewScreen;

import java.util.List;

import org.junit.jupiter.api.Test;

/** A photo item opens its viewer with the caption and shows its picture held and in an item frame. */
class PhotoItemTest extends PhotoGameTest {

    @Test
    void photoItemIsViewedHeldAndFramed() {
        run(RULE_ON, "give edu:camera", "use", "give edu:portfolio", "select 2", "use",
                "click Caption", "type By the pond", "click To Photo Item", "close", "select 3");
        assertTrue(run("world").stream().anyMatch(line -> line.startsWith(
                "[world] main hand: minecraft:textures/map/map_background.png, edu:portfolio/")), "held like a map");

        run("use");
        assertInstanceOf(PhotoViewScreen.class, game.client.field_1755);
        assertTrue(game.client.field_1773.lastGui.drawn.stream().anyMatch(d -> "By the pond".equals(d.text())));
        assertTrue(game.client.field_1773.lastGui.drawn.stream()
                .anyMatch(d -> d.texture() != null && d.texture().method_12832().startsWith("portfolio/")));

        // The dirt at (0,64,4) takes the frame on its north face, so the frame entity sits at
        // (0,64,3).
        List<String> framed = run("close", "setblock 0 64 4 minecraft:dirt", "give minecraft:item_frame", "select 4",
                "use 0 64 4 north", "select 3", "useentity minecraft:item_frame", "world");
        // Index 2 is slot 3, where the photo was held.
        assertTrue(game.player().method_31548().method_5438(2).method_7960(), "the photo went into the frame");
        assertTrue(framed.stream().anyMatch(line -> line.startsWith("[world] entity minecraft:item_frame at 0 64 3: ")
                && line.contains(", edu:portfolio/")));
        // No "item" line means the frame draws the picture instead of the item.
        assertFalse(framed.stream().anyMatch(line -> line.startsWith("[world]   item")), "drawn as a picture, not as an item");
    }
}
