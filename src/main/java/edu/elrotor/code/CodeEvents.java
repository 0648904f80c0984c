package edu.elrotor.code;

import com.google.gson.JsonObject;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

/**
 * Game events reported to a player's code session, built in the Bedrock event body shapes.
 */
public final class CodeEvents {
    /**
     * State carried between ticks: position for travel distance, vertical speed for the bounce.
     */
    static final class Tracker {
        /**
         * Null until the first tick, which only records a baseline.
         */
        class_243 last;
        double travelled;
        /**
         * -1 matches no travel method, so the first real method always resets travelled.
         */
        int method = -1;
        /** Ticks since the last travel event, to space travel events out. */
        int sinceEvent;
        double lastVy;
    }

    /** The Bedrock block a block event carries. */
    private static JsonObject block(class_2680 state) {
        BedrockNames.Ref ref = BedrockNames.bedrock(state);
        JsonObject block = new JsonObject();
        block.addProperty("id", ref.id());
        block.addProperty("aux", ref.aux());
        block.addProperty("namespace", "minecraft");
        JsonObject body = new JsonObject();
        body.add("block", block);
        return body;
    }

    /** The Bedrock item an item event carries. */
    private static JsonObject item(class_1799 stack) {
        BedrockNames.Ref ref = BedrockNames.bedrock(stack.method_7909());
        JsonObject out = new JsonObject();
        out.addProperty("id", ref.id());
        out.addProperty("aux", ref.aux());
        out.addProperty("namespace", "minecraft");
        return out;
    }

    /** Something the player said in chat. */
    public static void chat(class_3222 player, String message) {
        if (!CodeConnection.wants(player, "PlayerMessage")) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("type", "chat");
        body.addProperty("message", message);
        body.addProperty("sender", BedrockCommands.playerName(player));
        body.addProperty("receiver", "");
        CodeConnection.event(player, "PlayerMessage", body);
    }

    public static void blockBroken(class_3222 player, class_2680 before) {
        if (CodeConnection.wants(player, "BlockBroken")) {
            CodeConnection.event(player, "BlockBroken", block(before));
        }
    }

    public static void blockPlaced(class_3222 player, class_2680 placed) {
        if (CodeConnection.wants(player, "BlockPlaced")) {
            CodeConnection.event(player, "BlockPlaced", block(placed));
        }
    }

    public static void died(class_3222 player) {
        if (CodeConnection.wants(player, "PlayerDied")) {
            CodeConnection.event(player, "PlayerDied", new JsonObject());
        }
    }

    /** A kill by the player. Killed players are not reported; everything else is a mob. */
    public static void mobKilled(class_3222 player, class_1309 victim) {
        if ((victim instanceof class_1657) || !CodeConnection.wants(player, "MobKilled")) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("type", BedrockNames.bedrock(victim.method_5864()));
        body.addProperty("id", victim.method_5628());
        JsonObject out = new JsonObject();
        out.add("victim", body);
        CodeConnection.event(player, "MobKilled", out);
    }

    /** An interaction with a non-empty item, reported with method 0. */
    public static void itemInteracted(class_3222 player, class_1799 item) {
        if (item.method_7960() || !CodeConnection.wants(player, "ItemInteracted")) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("method", 0);
        body.add("item", item(item));
        CodeConnection.event(player, "ItemInteracted", body);
    }

    /** A shot arrow, reported as ItemUsed with use method 5. */
    public static void arrowShot(class_3222 player, class_1799 weapon) {
        if (!CodeConnection.wants(player, "ItemUsed")) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("useMethod", 5);
        body.add("item", item(weapon));
        CodeConnection.event(player, "ItemUsed", body);
    }

    /**
     * Called once per tick per subscribed player. Distance accumulates in the tracker until a
     * travel event fires; a bounce is decided by a single tick.
     */
    static void tick(class_3222 player, Tracker tracker) {
        class_243 position = player.method_19538();
        double vy = player.method_18798().field_1351;
        if (tracker.last == null) {
            tracker.last = position;
            tracker.lastVy = vy;
            return;
        }
        double distance = position.method_1022(tracker.last);
        tracker.last = position;
        tracker.sinceEvent++;

        // A jump of more than ten blocks in one tick counts as a teleport.
        if (distance > 10.0) {
            CodeConnection.event(player, "PlayerTeleported", new JsonObject());
            travelled(player, 11);
            tracker.travelled = 0;
            tracker.lastVy = vy;
            return;
        }
        // The previous tick was falling faster than 0.1 and this one rises faster than 0.1, over
        // the block type the check names. This does not reset travelled or sinceEvent.
        if (tracker.lastVy < -0.1 && vy > 0.1 && player.method_51469()
                .method_8320(player.method_24515().method_10074()).method_27852(class_2246.field_10030)) {
            CodeConnection.event(player, "PlayerBounced", new JsonObject());
            travelled(player, 9);
        }
        tracker.lastVy = vy;

        // Switching method discards the distance so far, so each travel event covers one method.
        // This tick's distance then counts towards the new method.
        int method = method(player);
        if (method != tracker.method) {
            tracker.method = method;
            tracker.travelled = 0;
        }
        tracker.travelled += distance;
        // Needs at least one block and five ticks since the last regular travel event. At 0.3
        // blocks a tick, 1.2 is reached on tick 4, but the event waits for tick 5.
        if (tracker.travelled >= 1.0 && tracker.sinceEvent >= 5) {
            tracker.travelled = 0;
            tracker.sinceEvent = 0;
            travelled(player, method);
        }
    }

    private static void travelled(class_3222 player, int travelMethod) {
        if (!CodeConnection.wants(player, "PlayerTravelled")) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("travelMethod", travelMethod);
        body.addProperty("isUnderwater", player.method_5869());
        CodeConnection.event(player, "PlayerTravelled", body);
    }

    /** The Bedrock travel method for how the player is moving right now. */
    private static int method(class_3222 player) {
        // The first match wins. A riding player counts as 6 even in water, and flying beats
        // swimming.
        if (player.method_5765()) {
            return 6;
        }
        if (player.method_31549().field_7479 || player.method_6128()) {
            return 5;
        }
        if (player.method_5771()) {
            return 4;
        }
        if (player.method_5799()) {
            return 1;
        }
        // Climbing counts only off the ground. Sneaking and sprinting below are only checked on
        // the ground.
        if (player.method_6101() && !player.method_24828()) {
            return 3;
        }
        if (!player.method_24828()) {
            return 2;
        }
        if (player.method_5715()) {
            return 7;
        }
        if (player.method_5624()) {
            return 8;
        }
        return 0;
    }

    private CodeEvents() {}
}
