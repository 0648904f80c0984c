/*
 * Takes pictures with the camera item and checks what lands in the portfolio folder. Nothing is
 * saved while the rule is off, a normal picture is 384 pixels wide and a sneaking close-up 128
 * high. A toast draws the new picture, and an unreadable index is set aside on the next save.
 */
package edu.elrotor.photo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.client.photo.PortfolioStore;

import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/** The camera takes a picture (close-up when sneaking) into the portfolio, with the toast. */
class CameraTest extends PhotoGameTest {

    @Test
    void cameraSavesPicturesToThePortfolioAndShowsTheToast() throws IOException {
        run("give edu:camera", "use");
        assertTrue(store().photos().isEmpty(), "the rule is off: no picture");

        run(RULE_ON);
        // The client's draw counter before the use, so that only the frames drawn after it are
        // counted.
        int shown = game.client.method_1522().timesDrawn;
        run("use");
        // Of the 20 frames after the use, the two rendered for the picture are kept off the screen.
        assertEquals(18, game.client.method_1522().timesDrawn - shown);
        PortfolioStore store = store();
        // The folder is named after the world "New World", with its space written as an
        // underscore.
        assertEquals("world-New_World", store.dir().getFileName().toString());
        assertTrue(Files.exists(store.dir().resolve("portfolio.json")));
        assertEquals(1, store.photos().size());
        PortfolioStore.Photo photo = store.photos().get(0);
        // The 854x480 frame's centred 480 square, cut down to a multiple of 128.
        assertEquals(384, ImageIO.read(store.file(photo.id).toFile()).getWidth());
        assertTrue(run("hud").stream().anyMatch(l -> l.startsWith("[hud]   texture " + store.texture(photo) + " ")),
                "the toast shows the picture");

        run("sneak on", "use");
        PortfolioStore.Photo closeUp = store().photos().get(1);
        // Sneaking gives the 128-pixel close-up.
        assertEquals(128, ImageIO.read(store.file(closeUp.id).toFile()).getHeight());

        // A half-written index can't be read; the next picture's save keeps it aside, records and all.
        Files.writeString(store.dir().resolve("portfolio.json"), "[{\"id\":\"" + photo.id + "\"},{\"id\":");
        run("use");
        // The set-aside copy still holds the first photo's id, so its records are not lost.
        assertTrue(Files.readString(store.dir().resolve("portfolio.json.damaged")).contains(photo.id));
        run("sneak off"); // the key is the client's, held into the next test's world otherwise
    }
}
