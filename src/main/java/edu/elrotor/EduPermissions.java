package edu.elrotor;

import edu.elrotor.mixin.CommandSourceStackAccessor;
import edu.elrotor.registry.EduBlocks;

import java.util.regex.Pattern;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.jspecify.annotations.Nullable;

/**
 * Permission checks for the education features: the host, World Builders,
 * and the Allow, Deny and Border marker blocks that decide where everyone
 * else may build.
 */
public final class EduPermissions {

    /** Entity tag that marks a player as World Builder on the server. */
    public static final String WORLD_BUILDER_TAG = "edu_world_builder";

    /**
     * The client's own answer to {@link #isWorldBuilder}, since the client
     * has no tag list of its own.
     */
    public static volatile boolean clientWorldBuilder;

    /**
     * A client level has no tag list, so there the answer needs both the player check and the
     * synced clientWorldBuilder flag. On the server only the tag counts.
     */
    public static boolean isWorldBuilder(class_1657 player) {
        if (player.method_37908().method_8608()) {
            return player.method_7340() && clientWorldBuilder;
        }
        return player.method_5752().contains(WORLD_BUILDER_TAG);
    }

    /**
     * The player the server itself treats as host always qualifies. Otherwise only operators at
     * level 4 qualify, and lower levels never do.
     */
    public static boolean isHost(class_3222 player) {
        MinecraftServer server = player.field_13995;
        if (server.method_19466(player.method_7334())) {
            return true;
        }
        // On a dedicated server, top-level operators count as host.
        return server.method_3816() && server.method_3835(player.method_7334()) >= 4;
    }

    /**
     * Matches the World Builder commands and the edu gamerules, typed
     * directly or run through {@code execute ... run}.
     */
    private static final Pattern WB_COMMAND =
            Pattern.compile(
                    "(?:^|\\brun\\s+)/?(?:(?:wb|worldbuilder)(?:\\s|$)|gamerule\\s+edu:)",
                    Pattern.CASE_INSENSITIVE);

    public static boolean isWorldBuilderCommand(String command) {
        return command != null && WB_COMMAND.matcher(command.trim()).find();
    }

    /**
     * The player behind a command source, taken from the source's origin.
     * Null when the origin is not a player.
     */
    public static @Nullable class_3222 typedBy(class_2168 source) {
        if (((CommandSourceStackAccessor) source).edu$origin() instanceof class_3222 player) {
            return player;
        }
        return null;
    }

    public static void tellHostOnly(class_3222 player) {
        player.method_43496(
                class_2561.method_43471("commands.edu.host_only").method_27692(class_124.field_1061));
    }

    /** The Allow, Deny and Border marker blocks. */
    public static boolean isPermissionBlock(class_2248 block) {
        return block == EduBlocks.ALLOW || block == EduBlocks.DENY
                || block == EduBlocks.BORDER;
    }

    /**
     * Unlike EduRules.enabled, a client level here follows the synced mirror rather than counting
     * as enabled.
     */
    private static boolean featuresOn(class_1937 level) {
        return level instanceof class_3218 server
                ? EduRules.enabled(server) : EduRules.clientEnabled;
    }

    private static boolean immutable(class_1937 level) {
        return level instanceof class_3218 server
                ? server.method_8450().method_8355(EduRules.IMMUTABLE_WORLD)
                : EduRules.clientImmutable;
    }

    /**
     * Whether a player may change the block at {@code pos}.
     *
     * World Builders, and everyone while the education features are off,
     * may always build. Otherwise the marker blocks themselves and columns
     * holding a Border are off limits, and the nearest Allow or Deny below
     * the position decides. With neither, the position is open unless the
     * immutable-world rule is on.
     */
    public static boolean canBuild(class_1937 level, class_1657 player, class_2338 pos) {
        if (!featuresOn(level) || isWorldBuilder(player)) {
            return true;
        }
        if (isPermissionBlock(level.method_8320(pos).method_26204())) {
            return false;
        }
        if (isBorderColumn(level, pos.method_10263(), pos.method_10260())) {
            return false;
        }
        // The scan starts one block below pos and goes down to the world's minimum Y. The nearest
        // marker wins, so with Deny at y=60 and Allow at y=40, a block at y=70 is denied.
        class_2338.class_2339 cursor = pos.method_25503();
        for (int y = pos.method_10264() - 1; y >= level.method_31607(); y--) {
            cursor.method_33098(y);
            class_2680 state = level.method_8320(cursor);
            if (state.method_27852(EduBlocks.ALLOW)) return true;
            if (state.method_27852(EduBlocks.DENY)) return false;
        }
        // No marker anywhere below, so the immutable-world rule alone decides.
        return !immutable(level);
    }

    public static void tellCantBuild(class_1657 player) {
        if (player instanceof class_3222 server) {
            server.method_7353(
                    class_2561.method_43471("message.edu.cant_build").method_27692(class_124.field_1061), true);
        }
    }

    /**
     * Whether any block in the column at {@code x}, {@code z} is a Border.
     * A column in an unloaded chunk counts as having none.
     */
    public static boolean isBorderColumn(class_1937 level, int x, int z) {
        // Before the blocks are registered, no column can hold a Border.
        if (EduBlocks.BORDER == null) {
            return false;
        }
        // Testing whether the chunk is loaded first keeps this check from loading or generating
        // chunks.
        if (!level.method_8393(x >> 4, z >> 4)) {
            return false;
        }
        class_2818 chunk = level.method_8497(x >> 4, z >> 4);
        for (class_2826 section : chunk.method_12006()) {
            // Sections holding only air, or whose palette has no Border, are skipped without
            // reading their 16 cells. x & 15 gives the in-chunk column, so x=-1 gives 15 in chunk
            // -1.
            if (section != null && !section.method_38292()
                    && section.method_19523(state -> state.method_27852(EduBlocks.BORDER))) {
                for (int y = 0; y < 16; y++) {
                    if (section.method_12254(x & 15, y, z & 15).method_27852(EduBlocks.BORDER)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private EduPermissions() {}
}
