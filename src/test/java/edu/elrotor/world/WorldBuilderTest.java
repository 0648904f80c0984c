/*
 * Connects a second player, toggles the world-builder tag by command as host, and checks both the
 * tag on the server and the flag synced to the client. The student then sends chat commands and
 * command-block edits, and each comes back refused. The second test checks the command matcher
 * directly and runs one command from the server console.
 */
package edu.elrotor.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import edu.elrotor.EduPermissions;
import edu.elrotor.EduRules;
import edu.elrotor.GameTest;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2870;
import net.minecraft.class_2871;
import net.minecraft.class_3222;
import net.minecraft.class_634;
import net.minecraft.class_7471;

/** World Builder commands are the host's alone, from chat, command blocks and minecarts; the tag syncs. */
class WorldBuilderTest extends GameTest {

    @Test
    void onlyTheHostTogglesBuildersAndTheFlagSyncs() {
        class_634 student = game.server.connect(new GameProfile(UUID.randomUUID(), "Student"), null);
        // The tick completes the join, after which the student is second in the player list,
        // behind the host.
        game.tick();
        class_3222 studentPlayer = game.server.method_3760().method_14571().get(1);

        run("/gamerule edu:education_features true");
        assertEquals(List.of("[chat] Student is now a world builder"), run("/wb Student"));
        assertTrue(studentPlayer.method_5752().contains(EduPermissions.WORLD_BUILDER_TAG));
        run("/wb");
        assertTrue(EduPermissions.clientWorldBuilder, "the host's client heard of its tag");
        // Clears the host's tag again, so the later check that it stays off shows the student's
        // commands were refused.
        run("/worldbuilder @s false");
        assertFalse(EduPermissions.clientWorldBuilder);
        student.handlePackets();
        assertTrue(student.messages.contains("[chat] You are now a world builder"));
        student.messages.clear();

        // The student, even as a builder, may not run them, nor switch the edu rules, nor store them in command blocks.
        student.method_52787(new class_7471("wb"));
        // Three chat commands, one command block and one command-block minecart make the five
        // refusals expected below.
        student.method_52787(new class_7471("worldbuilder Player true"));
        student.method_52787(new class_7471("gamerule edu:education_features false"));
        student.method_52787(new class_2870("execute run wb"));
        student.method_52787(new class_2871("gamerule edu:immutable_world true"));
        game.tick();
        student.handlePackets();
        assertEquals(5, student.messages.stream().filter("[chat] Only the host can use this command"::equals).count(), student.messages.toString());
        assertFalse(game.player().method_5752().contains(EduPermissions.WORLD_BUILDER_TAG));
        assertTrue(game.server.method_3767().method_8355(EduRules.EDUCATION_FEATURES));
        // The student keeps the tag the host gave.
        assertTrue(studentPlayer.method_5752().contains(EduPermissions.WORLD_BUILDER_TAG));
    }

    @Test
    void hostGateMatchesOnlyWorldBuilderCommands() {
        // Matching ignores case and a leading slash and looks inside execute ... run.
        for (String command : List.of("wb", "/WB @a", "worldbuilder Player false", "gamerule edu:immutable_world true",
                "execute as @a run wb", "execute run /gamerule edu:education_features false")) {
            assertTrue(EduPermissions.isWorldBuilderCommand(command), command);
        }
        // A longer word, another command's argument, a vanilla rule, a plural and an empty string
        // are not matched.
        for (String command : List.of("wbx", "say wb", "gamerule doDaylightCycle false", "worldbuilders", "")) {
            assertFalse(EduPermissions.isWorldBuilderCommand(command), command);
        }
        // The server console is no player: the level-2 rule lets it run them.
        game.server.method_3734().method_44252(game.server.method_3739(), "wb Player");
        // The console's "wb Player" toggled the host's tag on.
        assertTrue(game.player().method_5752().contains(EduPermissions.WORLD_BUILDER_TAG));
    }
}
