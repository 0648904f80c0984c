/*
 * Gives the station tests a shared way to drive the player. It places a station and uses it, then
 * reads back what the player would see. Slot reads use the client's menu, while item counts and
 * dropped items come from the server, so a test can check both sides. Every reader turns a stack
 * into "id count" through describe, with an empty string for an empty stack.
 */
package edu.elrotor.chemistry;

import edu.elrotor.GameTest;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/** What the station tests share: opening a table as the player does and reading what they see. */
abstract class StationTest extends GameTest {

    /**
     * Turns the rule on, places the table at 2 64 0 and uses it; returns the screen the client opened.
     * The player then steps back, still within reach, so what a table pops out is not picked up.
     */
    protected class_437 open(String table) {
        run("/gamerule edu:education_features true", "setblock 2 64 0 edu:" + table,
                "goto 0.5 64 0.5", "use 2 64 0", "goto -3.5 64 0.5");
        // This is the screen the client has open right after the use.
        return game.client.field_1755;
    }

    /** The client's menu slot as "id count" ("" when empty), as the screen shows it. */
    protected String slot(int index) {
        // This is the client's copy of the slot, so it only changes once the server has synced it.
        return describe(game.clientPlayer().field_7512.method_7611(index).method_7677());
    }

    /** The texts drawn in the last frame. */
    protected List<String> drawnTexts() {
        List<String> texts = new ArrayList<>();
        // Only draw calls that carry text are kept, and item and fill draws are skipped.
        for (class_332.Drawn drawn : game.client.field_1773.lastGui.drawn) {
            if (drawn.text() != null) texts.add(drawn.text());
        }
        return texts;
    }

    /** The item entities lying in the world, as "id count". */
    protected List<String> dropped() {
        List<String> items = new ArrayList<>();
        for (class_1297 entity : game.player().method_51469().standin$entities()) {
            // Only item entities that are not flagged as removed are counted, so items that were
            // picked up or merged are left out.
            if (entity instanceof class_1542 item && !entity.method_31481()) items.add(describe(item.method_6983()));
        }
        return items;
    }

    /** How many of the item the player holds, as the server sees it. */
    protected int count(String id) {
        int n = 0;
        // Goes over every inventory slot and adds up split stacks, so 2 + 1 of the same item
        // counts as 3.
        for (int i = 0; i < game.player().method_31548().method_5439(); i++) {
            class_1799 stack = game.player().method_31548().method_5438(i);
            // The trailing space keeps "edu:element_1" from matching "edu:element_18 …".
            if (!stack.method_7960() && describe(stack).startsWith(id + " ")) n += stack.method_7947();
        }
        return n;
    }

    /** Presses the widget with a click at its centre. */
    protected void press(class_339 widget) {
        // Clicks the centre of the widget's bounds so the click hits it whatever its size.
        double x = widget.method_46426() + widget.method_25368() / 2.0;
        double y = widget.method_46427() + widget.method_25364() / 2.0;
        run("mouse " + x + " " + y);
    }

    /**
     * Gives the registry id with the count, for example "edu:water 2", or an empty string for an
     * empty stack.
     */
    protected static String describe(class_1799 stack) {
        return stack.method_7960() ? "" : class_7923.field_41178.method_10221(stack.method_7909()) + " " + stack.method_7947();
    }
}
