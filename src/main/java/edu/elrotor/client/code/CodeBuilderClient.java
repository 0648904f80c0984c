package edu.elrotor.client.code;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import edu.elrotor.EduMod;
import edu.elrotor.EduRules;
import edu.elrotor.code.BedrockCommands;
import edu.elrotor.code.CodeConnection;
import edu.elrotor.code.CodePayload;

import java.io.IOException;
import java.net.URI;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_2817;
import net.minecraft.class_304;
import net.minecraft.class_310;

/**
 * Client half of Code Builder: starts the local editor server, opens it in
 * the player's browser, and relays messages between that editor and the
 * server of the world being played.
 */
public final class CodeBuilderClient {

    /** Bound to C by default. */
    public static final class_304 KEY =
            new class_304("key.edu.code_builder", 67, "key.categories.misc");

    /**
     * Event envelope template. %s becomes the event name.
     */
    private static final String EVENT =
            "{\"header\":{\"requestId\":\"00000000-0000-0000-0000-000000000000\","
                    + "\"messagePurpose\":\"event\",\"version\":2,\"eventName\":\"%s\"},\"body\":{}}";

    private static LocalEditorServer server;
    /** Whether the player is in a world right now, tracked to send join/leave events. */
    private static boolean inWorld;

    /**
     * Callbacks arrive on LocalEditorServer's socket threads. Anything that reaches the game goes
     * through execute(...) so it runs on the game's own thread.
     */
    private static final LocalEditorServer.Listener LISTENER = new LocalEditorServer.Listener() {
        @Override
        public void opened(int tab) {
        }

        @Override
        public void message(int tab, String json) {
            // Runs on the socket's thread; everything touching the game is queued.
            class_310.method_1551().execute(() -> fromEditor(tab, json));
        }

        @Override
        public void closed(int tab) {
            // hasTabs is checked inside the queued task. The closing tab has already left the map
            // before this callback, and another tab may connect before the task runs.
            class_310.method_1551().execute(() -> {
                if (server != null && !server.hasTabs()) {
                    // Last editor tab gone: tell the server to reset.
                    toServer("{\"reset\":true}");
                }
            });
        }
    };

    private CodeBuilderClient() {
    }

    /** Per-tick housekeeping: handles the key and reports world join/leave to the editors. */
    public static void tick() {
        class_310 mc = class_310.method_1551();
        while (KEY.method_1436()) {
            open();
        }
        // This is the same test fromEditor uses to decide whether a world can receive messages.
        boolean nowInWorld = mc.method_1562() != null && mc.field_1724 != null;
        if (nowInWorld != inWorld) {
            // This is updated even when no server exists, so an editor opened later gets no join
            // event for the world already being played.
            inWorld = nowInWorld;
            if (server != null) {
                server.send(CodeConnection.ALL_TABS, EVENT.formatted(
                        nowInWorld ? "PlayerJoin" : "PlayerLeave"));
            }
        }
    }

    /** Start (or reuse) the server and open the editor in the default browser. */
    public static void open() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) {
            return;
        }
        if (!EduRules.clientEnabled) {
            mc.field_1724.method_7353(
                    class_2561.method_43471("message.edu.disabled").method_27692(class_124.field_1061), true);
            return;
        }
        try {
            // The instance is kept after a failed start, so the next key press retries start()
            // with the same token. start() returns at once when already listening, so pressing the
            // key again only reopens the browser.
            if (server == null) {
                server = new LocalEditorServer(LISTENER);
            }
            server.start();
        } catch (IOException e) {
            EduMod.LOG.error("Code Builder couldn't start its local server", e);
            mc.field_1724.method_43496(
                    class_2561.method_43471("message.edu.code_builder.failed").method_27692(class_124.field_1061));
            return;
        }

        // url() is read after start() because the port is only known once a socket is bound.
        String url = server.url();
        class_156.method_668().method_673(URI.create(url));
        mc.field_1724.method_43496(class_2561.method_43469("message.edu.code_builder.opened",
                class_2561.method_43470(url)
                        .method_27696(class_2583.field_24360
                                .method_10977(class_124.field_1075)
                                .method_30938(true)
                                .method_10958(new class_2558(class_2558.class_2559.field_11749, url))
                                .method_10949(new class_2568(class_2568.class_5247.field_24342,
                                        class_2561.method_43471("message.edu.code_builder.link"))))));
    }

    /** A message from an editor tab in the browser. */
    private static void fromEditor(int tab, String json) {
        JsonObject msg;
        try {
            // Malformed text and non-object JSON both throw a RuntimeException, and such messages
            // are dropped silently.
            msg = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        // A missing or non-object header counts as empty. That gives purpose "", which is
        // forwarded when in a world and otherwise ignored.
        JsonObject header = msg.has("header") && msg.get("header").isJsonObject()
                ? msg.getAsJsonObject("header") : new JsonObject();
        String purpose = header.has("messagePurpose") ? header.get("messagePurpose").getAsString() : "";

        if (purpose.startsWith("data:telemetry")) {
            return; // MakeCode's own telemetry; not ours to forward.
        }

        class_310 mc = class_310.method_1551();
        if (mc.method_1562() != null && mc.field_1724 != null) {
            // fromServer unpacks this {"t":tab,"m":msg} envelope, so replies find their way back
            // to the tab that asked.
            JsonObject wrapped = new JsonObject();
            wrapped.addProperty("t", tab);
            wrapped.add("m", msg);
            toServer(wrapped.toString());
            return;
        }

        // No world to receive it: answer requests with an error instead.
        if (purpose.equals("commandRequest") || purpose.equals("action:agent") || purpose.equals("data:file")) {
            // The request's own requestId is echoed so the editor can pair this error with its
            // pending request.
            String requestId = header.has("requestId") ? header.get("requestId").getAsString() : "";
            server.send(tab, "{\"header\":{\"requestId\":" + quote(requestId)
                    + ",\"messagePurpose\":\"commandResponse\",\"version\":2},"
                    + "\"body\":{\"statusCode\":" + BedrockCommands.EXECUTION_FAIL + ","
                    + "\"statusMessage\":\"Open a world to run your code\"}}");
        }
    }

    /** Send one envelope to the server that's currently open (if any). */
    private static void toServer(String json) {
        class_310 mc = class_310.method_1551();
        if (mc.method_1562() != null) {
            mc.method_1562().method_52787(new class_2817(new CodePayload(json)));
        }
    }

    /** A message from the server: {@code {"t":tab,"m":editorMessage}}. */
    public static void fromServer(String json) {
        if (server == null) {
            return;
        }
        try {
            JsonObject msg = JsonParser.parseString(json).getAsJsonObject();
            // Without "t" the tab is -1, which LocalEditorServer.send broadcasts to every tab. A
            // non-numeric "t" throws, and the message is dropped.
            int tab = msg.has("t") ? msg.get("t").getAsInt() : CodeConnection.ALL_TABS;
            JsonElement body = msg.get("m");
            if (body != null) {
                server.send(tab, body.toString());
            }
        } catch (RuntimeException ignored) {
        }
    }

    /** Client-local events to report to every open editor tab. */
    public static void localEvent(String eventCode) {
        // Nothing is sent when no tab is connected.
        if (server != null && server.hasTabs()) {
            server.send(CodeConnection.ALL_TABS, EVENT.formatted(eventCode));
        }
    }

    private static String quote(String s) {
        // Backslashes are escaped before quotes, because the other order would double the
        // backslash just added. For example, a"b\c becomes "a\"b\\c".
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
