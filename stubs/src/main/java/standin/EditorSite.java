package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the Code Builder editor site (the block editor the mod's LocalEditorServer proxies).
 * It serves one page that talks to its host through the same interface the editor uses in ipc=1
 * mode ({@code window.ipcRenderer}): it sends a commandRequest, an action:agent line and a
 * subscribe, and shows every reply and event it receives.
 * Run: {@code java -cp <class path> standin.EditorSite [port]}, then start the game with
 * {@code -Dedu.codebuilder.target=http://127.0.0.1:<port>}.
 */
public final class EditorSite {

    static final String PAGE = """
            <!doctype html>
            <html><head><meta charset="utf-8"><title>Code Builder (stand-in editor)</title></head>
            <body>
            <h1>Code Builder (stand-in editor)</h1>
            <p><input id="line" size="40" value="agent move forward">
            <button id="agent" onclick="send('action:agent', {commandLine: line.value})">Run as agent action</button>
            <button id="command" onclick="send('commandRequest', {commandLine: line.value})">Run as command</button></p>
            <p><input id="eventName" size="20" value="PlayerMessage">
            <button id="subscribe" onclick="send('subscribe', {eventName: eventName.value})">Subscribe</button></p>
            <pre id="log"></pre>
            <script>
            var line = document.getElementById("line"), eventName = document.getElementById("eventName");
            var count = 0;
            function show(text) { document.getElementById("log").textContent += text + "\\n"; }
            function send(purpose, body) {
                var header = {requestId: "00000000-0000-0000-0000-" + String(++count).padStart(12, "0"),
                              messagePurpose: purpose, version: 1};
                body.version = 1;
                window.ipcRenderer.sendToHost("sendToApp", {header: header, body: body});
                show("> " + purpose + " " + JSON.stringify(body));
            }
            window.ipcRenderer.on("responseFromApp", function (e, message) { show("< " + message); });
            </script>
            </body></html>
            """;

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            boolean page = exchange.getRequestURI().getPath().equals("/");
            byte[] body = page ? PAGE.getBytes(StandardCharsets.UTF_8) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(page ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Editor stand-in serving on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private EditorSite() {}
}
