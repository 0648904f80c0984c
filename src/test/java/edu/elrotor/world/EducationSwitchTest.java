/*
 * Sets the edu rules by command and checks three things: the server value, the flags the client
 * received, and the flags sent to a player who joins later over a paired connection whose handler
 * records payloads. With the rule off, edu items and the lab table each give one action-bar line,
 * and recipes with an edu result stop matching while a vanilla result still matches. The last test
 * rebuilds the game from the world-creation screen, so its later steps run on the new instance.
 */
package edu.elrotor.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import edu.elrotor.EduPermissions;
import edu.elrotor.EduRules;
import edu.elrotor.GameTest;
import edu.elrotor.network.EduSyncPayload;
import edu.elrotor.registry.EduItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1860;
import net.minecraft.class_1867;
import net.minecraft.class_1869;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2535;
import net.minecraft.class_3222;
import net.minecraft.class_634;
import net.minecraft.class_7710;
import net.minecraft.class_8710;
import net.minecraft.class_8792;
import net.minecraft.class_9694;

import standin.Launcher;

/** The education switch, its sync to clients, and what it refuses while off. */
class EducationSwitchTest extends GameTest {

    /**
     * The line each refused use produces.
     */
    private static final String DISABLED = "[actionbar] Education features are turned off in this world";

    @Test
    void hostSwitchReachesTheClientAndJoiningPlayers() {
        assertEquals(List.of("[chat] Gamerule edu:education_features is now set to: true"),
                run("/gamerule edu:education_features true"));
        assertTrue(game.server.method_3767().method_8355(EduRules.EDUCATION_FEATURES));
        assertTrue(EduRules.clientEnabled, "the EduSyncPayload reached the client");
        run("/gamerule edu:immutable_world true");
        assertTrue(EduRules.clientImmutable);

        // A player joining later (a builder, as its saved tags would make it) gets the three flags at once.
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Student");
        // The player is built by hand instead of logged in, so the tag can be added before the
        // join sends its packets.
        class_3222 student = new class_3222(game.server, game.server.method_30002(), profile);
        student.method_5780(EduPermissions.WORLD_BUILDER_TAG);
        List<class_8710> received = new ArrayList<>();
        class_2535[] ends = class_2535.pair();
        // The override records every custom payload this connection receives instead of handling
        // it.
        class_634 client = new class_634(null, ends[0], profile) {
            @Override
            public void method_11152(class_8710 payload) {
                received.add(payload);
            }
        };
        game.server.method_3760().method_14570(ends[1], student, new class_8792());
        client.handlePackets();
        // The list comparison needs this order, and all three flags are true because both rules
        // were switched on earlier in this test.
        assertEquals(List.of(new EduSyncPayload("education_features", true), new EduSyncPayload("immutable_world", true),
                new EduSyncPayload("world_builder", true)), received);
    }

    @Test
    void ruleOffRefusesEduItemsBlocksAndCraftingResults() {
        List<String> lines = run("setblock 2 64 0 edu:lab_table", "give edu:ice_bomb", "use", "use 2 64 0");
        // One line for throwing the ice bomb and one for using the lab table.
        assertEquals(List.of(DISABLED, DISABLED), lines);
        assertEquals(1, game.player().method_31548().method_5438(0).method_7947(), "the ice bomb was not thrown");
        // The current menu is still the player's own inventory menu.
        assertEquals(game.player().field_7498, game.player().field_7512, "no lab table menu opened");

        class_1856 sand = class_1856.method_8091(class_1802.field_8858);
        class_1799 salt = new class_1799(EduItems.compound("salt"));
        // The shaped "##" recipe and the shapeless one both make salt from sand; the vanilla
        // shapeless recipe turns sand into sand and is the control.
        class_1860<class_9694> shaped = new class_1869("", class_7710.field_40251, Map.of("#", sand), List.of("##"), salt);
        class_1860<class_9694> shapeless = new class_1867("", class_7710.field_40251, salt, class_2371.method_10213(1, sand));
        class_1860<class_9694> vanilla = new class_1867("", class_7710.field_40251, new class_1799(class_1802.field_8858),
                class_2371.method_10213(1, sand));
        // A 2 by 1 grid of two sand fits the "##" pattern, and the 1 by 1 grid of one sand fits
        // both shapeless recipes.
        class_9694 grid = class_9694.method_59986(2, 1, List.of(new class_1799(class_1802.field_8858), new class_1799(class_1802.field_8858)));
        class_9694 one = class_9694.method_59986(1, 1, List.of(new class_1799(class_1802.field_8858)));
        var world = game.server.method_30002();
        assertFalse(shaped.method_8115(grid, world));
        assertFalse(shapeless.method_8115(one, world));
        // With the rule off, only the recipes with an edu result fail to match.
        assertTrue(vanilla.method_8115(one, world));
        run("/gamerule edu:education_features true");
        assertTrue(shaped.method_8115(grid, world));
        assertTrue(shapeless.method_8115(one, world));
        assertEquals(List.of(), run("use 2 64 0"));
        assertTrue(game.player().field_7512 != game.player().field_7498, "the lab table opened");
    }

    @Test
    void createWorldToggleSetsTheRuleOfTheWorldItStarts() {
        // Left off: the world starts with the rule off, and edu items are refused.
        game = Launcher.createWorld();
        // game was replaced by a fresh one on the world-creation screen, so run now works on the
        // new world.
        assertEquals(List.of(DISABLED), run("click Create New World", "give edu:ice_bomb", "use"));
        assertFalse(game.server.method_3767().method_8355(EduRules.EDUCATION_FEATURES));

        // Turned on: the rule is on in the new world and edu items work at once.
        game = Launcher.createWorld();
        // Clicking the toggle, which shows OFF by default, turns it on for the world about to be
        // created.
        assertEquals(List.of(), run("click Education Edition: OFF", "click Create New World", "give edu:ice_bomb", "use"));
        assertTrue(game.server.method_3767().method_8355(EduRules.EDUCATION_FEATURES));
        assertTrue(EduRules.clientEnabled);
        assertTrue(game.player().method_31548().method_5438(0).method_7960(), "the ice bomb was thrown");
    }
}
