/*
 * Opens the portfolio after three pictures and checks its spreads, its caption saving and
 * deletion. It works both through what the screen draws and through what the store reads back from
 * disk.
 */
package edu.elrotor.photo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.client.photo.PortfolioScreen;
import edu.elrotor.client.photo.PortfolioStore;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;

import org.junit.jupiter.api.Test;
/** The portfolio shows the photos two to a spread, keeps a typed caption and deletes a photo. */
class PortfolioScreenTest extends PhotoGameTest {

    private List<Object> drawn() {
        // Texts and textures are mixed into one list, so labels and picture textures can be
        // checked together.
        return game.client.field_1773.lastGui.drawn.stream()
                .<Object>map(d -> d.text() != null ? d.text() : d.texture()).filter(Objects::nonNull).toList();
    }

    @Test
    void portfolioShowsSpreadsSavesCaptionsAndDeletes() throws IOException {
        run(RULE_ON, "give edu:camera", "use", "use", "use", "give edu:portfolio", "select 2", "use");
        assertInstanceOf(PortfolioScreen.class, game.client.field_1755);
        List<PortfolioStore.Photo> photos = store().photos();
        assertEquals(3, photos.size());
        List<Object> spread = drawn();
        assertTrue(spread.containsAll(List.of("Page 1", "Page 2",
                store().texture(photos.get(0)), store().texture(photos.get(1)))), spread.toString());
        // The first spread holds only pages 1 and 2.
        assertFalse(spread.contains("Page 3"));

        // The typed caption is saved on close, both in the store and in portfolio.json.
        run("click Caption", "type Our class garden", "close");
        assertEquals("Our class garden", store().photos().get(0).caption);
        assertTrue(Files.readString(store().dir().resolve("portfolio.json")).contains("Our class garden"));

        // The screen reopens on the first spread, and Next Page shows the third photo.
        run("use", "click Next Page");
        assertTrue(drawn().containsAll(List.of("Page 3", store().texture(photos.get(2)))));
        Path third = store().file(photos.get(2).id);
        // Delete removes the picture file and its index entry and keeps the other photos in their
        // order.
        run("click Delete");
        assertFalse(Files.exists(third));
        assertEquals(List.of(photos.get(0).id, photos.get(1).id), store().photos().stream().map(p -> p.id).toList());
    }
}
