/*
 * Tests the Code Builder link between the editor page and the game. Pressing C serves a local
 * page, and the test connects to its WebSocket with the token from the page. It then sends JSON
 * messages in the editor's format: commands and agent actions, event subscriptions and raw HTTP
 * requests. A listener on the socket collects every full text message into a queue. next() ticks
 * the game while it waits on that queue, so replies the mod sends on later ticks still arrive. The
 * editor site is started once for the whole class, and its address is passed on through a system
 * property.
 */
package edu.elrotor.code;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpServer;

import edu.elrotor.GameTest;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.class_156;

import standin.EditorSite;

/** Key C opens Code Builder; the editor's messages reach the agent and commands and its events come back. */
class CodeBuilderTest extends GameTest {

    /**
     * Shared by every test in the class and stopped after the last one.
     */
    private static HttpServer site;
    private final HttpClient http = HttpClient.newHttpClient();
    /**
     * Filled on the WebSocket's listener thread and emptied by next() on the test thread, which is
     * why a thread-safe queue is used.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private URI editor;
    private WebSocket socket;
    /**
     * Counts the messages sent on this socket so each one gets a different requestId.
     */
    private int requests;

    @BeforeAll
    static void startEditorSite() throws IOException {
        // LocalEditorServer reads its target once, when the key first starts it.
        site = EditorSite.start(0);
        System.setProperty("edu.codebuilder.target", "http://127.0.0.1:" + site.getAddress().getPort());
    }

    @AfterAll
    static void stopEditorSite() {
        site.stop(0);
    }

    @AfterEach
    void closeTab() {
        // Drops the connection left open by each test so the next test can start fresh.
        if (socket != null) socket.abort();
    }

    /** Presses C with the rule on, loads the page the mod serves and opens its socket as the shim does. */
    private void openEditor() throws Exception {
        // The agent has to exist before any agent command, and "key c" starts the server and opens
        // the page.
        run("/gamerule edu:education_features true", "/agent create", "key c");
        List<URI> opened = class_156.method_668().opened;
        // The last URI handed to the platform opener is the editor page this key press served.
        editor = opened.get(opened.size() - 1);
        String page = http.send(HttpRequest.newBuilder(editor).build(), HttpResponse.BodyHandlers.ofString()).body();
        assertTrue(page.contains("window.ipcRenderer") && page.contains("stand-in editor"), page);
        // The page carries the socket token, and without it the socket upgrade is refused.
        Matcher token = Pattern.compile("/__edu/socket\\?token=([A-Za-z0-9_-]+)").matcher(page);
        assertTrue(token.find(), page);
        // The Origin header is set to the page's own host and port, as a browser tab on that page
        // would send.
        String origin = "http://" + editor.getAuthority();
        socket = http.newWebSocketBuilder().header("Origin", origin)
                .buildAsync(URI.create("ws://" + editor.getAuthority() + "/__edu/socket?token=" + token.group(1)),
                        new WebSocket.Listener() {
                            // Collects a message split across several frames until the frame
                            // marked last arrives.
                            private final StringBuilder text = new StringBuilder();

                            @Override
                            public CompletionStage<?> onText(WebSocket ws, CharSequence data, boolean last) {
                                text.append(data);
                                if (last) {
                                    received.add(text.toString());
                                    text.setLength(0);
                                }
                                // The Java WebSocket delivers nothing more until more is
                                // requested, so each call asks for exactly one further frame.
                                ws.request(1);
                                // Returning null tells the WebSocket the data can be reused at
                                // once, which is fine because it has already been copied into
                                // text.
                                return null;
                            }
                        }).get(10, TimeUnit.SECONDS);
    }

    /** Sends one message the way the editor does: {header, body} as JSON text. */
    private void send(String purpose, String key, String value) {
        JsonObject header = new JsonObject();
        // The first send ends the id in 000000000001, the second in 000000000002.
        header.addProperty("requestId", "00000000-0000-0000-0000-00000000000" + (++requests));
        header.addProperty("messagePurpose", purpose);
        header.addProperty("version", 1);
        JsonObject body = new JsonObject();
        body.addProperty(key, value);
        JsonObject message = new JsonObject();
        message.add("header", header);
        message.add("body", body);
        // Waits until the whole message has been sent, so later ticks can't run before the server
        // has it.
        socket.sendText(message.toString(), true).join();
    }

    /** Ticks the game until the editor tab receives its next message. */
    private JsonObject next() throws InterruptedException {
        // Up to 200 polls of 10 ms each, with a game tick after every empty poll.
        for (int i = 0; i < 200; i++) {
            String text = received.poll(10, TimeUnit.MILLISECONDS);
            if (text != null) return JsonParser.parseString(text).getAsJsonObject();
            game.tick();
        }
        throw new AssertionError("The editor tab got no message");
    }

    private static String purpose(JsonObject message) {
        return message.getAsJsonObject("header").get("messagePurpose").getAsString();
    }

    @Test
    void editorMovesTheAgentAndReadsItsPosition() throws Exception {
        openEditor();
        // A move is answered twice: first with a commandResponse, then with an action:agent
        // message once the move finishes.
        send("action:agent", "commandLine", "agent move forward");
        JsonObject now = next();
        assertEquals("commandResponse", purpose(now));
        assertEquals("Agent move", now.getAsJsonObject("body").get("statusMessage").getAsString());
        JsonObject done = next();
        assertEquals("action:agent", purpose(done));
        assertEquals("move", done.getAsJsonObject("header").get("actionName").getAsString());
        assertTrue(done.getAsJsonObject("body").get("result").getAsBoolean(), done.toString());

        send("commandRequest", "commandLine", "agent getposition");
        JsonObject position = next().getAsJsonObject("body");
        assertEquals(0, position.get("statusCode").getAsInt(), position.toString());
        // After one step forward from where it was created, the agent is at z 1.
        assertEquals(JsonParser.parseString("{\"x\":0,\"y\":64,\"z\":1}"), position.get("position"));

        // An item name that can't be found fails the clear, rather than clearing the whole inventory.
        send("commandRequest", "commandLine", "clear @s nosuchitem");
        JsonObject clear = next().getAsJsonObject("body");
        assertTrue(clear.get("statusMessage").getAsString().startsWith("Unknown block, item or mob"), clear.toString());
    }

    @Test
    void subscribedEventsReachTheEditor() throws Exception {
        openEditor();
        send("subscribe", "eventName", "PlayerMessage");
        send("subscribe", "eventName", "BlockPlaced");
        // Requests are handled in order: once this answer is back, both subscriptions are in.
        send("commandRequest", "commandLine", "agent getposition");
        next();

        // The chat line sent by the agent command and placing the stone should give one event
        // each, in that order.
        run("/agent turn left", "give minecraft:stone", "use 2 63 2");
        JsonObject said = next();
        assertEquals("PlayerMessage", said.getAsJsonObject("header").get("eventName").getAsString());
        // The message arrives without its leading slash.
        assertEquals("agent turn left", said.getAsJsonObject("body").get("message").getAsString());
        assertEquals("Player", said.getAsJsonObject("body").get("sender").getAsString());
        JsonObject placed = next();
        assertEquals("BlockPlaced", placed.getAsJsonObject("header").get("eventName").getAsString());
        assertEquals("stone", placed.getAsJsonObject("body").getAsJsonObject("block").get("id").getAsString());
        // A family whose aux values share an id reports the lowest: underwater TNT is tnt 2, not 3.
        run("give edu:underwater_tnt", "use 2 63 3");
        assertEquals(JsonParser.parseString("{\"id\":\"tnt\",\"aux\":2,\"namespace\":\"minecraft\"}"),
                next().getAsJsonObject("body").get("block"));
    }

    /** The status line LocalEditorServer answers a raw request with. */
    private String statusLine(String request) throws IOException {
        // A raw socket is used so the request goes out byte for byte, with whatever Host and
        // upgrade headers the test writes. readAllBytes then waits until the server closes the
        // connection.
        try (Socket raw = new Socket(editor.getHost(), editor.getPort())) {
            raw.getOutputStream().write(request.getBytes(StandardCharsets.ISO_8859_1));
            String answer = new String(raw.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
            // Keeps only the text before the first carriage return, which is the status line.
            return answer.substring(0, answer.indexOf('\r'));
        }
    }

    @Test
    void ruleOffForeignHostsAndStrangersAreRefused() throws Exception {
        int opened = class_156.method_668().opened.size();
        // Each test starts with the rule off, so the key shows this message instead of opening a
        // page.
        assertEquals(List.of("[actionbar] Education features are turned off in this world"), run("key c"));
        assertEquals(opened, class_156.method_668().opened.size(), "nothing opened with the rule off");

        openEditor();
        String authority = editor.getAuthority();
        // The correct port with a foreign host name is refused.
        assertEquals("HTTP/1.1 403 Forbidden", statusLine("GET / HTTP/1.1\r\nHost: rebound.example:%d\r\n\r\n"
                .formatted(editor.getPort())));
        // A correct host and origin with a wrong token is also refused.
        assertEquals("HTTP/1.1 403 Forbidden", statusLine(("GET /__edu/socket?token=guessed HTTP/1.1\r\nHost: %s\r\n"
                + "Origin: http://%s\r\nUpgrade: websocket\r\nSec-WebSocket-Key: AAAAAAAAAAAAAAAAAAAAAA==\r\n\r\n")
                .formatted(authority, authority)));

        // Turning the rule off after the socket is open makes later commands fail, even though the
        // socket stays open.
        run("/gamerule edu:education_features false");
        send("commandRequest", "commandLine", "agent getposition");
        JsonObject body = next().getAsJsonObject("body");
        assertEquals(BedrockCommands.EXECUTION_FAIL, body.get("statusCode").getAsInt(), body.toString());
    }
}
