/*
 * Covers the agent's right-click menu for its owner. Opening it shows the agent's slots on the
 * client, shift-clicking moves a stack out, and walking away closes it. Another player, or anyone
 * while the rule is off, gets no menu.
 */
package edu.elrotor.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import edu.elrotor.GameTest;

import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1268;
import net.minecraft.class_1707;
import net.minecraft.class_3222;
import net.minecraft.class_465;

/** The owner right-clicks the agent and gets its 9x3 inventory menu; nobody else does. */
class AgentInventoryTest extends GameTest {

    @Test
    void ownerOpensTheAgentsInventoryOthersGetNothing() {
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Student");
        // A second player joins so that the last part can check that a non-owner's click opens
        // nothing.
        game.server.connect(profile, null);
        run("/gamerule edu:education_features true", "/agent create", "/agent setitem 1 minecraft:stone 5", "useentity edu:agent");
        class_465<?> screen = (class_465<?>) game.client.field_1755;
        assertTrue(game.client.field_1773.lastGui.drawn.stream().anyMatch(d -> "Agent".equals(d.text())), "titled Agent");
        class_1707 menu = (class_1707) screen.method_17577();
        // The menu holds the agent's 27 slots followed by the owner's 36, so menu slot 0 is the
        // agent's slot 1.
        assertEquals(27 + 36, menu.field_7761.size());
        assertEquals("5 stone", menu.method_7611(0).method_7677().toString(), "the client sees the agent's slot 1");

        // Shift-clicking the agent's slot moves its stack into the owner's inventory.
        run("slot 0 shift", "close");
        AgentEntity agent = Agents.find(game.player());
        assertTrue(agent.inventory().method_5438(0).method_7960());
        // All 36 indexes of the owner's inventory are scanned, since the test does not fix which
        // one receives the stack.
        assertTrue(IntStream.range(0, 36)
                .anyMatch(i -> game.player().method_31548().method_5438(i).toString().equals("5 stone")));

        // Walking out of the agent's reach closes its menu, on the server and on the screen.
        run("useentity edu:agent", "goto 15.5 64 0.5");
        assertNull(game.client.field_1755);
        // The assertSame of these two menu fields is the check, used again for the other player
        // below, that no agent menu stays open.
        assertSame(game.player().field_7498, game.player().field_7512);

        class_3222 student = game.server.method_3760().method_14602(profile.getId());
        // The click runs on the server's thread through execute and takes effect on the following
        // tick.
        game.server.execute(() -> student.method_7287(agent, class_1268.field_5808));
        game.tick();
        assertSame(student.field_7498, student.field_7512, "no menu for another player");

        // subList(1, 2) skips the gamerule's reply and keeps the reply to the click.
        assertEquals(List.of("[actionbar] Education features are turned off in this world"),
                run("/gamerule edu:education_features false", "useentity edu:agent").subList(1, 2));
        assertNull(game.client.field_1755);
    }
}
