package edu.elrotor;

import edu.elrotor.network.EduSyncPayload;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_2658;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * The mod's game rules: one switching the education features on, one
 * locking the world against non-builders. Changes to either are broadcast
 * to every client, which keeps a mirror of each.
 */
public final class EduRules {

    public static class_1928.class_4313<class_1928.class_4310> EDUCATION_FEATURES;

    /**
     * Client-side mirror of the gamerule, updated by the
     * {@link edu.elrotor.network.EduSyncPayload} S2C packet. Client code that
     * isn't handed a server level reads this instead of {@link #enabled}.
     */
    public static volatile boolean clientEnabled = false;

    /** Called whenever {@link #clientEnabled} changes. */
    public static Runnable onClientEnabledChanged = () -> {};

    /**
     * When on, positions with no Allow or Deny block below them are locked
     * for everyone but World Builders.
     */
    public static class_1928.class_4313<class_1928.class_4310> IMMUTABLE_WORLD;

    /** Mirror of {@link #IMMUTABLE_WORLD}, synced the same way. */
    public static volatile boolean clientImmutable = false;

    public static void init() {
        // Both rules default to off. Every change is broadcast to all connected players, so the
        // client mirrors never need polling.
        EDUCATION_FEATURES = class_1928.method_8359("edu:education_features",
                class_1928.class_5198.field_24100,
                class_1928.class_4310.method_20760(false,
                        (server, rule) -> server.method_3760().method_14581(
                                syncPacket(rule.method_20753()))));

        IMMUTABLE_WORLD = class_1928.method_8359("edu:immutable_world",
                class_1928.class_5198.field_24094,
                class_1928.class_4310.method_20760(false,
                        (server, rule) -> server.method_3760().method_14581(
                                syncPacket("immutable_world", rule.method_20753()))));
    }

    /**
     * True when the server has opted into the education features. Levels
     * that aren't server levels always count as enabled.
     */
    public static boolean enabled(class_1937 level) {
        // Client callers always get true here whatever the mirror says, so client-side gates must
        // read clientEnabled instead.
        return !(level instanceof class_3218 server)
                || server.method_8450().method_8355(EDUCATION_FEATURES);
    }

    /** Whether an item, stack or block is registered under this mod's namespace. */
    public static boolean isEdu(class_1792 item) {
        return EduMod.MOD_ID.equals(class_7923.field_41178.method_10221(item).method_12836());
    }

    public static boolean isEdu(class_1799 stack) {
        // An empty stack is never counted as edu, whatever item it carries.
        return !stack.method_7960() && isEdu(stack.method_7909());
    }

    public static boolean isEdu(class_2248 block) {
        return EduMod.MOD_ID.equals(class_7923.field_41175.method_10221(block).method_12836());
    }

    /** The packet syncing the education-features rule to a client. */
    public static class_2596<?> syncPacket(boolean enabled) {
        // The payload carries the rule name. "education_features" and "immutable_world" are the
        // only names sent from this class.
        return syncPacket("education_features", enabled);
    }

    public static class_2596<?> syncPacket(String rule, boolean enabled) {
        return new class_2658(
                new EduSyncPayload(rule, enabled));
    }

    /** Tells the player the education features are off. */
    public static void tellDisabled(class_3222 player) {
        player.method_7353(class_2561.method_43471("message.edu.disabled")
                .method_27692(class_124.field_1061), true);
    }

    private EduRules() {}
}
