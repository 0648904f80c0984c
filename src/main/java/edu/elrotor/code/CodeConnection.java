package edu.elrotor.code;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import edu.elrotor.EduRules;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2658;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.jspecify.annotations.Nullable;

/**
 * The server half of the MakeCode bridge. Each connected player has a {@link Session}: the events
 * it has {@code subscribe}d to, the agent messages queued for a later tick, and the state its
 * event detectors carry between ticks.
 *
 * <p>Requests are answered as they arrive. The message that follows an agent action is queued
 * and sent by {@link #tick} once the action's delay has passed.
 */
public final class CodeConnection {
    /**
     * The tab value that event messages carry, so they are addressed to every tab rather than one.
     */
    public static final int ALL_TABS = -1;

    /** The requestId carried by every event message. */
    private static final String EVENT_ID = "00000000-0000-0000-0000-000000000000";

    /** Per-player link state. Discarded on {@code reset} and when the player is gone. */
    static final class Session {
        final Set<String> subscribed = new HashSet<>();
        final List<Later> later = new ArrayList<>();
        final CodeEvents.Tracker tracker = new CodeEvents.Tracker();
    }

    /** A message queued against a point in server time. */
    private record Later(long tick, int tab, JsonObject message) {}

    /**
     * Keyed by player UUID. Entries appear through session(). They go on a reset message, on
     * reset(), or on the first tick the player is no longer found on the server.
     */
    private static final Map<UUID, Session> SESSIONS = new HashMap<>();

    private static Session session(class_3222 player) {
        // Creates the session on first use. existing() and wants() only look one up and never add
        // an entry.
        return SESSIONS.computeIfAbsent(player.method_5667(), id -> new Session());
    }

    /**
     * Null when the player has no session yet.
     */
    static @Nullable Session existing(class_3222 player) {
        return SESSIONS.get(player.method_5667());
    }

    /** One serialised message. Anything that is not a JSON object is ignored. */
    public static void receive(class_3222 player, String json) {
        JsonObject envelope;
        try {
            // A parse error and a top level that is not an object both land in the catch, because
            // getAsJsonObject throws for the latter.
            envelope = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        // Forget everything known about this player's session.
        if (envelope.has("reset")) {
            // Drops subscriptions, queued agent messages and tracker state together. It is checked
            // before the tab and payload, so a reset envelope needs nothing else.
            SESSIONS.remove(player.method_5667());
            return;
        }
        // Messages without a tab are treated as coming from tab 0.
        int tab = envelope.has("t") ? envelope.get("t").getAsInt() : 0;
        JsonElement payload = envelope.get("m");
        if (payload == null || !payload.isJsonObject()) {
            return;
        }
        handle(player, tab, payload.getAsJsonObject());
    }

    private static void handle(class_3222 player, int tab, JsonObject message) {
        // A missing or non-object header or body becomes an empty object. The string() lookups
        // then fall back instead of failing, and an unknown purpose reaches the default branch.
        JsonObject header = message.has("header") && message.get("header").isJsonObject()
            ? message.getAsJsonObject("header") : new JsonObject();
        JsonObject body = message.has("body") && message.get("body").isJsonObject()
            ? message.getAsJsonObject("body") : new JsonObject();
        String purpose = string(header, "messagePurpose", "");
        String requestId = string(header, "requestId", "");

        switch (purpose) {
            // The set makes a repeated subscribe a no-op, and likewise unsubscribing from a name
            // never subscribed.
            case "subscribe" -> session(player).subscribed.add(string(body, "eventName", ""));
            case "unsubscribe" -> session(player).subscribed.remove(string(body, "eventName", ""));
            case "commandRequest", "action:agent" -> {
                // Checked before the world rule, so a request without commandLine gets an "error"
                // reply even when the rule is off.
                if (!body.has("commandLine")) {
                    send(player, tab, reply(requestId, "error",
                        BedrockCommands.Result.fail(-2147418111, "Malformed request")));
                    return;
                }
                String commandLine = string(body, "commandLine", "");
                // Checked on every request, so turning the rule off stops commands without
                // dropping the session.
                if (!EduRules.enabled(player.method_51469())) {
                    send(player, tab, reply(requestId, "commandResponse",
                        BedrockCommands.Result.fail("Education Edition is switched off in this world")));
                    return;
                }
                if (purpose.equals("action:agent")) {
                    agentAction(player, tab, requestId, commandLine);
                } else {
                    send(player, tab, reply(requestId, "commandResponse", BedrockCommands.run(player, commandLine)));
                }
            }
            case "data:file" -> send(player, tab, reply(requestId, "commandResponse",
                BedrockCommands.Result.fail("Reading and writing files isn't available in Java")));
            default -> { /* other purposes are ignored */ }
        }
    }

    /**
     * Runs an agent action, answers it at once and queues the {@code action:agent} message for
     * the tick the action is done. Command lines that are not agent actions run as plain commands.
     */
    private static void agentAction(class_3222 player, int tab, String requestId, String commandLine) {
        // Only "agent" (in any case) followed by a known action is handled here. Anything else
        // runs exactly as a commandRequest would.
        List<String> argv = BedrockCommands.tokens(commandLine.trim());
        if (argv.size() < 2 || !argv.get(0).equalsIgnoreCase("agent") || !AgentActions.isAction(argv.get(1))) {
            send(player, tab, reply(requestId, "commandResponse", BedrockCommands.run(player, commandLine)));
            return;
        }
        if (AgentActions.agentFor(player) == null) {
            send(player, tab, reply(requestId, "commandResponse",
                BedrockCommands.Result.fail("Cannot issue command, Agent is out of range")));
            return;
        }
        // The "agent" token is stripped. A null outcome means the action name was known but the
        // rest did not parse.
        AgentActions.Outcome step = AgentActions.act(player, argv.subList(1, argv.size()));
        if (step == null) {
            send(player, tab, reply(requestId, "commandResponse",
                BedrockCommands.Result.fail(BedrockCommands.FAILED_TO_PARSE, "Syntax error: " + commandLine)));
            return;
        }
        // The immediate reply and the queued message share requestId, so the editor can match both
        // to one request.
        send(player, tab, reply(requestId, "commandResponse", BedrockCommands.Result.ok("Agent " + step.name())));
        // The action's own message, sent once its delay has passed.
        JsonObject header = new JsonObject();
        header.addProperty("requestId", requestId);
        header.addProperty("messagePurpose", "action:agent");
        header.addProperty("version", 2);
        header.addProperty("action", step.action());
        header.addProperty("actionName", step.name());
        JsonObject sent = new JsonObject();
        sent.add("header", header);
        sent.add("body", step.body());

        // The delay is in server ticks. With now 1000 and delay 20, the message is queued for 1020
        // and sent by the first tick() that sees 1020 or later. A delay of 0 still waits for the
        // next tick() call.
        long now = player.method_5682().method_3780();
        session(player).later.add(new Later(now + step.delay(), tab, sent));
    }

    /**
     * Answer in the editor's {@code {header, body}} shape, carrying the result's status code,
     * status message and extra fields.
     */
    static JsonObject reply(String requestId, String messagePurpose, BedrockCommands.Result result) {
        JsonObject header = new JsonObject();
        header.addProperty("requestId", requestId);
        header.addProperty("messagePurpose", messagePurpose);
        header.addProperty("version", 2);

        JsonObject body = new JsonObject();
        body.addProperty("statusCode", result.status());
        body.addProperty("statusMessage", result.message());
        // Extras are added after statusCode and statusMessage, so an extra with either key
        // replaces that value.
        for (var entry : result.extra().entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }

        JsonObject message = new JsonObject();
        message.add("header", header);
        message.add("body", body);
        return message;
    }

    /** Wraps the message in the tab envelope and sends it to the player. */
    static void send(class_3222 player, int tab, JsonObject message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("t", tab);
        envelope.add("m", message);
        // The envelope goes as JSON text through CodePayload's codec.
        player.field_13987.method_14364(new class_2658(new CodePayload(envelope.toString())));
    }

    /** Whether this player's code session has subscribed to {@code eventName}. */
    public static boolean wants(class_3222 player, String eventName) {
        // Looks up without creating, so checking an unsubscribed player leaves SESSIONS unchanged.
        Session session = SESSIONS.get(player.method_5667());
        return session != null && session.subscribed.contains(eventName);
    }

    /** Sends one game event to every tab, if the player's session subscribed to it. */
    public static void event(class_3222 player, String eventName, JsonObject body) {
        // This check repeats the one in CodeEvents; callers check first only to avoid building a
        // body.
        if (!wants(player, eventName)) {
            return;
        }
        JsonObject header = new JsonObject();
        header.addProperty("requestId", EVENT_ID);
        header.addProperty("messagePurpose", "event");
        header.addProperty("version", 2);
        header.addProperty("eventName", eventName);

        JsonObject message = new JsonObject();
        message.add("header", header);
        message.add("body", body);
        send(player, ALL_TABS, message);
    }

    /**
     * Sends the queued messages whose tick has come, drops the sessions of players who are gone,
     * and runs the event detectors for sessions with subscriptions.
     */
    public static void tick(MinecraftServer server) {
        if (SESSIONS.isEmpty()) {
            return;
        }
        long now = server.method_3780();
        // An explicit iterator lets players.remove() drop entries mid-loop. Calling
        // SESSIONS.remove here would make the iterator throw ConcurrentModificationException.
        Iterator<Map.Entry<UUID, Session>> players = SESSIONS.entrySet().iterator();
        while (players.hasNext()) {
            Map.Entry<UUID, Session> entry = players.next();
            // Null means the player has left. Their queued messages are dropped with the session,
            // not sent.
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            if (player == null) {
                players.remove();
                continue;
            }
            Session session = entry.getValue();
            var queued = session.later.iterator();
            while (queued.hasNext()) {
                Later later = queued.next();
                // Due messages go out in the order they were queued. Ones not yet due stay in
                // place for a later tick.
                if (later.tick() <= now) {
                    queued.remove();
                    send(player, later.tab(), later.message());
                }
            }
            // Without a subscription there is no one to tell.
            if (!session.subscribed.isEmpty()) {
                CodeEvents.tick(player, session.tracker);
            }
        }
    }

    public static void reset() {
        SESSIONS.clear();
    }

    private static String string(JsonObject json, String key, String fallback) {
        JsonElement value = json.get(key);
        return value == null || !value.isJsonPrimitive() ? fallback : value.getAsString();
    }

    private CodeConnection() {}
}
