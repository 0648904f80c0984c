/*
 * Drives the agent through typed commands on a built level and checks both the chat replies and
 * the world state they leave: blocks placed, broken and tilled, items dropped, mobs hurt and
 * positions kept. Each test turns the rule on first, since with it off /agent answers only with
 * the turned-off message. The host's commands go through run; a second player's go through as,
 * which sends command packets and reads that connection's messages. The last test checks the tags
 * and chunk ticket that let an agent be found again after its owner leaves and rejoins.
 */
package edu.elrotor.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import edu.elrotor.GameTest;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1923;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3215;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_634;
import net.minecraft.class_7471;

/** Every /agent subcommand on a built level, the direction words, and the rules they rest on. */
class AgentCommandTest extends GameTest {

    /**
     * The rule must be on before any /agent command acts, so every test here sends this first.
     */
    private static final String RULE_ON = "/gamerule edu:education_features true";

    @Test
    void everySubcommandActsOnTheLevelAndReplies() {
        class_3218 world = game.server.method_30002();
        // Dirt at 0,64,1 lies forward of an agent at 0,64,0 with yaw 0, and wheat at 1,64,0 lies
        // to its left; the player waits at x 6.5, away from both.
        run(RULE_ON, "goto 6.5 64 0.5", "setblock 0 64 1 minecraft:dirt", "setblock 1 64 0 minecraft:wheat");
        // Slot arithmetic: setitem puts 5 stone in slot 1, leaving space for 59 in a 64 stack;
        // place 1 forward then puts stone where the dirt was destroyed, which the block check
        // after this confirms.
        assertEquals(List.of("[chat] Agent teleported", "[chat] Detected: true", "[chat] Block: dirt",
                        "[chat] Block data: age=0", "[chat] Agent destroyed the block", "[chat] Detected: false",
                        "[chat] Agent's slot set", "[chat] Item count: 5", "[chat] Item space: 59",
                        "[chat] Item detail: 5 stone", "[chat] Agent placed the item", "[chat] Block: stone"),
                run("/agent tp 0 64 0 0", "/agent detect forward", "/agent inspect forward", "/agent inspectdata left",
                        "/agent destroy forward", "/agent detect forward", "/agent setitem 1 minecraft:stone 5",
                        "/agent getitemcount 1", "/agent getitemspace 1", "/agent getitemdetail 1",
                        "/agent place 1 forward", "/agent inspect forward"));
        assertEquals(class_2246.STONE, world.method_8320(new class_2338(0, 64, 1)).method_26204());

        run("/summon minecraft:cow 0.5 64 -0.5");
        // The summoned cow is the last entry in the world's entity list; it stands at 0.5, -0.5,
        // just north of the agent, on the side its back faces.
        class_1309 cow = (class_1309) world.standin$entities().getLast();
        // transfer 1 2 2 leaves 3 stone in slot 1 and 2 in slot 2; drop 2 1 left throws one stone
        // to the east, and attack back reaches the cow to the north.
        assertEquals(List.of("[chat] Agent moved the items", "[chat] Item detail: 2 stone", "[chat] Agent dropped the items",
                        "[chat] Agent collected items", "[chat] Item detail: 3 stone", "[chat] Agent dropped everything",
                        "[chat] Agent tilled the ground", "[chat] Agent attacked"),
                run("/agent transfer 1 2 2", "/agent getitemdetail 2", "/agent drop 2 1 left", "/agent collect all",
                        "/agent getitemdetail 1", "/agent dropall right", "/agent till down", "/agent attack back"));
        // The box spans x -1 to 0, the column west of the agent, which is its right while it faces
        // south.
        assertEquals(List.of("3 stone", "1 stone"), world.method_8390(class_1542.class, new class_238(-1, 63, 0, 0, 65, 1),
                e -> true).stream().map(e -> e.method_6983().toString()).toList(), "dropall emptied both slots to the west");
        // till down acts on the block under the agent, at 0,63,0.
        assertEquals(class_2246.field_10362, world.method_8320(new class_2338(0, 63, 0)).method_26204());
        assertTrue(cow.method_6032() < cow.method_6063(), "the cow took the agent's hit");

        // Once a stone pressure plate is under the agent, it detects the power below.
        assertEquals(List.of("[chat] Agent teleported", "[chat] Redstone detected: false", "[chat] Redstone detected: true",
                        "[chat] Agent position: 3, 64, 0"),
                run("/agent tp 3 64 0 0", "/agent detectredstone down", "setblock 3 64 0 minecraft:stone_pressure_plate",
                        "/agent detectredstone down", "/agent getposition"));
    }

    /**
     * Trace from the created spot 0,64,0: forward goes to 0,64,1, up to 0,65,1, then a left turn
     * and forward reach 1,65,1; after that, right gives 1,65,2, back 0,65,2 and down 0,64,2.
     * subList(1, 7) drops the gamerule's own reply, and an unknown direction word is a parse
     * error, not a refused move.
     */
    @Test
    void directionWordsMoveAsTheAgentFaces() {
        // Created facing the player's south: forward is +z, up is +y; after a left turn it faces east.
        assertEquals(List.of("[chat] Agent created", "[chat] Agent moved", "[chat] Agent moved", "[chat] Agent turned",
                        "[chat] Agent moved", "[chat] Agent position: 1, 65, 1"),
                run(RULE_ON, "/agent create", "/agent move forward", "/agent move up", "/agent turn left",
                        "/agent move forward", "/agent getposition").subList(1, 7));
        // Facing east: right is south, back is west, down is down.
        assertEquals(List.of("[chat] Agent moved", "[chat] Agent moved", "[chat] Agent moved", "[chat] Agent position: 0, 64, 2",
                        "[chat] Incorrect argument for command", "[chat] ...gent move sideways<--[HERE]"),
                run("/agent move right", "/agent move back", "/agent move down", "/agent getposition", "/agent move sideways"));
    }

    @Test
    void blockedMovesAndFailedActionsMakeTheAgentShrug() {
        // With the agent at 0,64,0 facing south, dirt blocks forward, and the border block at
        // -1,60,0 marks the column to its right, on the west.
        run(RULE_ON, "/agent create", "setblock 0 64 1 minecraft:dirt", "setblock -1 60 0 edu:border_block");
        // Kept across the runs, so its position and animKind can be read after each refused or
        // completed action.
        AgentEntity seen = (AgentEntity) game.entity("edu:agent");
        // Into a block, into the floor, out of the world, into a border column: all refused, the agent stays put.
        assertEquals(List.of("[chat] Agent couldn't move", "[chat] Agent couldn't move", "[chat] Couldn't teleport the agent",
                        "[chat] Agent couldn't move"),
                run("/agent move forward", "/agent move down", "/agent tp 0 400 0", "/agent move right"));
        // None of the four refusals changed the position.
        assertEquals(new class_2338(0, 64, 0), seen.method_24515());
        assertEquals(AgentEntity.ANIM_SHRUG, seen.animKind, "the client saw the shrug");
        // The dirt that blocked the forward move can still be destroyed, and a completed action
        // replaces the shrug with a swing.
        assertEquals(List.of("[chat] Agent destroyed the block"), run("/agent destroy forward"));
        assertEquals(AgentEntity.ANIM_SWING, seen.animKind, "a done action swings");
        // A world builder's agent may enter the border column.
        assertEquals(List.of("[chat] Player is now a world builder", "[chat] Agent moved"), run("/wb", "/agent move right"));
    }

    @Test
    void setitemNeedsLevelTwoBuildRulesHoldAndSlotsRunOneToTwentySeven() {
        // A second connection that is not the host; it may use /agent create, but /agent setitem
        // is refused for it.
        class_634 student = game.server.connect(new GameProfile(UUID.randomUUID(), "Student"), null);
        run(RULE_ON);
        // Commands sent through as carry no leading slash, so the error echo starts at "agent".
        assertEquals(List.of("[chat] Agent created", "[chat] Incorrect argument for command",
                "[chat] agent setitem 1 minecraft:stone 5<--[HERE]"), as(student, "agent create", "agent setitem 1 minecraft:stone 5"));

        // The host's agent breaks nothing over a Deny marker until the host is a world builder.
        run("setblock 0 60 1 edu:deny", "setblock 0 64 1 minecraft:dirt");
        // The Deny marker at 0,60,1 sits under the dirt at 0,64,1; the destroy is refused until
        // /wb, and the same command then succeeds.
        assertEquals(List.of("[chat] Agent created", "[chat] Agent couldn't destroy a block", "[chat] Player is now a world builder",
                "[chat] Agent destroyed the block"), run("/agent create", "/agent destroy forward", "/wb", "/agent destroy forward"));

        // Bounds: slots run 1 to 27 and drop counts up to 64. Ten snowballs in slot 27 leave space
        // for 6, so that stack holds 16; transfer 27 1 27 asks for 27 items from a slot holding 10
        // and is refused.
        assertEquals(List.of("[chat] Integer must not be less than 1, found 0", "[chat] ...itemcount 0<--[HERE]",
                        "[chat] Integer must not be more than 27, found 28", "[chat] ...itemcount 28<--[HERE]",
                        "[chat] Integer must not be more than 64, found 65", "[chat] ...nt drop 1 65 forward<--[HERE]",
                        "[chat] Agent's slot set", "[chat] Item space: 6", "[chat] Agent couldn't move the items"),
                run("/agent getitemcount 0", "/agent getitemcount 28", "/agent drop 1 65 forward",
                        "/agent setitem 27 minecraft:snowball 10", "/agent getitemspace 27", "/agent transfer 27 1 27"));
        // Slot numbers in commands are one-based, so command slot 27 is inventory index 26.
        assertEquals("10 snowball", Agents.find(game.player()).inventory().method_5438(26).toString(), "slot 27 is the last");
    }

    @Test
    void agentBookkeepingSurvivesARejoinAndALostAgentIsReplaced() {
        // The same profile is reused for every reconnect, and online looks the player up by its id
        // each time.
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Student");
        class_634 connection = game.server.connect(profile, null);
        run(RULE_ON);
        class_3222 student = online(profile);
        // At 20.5, 64, 0.5 with yaw 0, the agent is created at 20,64,0 and move back takes it to
        // 20,64,-1; 20>>4 = 1 and -1>>4 = -1 give chunk 1,-1, the chunk named in the tag and the
        // ticket.
        student.method_5808(20.5, 64, 0.5, 0, 0);
        as(connection, "agent create", "agent move back");
        AgentEntity agent = Agents.find(student);
        // The student carries one tag naming the agent's UUID and one naming its dimension and
        // chunk, separated by bars.
        assertTrue(student.method_5752().containsAll(List.of("edu_agent:" + agent.method_5667(), "edu_agent_at|minecraft:overworld|1|-1")),
                student.method_5752().toString());

        // Away for longer than the ticket lasts: it lapses; the rejoin pins the last chunk again at once.
        class_3215 chunks = game.server.method_30002().method_14178();
        game.server.method_3760().method_14611(student);
        game.tick(120);
        assertFalse(chunks.standin$hasTicket(Agents.TICKET, new class_1923(1, -1)));
        class_634 back = game.server.connect(profile, null);
        // No tick runs between the connect and this check, so the ticket is back as part of the
        // connect itself.
        assertTrue(chunks.standin$hasTicket(Agents.TICKET, new class_1923(1, -1)));
        assertEquals(List.of("[chat] Agent position: 20, 64, -1"), as(back, "agent getposition"));
        // The player is fetched again through online after the reconnect, and Agents.find still
        // returns the original agent object.
        assertSame(agent, Agents.find(online(profile)), "the same agent");

        // Its agent gone while away: out of range while it might still load, then lost and a new one made.
        game.server.method_3760().method_14611(online(profile));
        // method_31472 is called on the agent while its owner is away, so the rejoin finds tags
        // naming an agent that is no longer there.
        agent.method_31472();
        back = game.server.connect(profile, null);
        // The first answer is "too far away", not a new agent; only after 100 more ticks is the
        // agent given up, and create then makes a new one at the player's 20,64,0.
        assertEquals(List.of("[chat] The agent is too far away"), as(back, "agent getposition"));
        game.tick(100);
        assertEquals(List.of("[chat] Agent created", "[chat] Agent position: 20, 64, 0"), as(back, "agent create", "agent getposition"));
        assertNotSame(agent, Agents.find(online(profile)));
    }

    /**
     * Looks the player up by profile id on every call, so calls made after a reconnect see that
     * connection's player.
     */
    private class_3222 online(GameProfile profile) {
        return game.server.method_3760().method_14602(profile.getId());
    }

    /**
     * Each command goes out as a class_7471 packet and gets 20 ticks to run. The client's packets
     * are handled once at the end, and the messages are copied before being cleared so the
     * returned list stays intact.
     */
    private List<String> as(class_634 player, String... commands) {
        for (String command : commands) {
            player.method_52787(new class_7471(command));
            game.tick(20);
        }
        player.handlePackets();
        List<String> lines = List.copyOf(player.messages);
        player.messages.clear();
        return lines;
    }
}
