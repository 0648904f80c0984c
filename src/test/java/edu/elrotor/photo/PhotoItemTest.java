package edu.elrotor.photo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.client.photo.PhotoViewScreen;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1299;
import net.minecraft.class_1533;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_4597;

/** Job 31: a photo item opens its viewer with the caption and shows its picture held and in an item frame. */
class PhotoItemTest extends PhotoGameTest {

    /** Vertices the last frame drew with the photo's picture. */
    private List<class_4597.Vertex> pictureVertices() {
        return game.client.field_1773.lastWorld.vertices.entrySet().stream()
                .filter(e -> String.valueOf(e.getKey().texture()).startsWith("edu:portfolio/"))
                .map(Map.Entry::getValue).findFirst().orElse(List.of());
    }

    @Test
    void photoItemIsViewedHeldAndFramed() {
        run(RULE_ON, "give edu:camera", "use", "give edu:portfolio", "select 2", "use",
                "click Caption", "type By the pond", "click To Photo Item", "close", "select 3");
        assertEquals(4, pictureVertices().size(), "held like a map");
        assertTrue(game.client.field_1773.lastWorld.vertices.keySet().stream().map(class_1921::texture)
                .anyMatch(t -> t.toString().equals("minecraft:textures/map/map_background.png")));

        run("use");
        assertInstanceOf(PhotoViewScreen.class, game.client.field_1755);
        assertTrue(game.client.field_1773.lastGui.drawn.stream().anyMatch(d -> "By the pond".equals(d.text())));
        assertTrue(game.client.field_1773.lastGui.drawn.stream()
                .anyMatch(d -> d.texture() != null && d.texture().method_12832().startsWith("portfolio/")));

        game.server.method_30002().method_8649(new class_1533(class_1299.field_6043, game.server.method_30002(),
                new class_2338(0, 64, 3), class_2350.field_11043));
        run("close", "useentity minecraft:item_frame");
        assertTrue(game.player().method_31548().method_5438(2).method_7960(), "the photo went into the frame");
        assertEquals(4, pictureVertices().size(), "drawn as a picture, not as an item");
    }
}
