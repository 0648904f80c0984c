/*
 * Drives NPC spawning, editing and talking through the client, and reads the results from the
 * server entity that spawn() returns. The edit screen saves a name, skin, dialog and command
 * actions. When a non-builder talks to the NPC, on_enter commands run at once, button commands run
 * on a click and on_exit commands run on close, each seen through the immutable_world rule or the
 * chat. The other tests check that the renderer and the dialog share one skin texture, and that a
 * long edit splits into several sign-update packets that change nothing when a non-builder sends
 * them.
 */
package edu.elrotor.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import edu.elrotor.EduRules;
import edu.elrotor.GameTest;
import edu.elrotor.client.NpcDialogScreen;
import edu.elrotor.client.NpcRenderer;
import edu.elrotor.entity.NpcEntity;
import edu.elrotor.entity.NpcNetwork;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2877;
import net.minecraft.class_332;
import net.minecraft.class_634;

/** NPCs are spawned and edited by builders, talk, run their actions, and render their skin. */
class NpcTest extends GameTest {

    /** The NPC as the server keeps it, spawned by the host as a builder on the block in front. */
    private NpcEntity spawn() {
        // The NPC stands at (0,64,3), as the world dump shows, and the goto puts the host facing
        // it within reach for useentity.
        run("/gamerule edu:education_features true", "/wb", "give edu:npc_spawn_egg", "use 0 63 3", "goto 0.5 64 1.5 0 0");
        // The client's copy gives the entity id, and the same id looks up the server's copy, so
        // the getters read server state.
        return (NpcEntity) game.server.method_30002().method_8469(game.entity("edu:npc").method_5628());
    }

    @Test
    void builderEditsAnNpcWhoseActionsRunWhenPlayersTalk() {
        // Without "/wb" the spawn egg is refused.
        assertTrue(run("/gamerule edu:education_features true", "give edu:npc_spawn_egg", "use 0 63 3")
                .contains("[actionbar] Only world builders can place NPCs"));
        NpcEntity npc = spawn();
        // The typed name is appended to the default "NPC", giving "NPCAda". The first row keeps
        // the button mode, one "Button" click sets the second row to on_enter, and "Button" then
        // "On Enter" set the third row to on_exit.
        run("useentity edu:npc", "click Edit Dialog", "click npc_3", "click Name", "type Ada", "click Dialog", "type Welcome!",
                "click Advanced Settings",
                "click Add Command", "click Button name", "type Promote", "click Commands", "type wb @initiator",
                "click Add Command", "click Button", "click Commands", "type /gamerule edu:immutable_world true",
                "click Add Command", "click Button", "click On Enter", "click Commands", "type gamerule edu:immutable_world false",
                "click Back", "click Done");
        assertEquals(List.of("NPCAda", "Welcome!", "npc_3"), List.of(npc.getNpcName(), npc.getDialog(), npc.getSkin()));
        assertEquals(List.of("button", "on_enter", "on_exit"), npc.getActions().stream().map(NpcEntity.NpcAction::mode).toList());

        // A player who is no builder talks: the enter commands run, the button runs as the NPC, closing runs the exit ones.
        run("/wb", "useentity edu:npc");
        assertTrue(game.server.method_3767().method_8355(EduRules.IMMUTABLE_WORLD));
        // "Edit Dialog" is drawn only for builders.
        assertTrue(drawnTexts().containsAll(List.of("NPCAda", "Welcome!", "Promote")) && !drawnTexts().contains("Edit Dialog"));
        // The button runs "wb @initiator", which makes the talker a builder again.
        assertEquals(List.of("[chat] You are now a world builder"), run("click Promote"));
        run("close");
        // Closing runs the on_exit command, which sets the rule back to false.
        assertFalse(game.server.method_3767().method_8355(EduRules.IMMUTABLE_WORLD));
    }

    @Test
    void npcRendersItsSkinAndTheDialogDrawsTheSameFace() {
        NpcEntity npc = spawn();
        // The texture path is built from the skin name alone, so the renderer and the dialog
        // arrive at the same one.
        String texture = NpcRenderer.skinTexture(npc.getSkin()).toString();
        assertEquals("edu:textures/entity/npc/" + npc.getSkin() + ".png", texture);
        assertTrue(run("world").contains("[world] entity edu:npc at 0 64 3: " + texture));
        run("useentity edu:npc");
        assertInstanceOf(NpcDialogScreen.class, game.client.field_1755);
        assertTrue(game.client.field_1773.lastGui.drawn.stream().anyMatch(d -> texture.equals(String.valueOf(d.texture()))));
    }

    @Test
    void editsArriveInChunksAndOnlyBuildersApplyThem() {
        NpcEntity npc = spawn();
        // A 1000-character dialog and a command make a blob past one packet's three lines.
        String dialog = "The water cycle: evaporation, condensation, precipitation. ".repeat(17).substring(0, 1000);
        run("useentity edu:npc", "click Edit Dialog", "click Dialog", "type " + dialog, "click Advanced Settings",
                "click Add Command", "click Button name", "type Make the world immutable for the class",
                "click Commands", "type gamerule edu:immutable_world true", "click Back", "click Done");
        assertEquals(dialog, npc.getDialog());
        // Two blobs means the edit travels as two packets.
        assertEquals(2, NpcNetwork.encodeEdit(npc.method_5628(), "NPC", npc.getSkin(), dialog, npc.getActions()).size());

        // Someone who is no builder can't edit it.
        class_634 student = game.server.connect(new GameProfile(UUID.randomUUID(), "Student"), null);
        game.tick();
        // The student is placed at (0.5,64,2), in reach of the NPC, so only the builder check can
        // refuse the edit.
        game.server.method_3760().method_14571().get(1).method_5808(0.5, 64, 2, 0, 0);
        // Each chunk goes to NpcNetwork.posFor(npc), the same address builder edits use.
        for (String[] lines : NpcNetwork.encodeEdit(npc.method_5628(), "Hacked", "npc_2", "", List.of())) {
            student.method_52787(new class_2877(NpcNetwork.posFor(npc), true, lines[0], lines[1], lines[2], lines[3]));
        }
        // Five ticks give the server time to handle every chunk before the name is checked.
        run("wait 5");
        assertEquals("NPC", npc.getNpcName());
    }

    private List<String> drawnTexts() {
        return game.client.field_1773.lastGui.drawn.stream().map(class_332.Drawn::text).filter(t -> t != null).toList();
    }
}
