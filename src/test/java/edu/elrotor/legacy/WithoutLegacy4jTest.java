/*
 * Confirms Legacy4J is absent (its class cannot be loaded), then opens the lab table. The screen
 * must draw its own 176 by 200 texture with no "legacy" textures, place its first slot at 8, 68,
 * and offer a recipe book button.
 */
package edu.elrotor.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.GameTest;

import java.util.List;

import net.minecraft.class_1735;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_344;
import net.minecraft.class_465;

import org.junit.jupiter.api.Test;

/** Without Legacy4J: station screens keep their own look and the Legacy4J hooks stay out of the way. */
class WithoutLegacy4jTest extends GameTest {

    @Test
    void stationScreenKeepsItsOwnLayout() {
        assertThrows(ClassNotFoundException.class, () -> Class.forName("wily.legacy.Legacy4J"));
        // Two ticks let the screen draw a frame to inspect.
        run("/gamerule edu:education_features true", "setblock 2 64 0 edu:lab_table", "use 2 64 0", "wait 2");
        List<class_1735> slots = ((class_465<?>) game.client.field_1755).method_17577().field_7761;
        List<class_332.Drawn> drawn = game.client.field_1773.lastGui.drawn;
        class_332.Drawn panel = drawn.stream()
                .filter(d -> class_2960.method_60655("edu", "textures/gui/container/lab_table.png").equals(d.texture())).findFirst().orElseThrow();
        assertEquals(List.of(176, 200), List.of(panel.w(), panel.h()));
        // Any texture in the "legacy" namespace would mean the console hooks ran.
        assertTrue(drawn.stream().noneMatch(d -> d.texture() != null && d.texture().method_12836().equals("legacy")));
        // The own layout puts the first slot at 8, 68, not the console's 14, 78.
        assertEquals(List.of(8, 68), List.of(slots.get(0).field_7873, slots.get(0).field_7872));
        // The station's recipe book is offered only without Legacy4J.
        assertTrue(game.client.field_1755.children.stream().anyMatch(w -> w instanceof class_344));
    }
}
