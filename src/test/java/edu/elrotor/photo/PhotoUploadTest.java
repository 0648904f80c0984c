/*
 * Checks the round trip between the portfolio and server-held photo items, with the client sending
 * photo data as sign-update packets. Turning a photo into an item removes it from the portfolio
 * and gives an item that carries its id, its caption and JPEG bytes. Adding the item back puts a
 * PNG in the portfolio and takes the item away. The second test sends packets built by hand to
 * check that the server refuses bytes that are no picture, and a take request naming another
 * photo.
 */
package edu.elrotor.photo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.registry.EduItems;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2877;

/** A portfolio photo goes to the server as a photo item (sign-update packets) and comes back. */
class PhotoUploadTest extends PhotoGameTest {

    @Test
    void photoBecomesAnItemAndGoesBackIntoThePortfolio() throws IOException {
        run(RULE_ON, "give edu:camera", "use", "give edu:portfolio", "select 2", "use");
        // The id is kept because the photo leaves the portfolio on the next step.
        String id = store().photos().get(0).id;
        run("click Caption", "type At the lake", "click To Photo Item");
        assertTrue(store().photos().isEmpty());
        class_1799 item = game.player().method_31548().method_5438(2);
        assertTrue(item.method_31574(EduItems.PHOTO));
        assertEquals(id, Photos.id(item));
        assertEquals("At the lake", Photos.caption(item));
        byte[] image = Photos.image(item).orElseThrow();
        assertTrue(Photos.isJpeg(image));
        // The item's JPEG keeps the 384-pixel width that the camera saved.
        assertEquals(384, ImageIO.read(new ByteArrayInputStream(image)).getWidth());

        run("click Add Photo", "click Photo");
        assertTrue(game.player().method_31548().method_5438(2).method_7960(), "the server took the item");
        assertEquals("At the lake", store().photos().get(0).caption);
        // The JPEG from the item is stored as PNG again.
        assertTrue(Photos.isPng(store().bytes(store().photos().get(0))), "stored as PNG again");
    }

    private void send(String... lines) {
        // Upload packets are addressed to a fixed class_2338 constant rather than to a block
        // position.
        game.client.method_1562().method_52787(new class_2877(class_2338.field_10980, true, lines[0], lines[1], lines[2], lines[3]));
    }

    @Test
    void serverGivesNothingForBytesThatAreNoPictureAndTakesOnlyTheNamedPhoto() {
        run(RULE_ON, "give edu:photo");
        // Only the first packet of the upload is sent, carrying bytes that are no image.
        send(PhotoNetwork.encodeUpload("fake", "no picture".getBytes(StandardCharsets.UTF_8), "").get(0));
        // The take request names an id that the held photo item does not have.
        send(PhotoNetwork.TAKE + "0:another-photo", "", "", "");
        run("wait 2");
        // Slot 0 still holds its one photo item, and slot 1 stays empty.
        assertEquals(1, game.player().method_31548().method_5438(0).method_7947(), "the photo item stays");
        assertTrue(game.player().method_31548().method_5438(1).method_7960(), "no photo item was made");
    }
}
