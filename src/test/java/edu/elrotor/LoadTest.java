/*
 * Checks, after Launcher.start, that the registries hold every element item and block, every
 * compound item and the mod's entities, and that the mod's commands answer through the command
 * tree.
 */
package edu.elrotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.data.ChemData;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** The loader's load of the mod fills every registry and the command tree. */
class LoadTest extends GameTest {

    @Test
    void registriesAndCommandsHoldTheMod() {
        // The range 0 through 118 covers every index of ChemData.SYMBOLS, including index 0, in
        // both the item and the block registry.
        for (int z = 0; z <= 118; z++) {
            assertTrue(class_7923.field_41178.method_10250(class_2960.method_60655("edu", "element_" + z)), "element_" + z);
            assertTrue(class_7923.field_41175.method_10250(class_2960.method_60655("edu", "element_" + z)), "element block " + z);
        }
        // Compound items must be registered under exactly the COMPOUND_IDS strings, so a new id in
        // that array fails here until its item is registered.
        for (String compound : ChemData.COMPOUND_IDS) {
            assertTrue(class_7923.field_41178.method_10250(class_2960.method_60655("edu", compound)), compound);
        }
        for (String entity : List.of("balloon", "ice_bomb", "underwater_tnt", "npc", "tripod_camera", "agent")) {
            assertTrue(class_7923.field_41177.method_10250(class_2960.method_60655("edu", entity)), entity);
        }
        // The command tree holds what CommandsMixin registered: each answers with the mod's reply.
        assertEquals(List.of("[chat] Education features are turned off in this world",
                        "[chat] Player is now a world builder",
                        "[chat] Player is no longer a world builder"),
                run("/agent getposition", "/wb", "/worldbuilder @s false"));
    }
}
