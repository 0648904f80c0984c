/*
 * Opens the guide book and finds its controls where the last frame drew them: arrows by texture
 * name, chapter tabs by item icon and contents entries by text. It then clicks 4 pixels inside
 * each one through the mouse command. It also checks that the book will not open while the
 * education rule is off, and that it reopens on the page last shown.
 */
package edu.elrotor.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.GameTest;
import edu.elrotor.client.GuideBookScreen;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_332;
import net.minecraft.class_7923;

/** The guide book opens on its contents and turns through pages.json by arrows, tabs and contents. */
class GuideBookTest extends GameTest {

    @Test
    void guideOpensOnTheContentsAndMovesByArrowsTabsAndEntries() {
        // With the rule off, using the book only shows the actionbar line and opens no screen.
        assertEquals(List.of("[actionbar] Education features are turned off in this world"), run("give edu:guide_book", "use"));
        assertNull(game.client.field_1755);
        run("/gamerule edu:education_features true", "use");
        assertInstanceOf(GuideBookScreen.class, game.client.field_1755);
        // The cover and the contents, one entry per chapter with the folio it starts on.
        assertTrue(texts().containsAll(List.of("Chemistry Guide", "Contents", "Stations", "3", "Compounds", "Lab", "Classroom")),
                texts().toString());

        turn("forward");
        assertTrue(texts().containsAll(List.of("The Stations", "Element Constructor")), texts().toString());

        // The Lab tab (the chapter with the lab table icon on the book's edge) opens the Lab chapter.
        click(tabIcon("edu:lab_table"));
        assertTrue(texts().containsAll(List.of("The Lab", "Bleach", "Made in the Lab")), texts().toString());
        turn("backward");
        assertTrue(texts().containsAll(List.of("Sodium Hypochlorite", "Compound Creator")), texts().toString());

        // Home goes back to the contents, whose entries open their chapter too.
        game.client.field_1755.method_25404(268, 0, 0);
        game.tick();
        // The entry is the first "Classroom" text left of x 340, in the contents column, not
        // anything drawn along the book's right edge where the tabs sit.
        class_332.Drawn entry = game.client.field_1773.lastGui.drawn.stream()
                .filter(d -> "Classroom".equals(d.text()) && d.x() < 340).findFirst().orElseThrow();
        click(entry);
        assertTrue(texts().containsAll(List.of("Tools for teachers", "Agent")), texts().toString());

        // Closed and opened again, the book keeps its place.
        run("close", "use");
        // Reopening shows the Classroom chapter page, not the contents.
        assertTrue(texts().contains("Tools for teachers"));
    }

    /** Clicks the page arrow where the screen drew it, as the start's mouse line does. */
    private void turn(String way) {
        class_332.Drawn arrow = game.client.field_1773.lastGui.drawn.stream()
                .filter(d -> String.valueOf(d.texture()).startsWith("minecraft:widget/page_" + way)).findFirst().orElseThrow();
        // The 4-pixel offset lands inside the arrow rather than on its corner.
        run("mouse " + (arrow.x() + 4) + " " + (arrow.y() + 4));
    }

    /** The chapter tab whose icon is that item: the icons drawn down the book's right edge. */
    private class_332.Drawn tabIcon(String item) {
        // Only item icons right of x 340 are tabs, matched by the item's registry id, such as
        // "edu:lab_table".
        return game.client.field_1773.lastGui.drawn.stream().filter(d -> "item".equals(d.kind()) && d.x() > 340
                && class_7923.field_41178.method_10221(d.stack().method_7909()).toString().equals(item)).findFirst().orElseThrow();
    }

    private void click(class_332.Drawn at) {
        run("mouse " + (at.x() + 4) + " " + (at.y() + 4));
    }

    private List<String> texts() {
        // Every non-null text drawn in the last frame; textures and items are dropped.
        return game.client.field_1773.lastGui.drawn.stream().map(class_332.Drawn::text).filter(t -> t != null).toList();
    }
}
