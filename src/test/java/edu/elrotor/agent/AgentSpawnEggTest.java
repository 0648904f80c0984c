/*
 * Uses the egg on block faces from the host's position and checks where the agent appears, which
 * way it faces and how many eggs remain.
 */
package edu.elrotor.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.GameTest;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2338;
import net.minecraft.class_2350;

/** The agent spawn egg summons the player's agent, then recalls the same one; refused while the rule is off. */
class AgentSpawnEggTest extends GameTest {

    @Test
    void eggSummonsOnTheClickedFaceThenRecallsTheSameAgent() {
        // With the rule still off, the use is refused before any agent exists.
        assertEquals(List.of("[actionbar] Education features are turned off in this world"),
                run("give edu:agent_spawn_egg 3", "use 2 63 0 up"));
        assertTrue(agents().isEmpty());
        assertEquals(3, game.player().method_31548().method_7391().method_7947(), "a refused use keeps the egg");

        run("/gamerule edu:education_features true", "use 2 63 0 up");
        AgentEntity agent = agents().getFirst();
        // The agent appears one block out from the clicked face: up from 2,63,0 gives 2,64,0, and
        // east from -1,64,-3 gives 0,64,-3.
        assertEquals(new class_2338(2, 64, 0), agent.method_24515(), "on the top face of the clicked grass");
        assertEquals(class_2350.field_11039, agent.facing(), "facing the player, who stands west of it");
        assertEquals(2, game.player().method_31548().method_7391().method_7947());

        // Clicking the east face of a block north-west of the player recalls it there, facing the player.
        run("setblock -1 64 -3 minecraft:dirt", "use -1 64 -3 east");
        assertEquals(List.of(agent), agents(), "the same agent, no second one");
        assertEquals(new class_2338(0, 64, -3), agent.method_24515());
        assertEquals(class_2350.field_11035, agent.facing());
        // Both the summon and the recall use up one egg, taking the stack from 3 to 2 to 1.
        assertEquals(1, game.player().method_31548().method_7391().method_7947());
    }

    private List<AgentEntity> agents() {
        // Only AgentEntity instances that pass method_5805 are listed, in the world's entity
        // order; getFirst above relies on exactly one being there.
        return game.server.method_30002().standin$entities().stream()
                .filter(e -> e instanceof AgentEntity && e.method_5805()).map(e -> (AgentEntity) e).toList();
    }
}
