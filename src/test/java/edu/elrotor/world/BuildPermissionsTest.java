/*
 * Checks the build rules in three ways: run commands that break and place as a player, direct
 * calls to EduPermissions.canBuild on both the server world and the client world, and a collision
 * move against Border blocks. Markers are set straight into the overworld, while the rules and the
 * world-builder tag change through commands, so each step depends on the commands before it.
 */
package edu.elrotor.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.EduPermissions;
import edu.elrotor.GameTest;
import edu.elrotor.registry.EduBlocks;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1313;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Allow, Deny and Border blocks and the immutable-world rule decide where non-builders build. */
class BuildPermissionsTest extends GameTest {

    /**
     * The line run returns whenever a break or a placement is refused.
     */
    private static final String CANT = "[actionbar] You can't build here";

    @Test
    void nonBuilderBreaksAndPlacesOnlyWhereAllowed() {
        game.player().method_7336(class_1934.field_9220);
        run("/gamerule edu:education_features true", "setblock 2 60 0 edu:deny", "setblock 4 60 0 edu:allow",
                "give edu:hard_glass", "give edu:allow", "select 1");
        // The client refuses the break itself (the game sends nothing); the server refuses the placement.
        assertEquals(List.of(CANT), run("break 2 63 0", "use 2 63 0 up"));
        assertFalse(air(2, 63, 0));
        assertTrue(air(2, 64, 0));
        // Allow at 4 60 0 opens this column; the glass is placed at y 64 before y 63 is broken, so
        // the glass stays.
        assertEquals(List.of(), run("use 4 63 0 up", "break 4 63 0"));
        assertEquals(EduBlocks.HARD_GLASS, world().method_8320(new class_2338(4, 64, 0)).method_26204());
        assertTrue(air(4, 63, 0));

        // Marker blocks are for world builders, even where building is open.
        assertEquals(List.of(CANT), run("select 2", "use 3 63 1 up"));
        assertTrue(air(3, 64, 1));
        run("/wb", "use 3 63 1 up");
        assertEquals(EduBlocks.ALLOW, world().method_8320(new class_2338(3, 64, 1)).method_26204());
    }

    @Test
    void canBuildFollowsMarkersBordersAndTheImmutableRule() {
        class_3222 player = game.player();
        class_2338 pos = new class_2338(1, 70, 1);
        // In column 1 1, Deny is at y 60 and Allow at y 40, so the height decides which marker is
        // nearest below: y 70 finds Deny, y 50 finds Allow.
        world().method_8501(new class_2338(1, 60, 1), EduBlocks.DENY.method_9564());
        world().method_8501(new class_2338(1, 40, 1), EduBlocks.ALLOW.method_9564());
        assertTrue(EduPermissions.canBuild(world(), player, pos), "everyone builds while the rule is off");
        run("/gamerule edu:education_features true");
        assertFalse(EduPermissions.canBuild(world(), player, pos), "the nearest marker below (Deny) wins");
        assertTrue(EduPermissions.canBuild(world(), player, new class_2338(1, 50, 1)));
        assertFalse(EduPermissions.canBuild(world(), player, new class_2338(1, 40, 1)), "markers themselves");
        // The client world must give the same answer from its own blocks and the flags synced to
        // it.
        assertFalse(EduPermissions.canBuild(game.client.field_1687, game.clientPlayer(), pos), "the client follows the mirror");

        assertTrue(EduPermissions.canBuild(world(), player, new class_2338(5, 64, 5)));
        run("/gamerule edu:immutable_world true");
        assertFalse(EduPermissions.canBuild(world(), player, new class_2338(5, 64, 5)), "no marker: immutable decides");
        assertTrue(EduPermissions.canBuild(world(), player, new class_2338(1, 50, 1)), "Allow still opens");

        // A Border anywhere in the column closes it, also across chunk edges (x -1 is column 15 of chunk -1).
        run("/gamerule edu:immutable_world false");
        // x -1, z -17 lies in chunk -1, -2 at local 15, 15, while z -16 is local 0 of chunk -1, so
        // the open neighbour checked below lies across a chunk edge.
        world().method_8501(new class_2338(-1, 100, -17), EduBlocks.BORDER.method_9564());
        assertFalse(EduPermissions.canBuild(world(), player, new class_2338(-1, 64, -17)));
        assertTrue(EduPermissions.canBuild(world(), player, new class_2338(-2, 64, -17)));
        assertTrue(EduPermissions.canBuild(world(), player, new class_2338(-1, 64, -16)));
        run("/wb");
        assertTrue(EduPermissions.canBuild(world(), player, pos), "world builders build anywhere");
        assertTrue(EduPermissions.canBuild(game.client.field_1687, game.clientPlayer(), pos));
    }

    @Test
    void borderColumnIsAWallForNonBuildersAndShowsDust() {
        run("/gamerule edu:education_features true", "goto 1.5 64 0.5");
        // A border wall along x 3 (dust is drawn for 40 random columns near the player each tick).
        for (int z = -12; z <= 12; z++) world().method_8501(new class_2338(3, 60, z), EduBlocks.BORDER.method_9564());
        class_3222 player = game.player();
        // A 3-block move in +x from x 1.5 stops where the player's half width of 0.3 touches x 3,
        // giving 2.7.
        player.method_5784(class_1313.field_6308, new class_243(3, 0, 0));
        assertEquals(2.7, player.method_23317(), 1.0E-6, "stopped at the border column");
        run("wait 10");
        assertTrue(game.client.field_1687.particles.stream().anyMatch(p -> p.effect() instanceof class_2390
                && p.x() >= 3 && p.x() < 4), "red dust along the border column");

        run("/wb");
        player.method_5784(class_1313.field_6308, new class_243(3, 0, 0));
        // From 2.7 the second 3-block move is not blocked, so it ends at 5.7.
        assertEquals(5.7, player.method_23317(), 1.0E-6, "a world builder walks through");
    }

    /**
     * The server's overworld, where every marker in these tests is set.
     */
    private class_3218 world() {
        return game.server.method_30002();
    }

    /**
     * True when the server's block at that spot is air.
     */
    private boolean air(int x, int y, int z) {
        return world().method_8320(new class_2338(x, y, z)).method_26215();
    }
}
