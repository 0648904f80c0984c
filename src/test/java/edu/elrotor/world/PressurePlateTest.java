/*
 * Places stone pressure plates and reads their upward weak redstone power from the server world to
 * see whether the agent or an NPC presses them.
 */
package edu.elrotor.world;

import static org.junit.jupiter.api.Assertions.assertEquals;

import edu.elrotor.GameTest;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2338;
import net.minecraft.class_2350;

/** Pressure plates feel the agent and NPCs, whose moves touch contact blocks. */
class PressurePlateTest extends GameTest {

    @Test
    void agentAndNpcPressPlates() {
        run("/gamerule edu:education_features true", "setblock 0 64 1 minecraft:stone_pressure_plate",
                "setblock 2 64 2 minecraft:stone_pressure_plate", "/agent create");
        assertEquals(0, signal(0, 64, 1));
        run("/agent move forward");
        assertEquals(15, signal(0, 64, 1), "the agent stands on the plate");
        // The first forward move put the agent on 0 64 1 and this one takes it off; the 30-tick
        // wait covers the plate's delayed release check.
        run("/agent move forward", "wait 30");
        assertEquals(0, signal(0, 64, 1), "released once the agent has left");

        run("/wb", "give edu:npc_spawn_egg", "use 2 64 2", "wait 5");
        assertEquals(15, signal(2, 64, 2), "an NPC placed on the plate");
    }

    /**
     * A signal of 15 means pressed and 0 means released.
     */
    private int signal(int x, int y, int z) {
        class_2338 pos = new class_2338(x, y, z);
        return game.server.method_30002().method_8320(pos).method_26195(game.server.method_30002(), pos, class_2350.field_11036);
    }
}
