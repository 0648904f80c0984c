/*
 * Drives chalkboards end to end through text commands and reads every result back from the server
 * world. Placing a board fills a grid of cells, and text typed in the editor and the lock reach
 * the server's block entity. The lock then stops a non-builder from opening or breaking the board.
 * A second player connection sends raw sign-update packets at ORIGIN to check that the server
 * keeps edits only from players in reach, and lock changes only from builders. Every test places
 * its board so that its part-0 cell is ORIGIN.
 */
package edu.elrotor.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import edu.elrotor.GameTest;
import edu.elrotor.block.ChalkboardBlock;
import edu.elrotor.block.ChalkboardBlockEntity;
import edu.elrotor.block.ChalkboardEdit;
import edu.elrotor.client.ChalkboardScreen;
import edu.elrotor.registry.EduBlocks;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2877;
import net.minecraft.class_634;

/** Chalkboards are placed over their cells, written in ChalkboardScreen, locked, drawn and protected. */
class ChalkboardTest extends GameTest {

    /**
     * The part-0 cell of every board placed by clicking the top of the block at (0,63,3); send()
     * addresses every packet here.
     */
    private static final class_2338 ORIGIN = new class_2338(0, 64, 3);

    @Test
    void builderWritesAndLocksABoardThatOthersCanNeitherEditNorBreak() {
        // The first "/wb" makes the host a world builder and the later one turns that off again,
        // as the chat line shows. The loop below maps the cell index to x = -(cell % 3) and y = 64
        // + cell / 3, so cell 4 sits at (-1,65,3): middle column, top row.
        run("/gamerule edu:education_features true", "/wb", "give edu:board", "use 0 63 3");
        // A 3x2 board standing on the floor, facing the player, grows to the player's right and up.
        for (int cell = 0; cell < 6; cell++) assertEquals(cell, state(-(cell % 3), 64 + cell / 3, 3).method_11654(ChalkboardBlock.PART));
        assertInstanceOf(ChalkboardScreen.class, game.client.field_1755, "placing opens the editor");
        // Longer than one sign line, so the text travels in two slices of the sign-update packet.
        String text = "Photosynthesis turns light, water and carbon dioxide into sugar. ".repeat(7).trim();
        // Buttons are found by their current label, so clicking "Lock: OFF" switches the lock on;
        // the server values are read only after the screen closes.
        run("type " + text, "click Lock: OFF", "close");
        ChalkboardBlockEntity board = ChalkboardBlock.entity(game.server.method_30002(), ORIGIN);
        assertEquals(text, board.getText());
        assertTrue(board.isLocked());
        // Only the first wrapped line's prefix is matched, so a change in wrap width after
        // "carbon" does not break the check.
        assertTrue(run("world").contains("[world]   text Photosynthesis turns light, water and carbon"),
                "the renderer writes the first wrapped line, from the synced block entity");
        // The top-left cell, not ORIGIN, is used; the drawn "Lock: ON" label also shows that the
        // lock state reached the client.
        run("use -2 65 3");
        assertTrue(game.client.field_1773.lastGui.drawn.stream().anyMatch(d -> "Lock: ON".equals(d.text())), "any cell opens it");

        // Without the builder flag the board neither opens nor breaks.
        assertEquals(List.of("[chat] Player is no longer a world builder", "[actionbar] This chalkboard is locked"),
                run("close", "/wb", "use -1 65 3"));
        // No open screen means the editor stayed shut for the non-builder.
        assertNull(game.client.field_1755);
        assertTrue(run("break -2 64 3").contains("[actionbar] Only world builders can break this chalkboard"));
        // The cell still holds EduBlocks.BOARD after the refused break.
        assertEquals(EduBlocks.BOARD, state(-2, 64, 3).method_26204());
    }

    @Test
    void serverTakesEditsOnlyWithinReachAndKeepsTheLockForBuilders() {
        // With no "/wb" the host places the slate as a non-builder, and "close" dismisses the
        // editor that placement opens.
        run("/gamerule edu:education_features true", "give edu:slate", "use 0 63 3", "close");
        // A second connection with a random UUID; the tick lets the server take it in before the
        // player list is read.
        class_634 student = game.server.connect(new GameProfile(UUID.randomUUID(), "Student"), null);
        game.tick();
        // Index 1 is the student, who joined second; the student is moved to (0.5,64,1.5), within
        // reach of the board.
        game.server.method_3760().method_14571().get(1).method_5808(0.5, 64, 1.5, 0, 0);
        ChalkboardBlockEntity slate = ChalkboardBlock.entity(game.server.method_30002(), ORIGIN);

        // A non-builder writes but can't lock; lines without the marker are no chalkboard edit.
        send(student, ChalkboardEdit.encode("H2O", true));
        // Four plain lines without ChalkboardEdit's encoding are not treated as an edit, so the
        // text stays "H2O".
        send(student, new String[] {"H2SO4", "", "", ""});
        assertEquals("H2O", slate.getText());
        assertFalse(slate.isLocked());
        run("/wb");
        // A null sender is the host, who is now a builder, so both the text and the lock are
        // taken.
        send(null, ChalkboardEdit.encode("Locked", true));
        // The student tries to change the text and unlock at once; both are refused, and the
        // student's actionbar message arrives only once handlePackets drains its queue.
        send(student, ChalkboardEdit.encode("Unlocked", false));
        assertEquals("Locked", slate.getText());
        assertTrue(slate.isLocked());
        student.handlePackets();
        assertEquals(List.of("[actionbar] This chalkboard is locked"), student.messages);
        // Out of reach, even a builder's edit is dropped.
        run("goto 0.5 64 -8");
        // From (0.5,64,-8) the board at z=3 is about eleven blocks away, and the builder's edit is
        // dropped.
        send(null, ChalkboardEdit.encode("Far", false));
        assertEquals("Locked", slate.getText());
    }

    @Test
    void placementNeedsEveryCellAndBreakingOneCellClearsTheBoard() {
        // Against a block's north face a poster hangs facing north and grows west: blocked there by dirt.
        run("/gamerule edu:education_features true", "setblock 1 64 2 minecraft:dirt", "setblock 0 64 2 minecraft:dirt",
                "setblock -1 64 1 minecraft:dirt", "give edu:poster 2", "goto 0.5 64 0.5 180 0", "use 0 64 2 north");
        // A poster on the north face of (0,64,2) needs (0,64,1) and (-1,64,1); the dirt at
        // (-1,64,1) blocks it, so no cell is placed at all.
        assertTrue(state(0, 64, 1).method_26215());
        // Clicking (1,64,2) needs (1,64,1) and (0,64,1), which are both free, so the board is
        // placed and the western cell gets PART 1.
        run("use 1 64 2 north", "close");
        assertTrue(state(1, 64, 1).method_11654(ChalkboardBlock.WALL));
        assertEquals(1, state(0, 64, 1).method_11654(ChalkboardBlock.PART));
        // A board a non-builder placed breaks for anyone, and takes every cell with it.
        run("break 0 64 1");
        // Breaking the part-1 cell also cleared the part-0 cell at (1,64,1).
        assertTrue(state(1, 64, 1).method_26215() && state(0, 64, 1).method_26215());
    }

    /**
     * Reads from the same server world that ChalkboardBlock.entity is given, so the cell checks
     * and the block entity agree.
     */
    private class_2680 state(int x, int y, int z) {
        return game.server.method_30002().method_8320(new class_2338(x, y, z));
    }

    /** Sends the four lines as a sign update from the student, or from the host when null. */
    private void send(class_634 from, String[] lines) {
        (from == null ? game.client.method_1562() : from).method_52787(new class_2877(ORIGIN, true, lines[0], lines[1], lines[2], lines[3]));
        // One tick lets the server handle the packet before the caller asserts on the board.
        game.tick();
    }
}
