/*
 * Serves a browser editor on the loopback interface by proxying each page from an upstream base
 * URL, inserting a script into HTML pages, and holding WebSocket connections from those pages as
 * numbered tabs. start binds the first free port among twenty and launches a daemon accept thread,
 * and each accepted connection runs serve on the pool, which parses the request, checks the Host
 * header, then either upgrades to a WebSocket or proxies a GET or HEAD. Each open tab is
 * registered in sockets so send can reach it, and reports opened, message and closed to the
 * listener from its pool thread. start must run before url and the Host and Origin checks can
 * match, since port is set only there.
 */
package edu.elrotor.client.code;

import edu.elrotor.EduMod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import org.jspecify.annotations.Nullable;

/**
 * A small HTTP server on 127.0.0.1 that serves the MakeCode editor by
 * proxying it from {@link #TARGET}, injects an IPC shim into its HTML pages,
 * and accepts WebSocket connections from those pages.
 *
 * <p>The editor is fetched on demand; successful {@code /---} assets are
 * cached in memory.
 */
public final class LocalEditorServer {
    /**
     * Upstream base URL, replaceable by a system property; each request path is appended to it as
     * received.
     */
    private static final String TARGET =
            System.getProperty("edu.codebuilder.target", "https://minecraft.makecode.com");
    /**
     * start tries this port and the next nineteen, so with 19131 taken it binds 19132, and it
     * gives up after 19150.
     */
    private static final int FIRST_PORT = 19131;
    /**
     * Fixed GUID the WebSocket handshake appends to the client's key before hashing it into
     * Sec-WebSocket-Accept.
     */
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    /** What the reverse proxy gets back for a path, either from upstream or from {@link #cache}. */
    private record Cached(int status, String type, byte[] body) {
    }

    /**
     * Called from pool threads, never the caller's thread, so a receiver touching other state must
     * hand the work off itself; for one tab, opened comes before any message and closed after the
     * last.
     */
    public interface Listener {
        void opened(int tab);

        void message(int tab, String json);

        void closed(int tab);
    }

    private final Listener listener;
    /** Per-session secret: only a page this server served can open our socket. */
    private final String token;
    /**
     * One thread per connection, and a WebSocket holds its thread as long as its tab stays open;
     * daemon threads so they do not keep the JVM alive.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool(task -> {
        Thread t = new Thread(task, "Education Code Builder");
        t.setDaemon(true);
        return t;
    });
    /**
     * Concurrent because send runs on the caller's thread while pool threads add and remove tabs.
     */
    private final Map<Integer, WebSocket> sockets = new ConcurrentHashMap<>();
    /** Successful upstream fetches of {@code /---} paths, keyed by path. */
    private final Map<String, Cached> cache = new ConcurrentHashMap<>();
    /**
     * Tab numbers start at 1 and only grow, so a reconnecting page gets a new number and negative
     * values stay free to mean every tab.
     */
    private final AtomicInteger nextTab = new AtomicInteger(1);

    /**
     * Null until start binds, which is how start tells it already ran.
     */
    private @Nullable ServerSocket server;
    private int port;

    public LocalEditorServer(Listener listener) {
        this.listener = listener;
        // 24 random bytes become a 32-character URL-safe string with no padding, so it can sit in
        // a query string as is.
        byte[] secret = new byte[24];
        new SecureRandom().nextBytes(secret);
        this.token = Base64.getUrlEncoder().withoutPadding().encodeToString(secret);
    }

    /**
     * Synchronized so two callers cannot both bind; once bound, later calls return at once.
     */
    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        IOException last = null;
        for (int p = FIRST_PORT; p < FIRST_PORT + 20; p++) {
            try {
                // Backlog of 50, bound to the loopback address only, so other machines cannot
                // connect.
                server = new ServerSocket(p, 50, InetAddress.getLoopbackAddress());
                port = p;
                break;
            } catch (IOException e) {
                last = e;
            }
        }
        // When all twenty binds fail the last bind error is rethrown and server stays null, so a
        // later call scans again.
        if (server == null) {
            throw last != null ? last : new IOException("no free port");
        }
        Thread accept = new Thread(this::acceptLoop, "Education Code Builder server");
        accept.setDaemon(true);
        accept.start();
        EduMod.LOG.info("Code Builder is serving the MakeCode editor on http://127.0.0.1:{}", port);
    }

    /** URL of the editor itself. */
    public String url() {
        // Built from the port start bound; the query flags go to the editor page unchanged.
        return "http://127.0.0.1:" + port + "/?ipc=1&nolocalhost=1";
    }

    public boolean hasTabs() {
        return !sockets.isEmpty();
    }

    /** Send to one editor, or to all of them when {@code tab} is negative. */
    public void send(int tab, String json) {
        // A negative tab broadcasts; an unknown tab, such as one that just closed, is dropped
        // without error.
        if (tab < 0) {
            for (WebSocket socket : sockets.values()) {
                socket.send(json);
            }
            return;
        }
        WebSocket socket = sockets.get(tab);
        if (socket != null) {
            socket.send(json);
        }
    }

    /**
     * Each socket is handed to the pool so a long-lived WebSocket never blocks accepting; the loop
     * ends when accept throws.
     */
    private void acceptLoop() {
        while (true) {
            try {
                Socket client = server.accept();
                pool.execute(() -> serve(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (client) {
            // Bounds how long a stalled HTTP client can hold a pool thread; webSocket lifts it
            // after the upgrade.
            client.setSoTimeout(30_000);
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();

            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            Map<String, String> headers = new HashMap<>();
            String line;
            // Headers end at the first blank line; names are lowercased so lookups match any
            // capitalization, and a repeated header keeps its last value.
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT),
                            line.substring(colon + 1).trim());
                }
            }
            // "GET /---x?a=1 HTTP/1.1" gives method GET and path "/---x?a=1"; the query stays in
            // path, which the token check and the cache key both use.
            String[] parts = requestLine.split(" ");
            if (parts.length < 2) {
                return;
            }
            String method = parts[0];
            String path = parts[1];

            String host = headers.getOrDefault("host", "");
            // Host must name this exact port, such as "localhost:19131"; a missing Host becomes ""
            // and gets 403.
            if (!host.equals("127.0.0.1:" + port) && !host.equals("localhost:" + port)) {
                // Reject anything not addressed to us by name (DNS rebinding defense).
                respond(out, 403, "text/plain", "Forbidden".getBytes(StandardCharsets.UTF_8), false);
                return;
            }

            // Checked before the method filter; the WebSocket handler does its own Origin and
            // token checks.
            if (path.startsWith("/__edu/socket")) {
                webSocket(client, in, out, path, headers);
                return;
            }

            if (!method.equals("GET") && !method.equals("HEAD")) {
                respond(out, 405, "text/plain", new byte[0], false);
                return;
            }
            // Service workers and the favicon are not served.
            if (path.startsWith("/---serviceworker") || path.startsWith("/---simserviceworker")
                    || path.equals("/favicon.ico")) {
                respond(out, 404, "text/plain", new byte[0], false);
                return;
            }
            // Everything else goes upstream, passing the browser's User-Agent along. An upstream
            // that can't be reached or times out gets the browser a 502.
            try {
                // A missing User-Agent arrives as null and proxy then leaves the upstream default
                // in place.
                proxy(out, path, headers.get("user-agent"));
            } catch (IOException upstream) {
                respond(out, 502, "text/plain", "Bad Gateway".getBytes(StandardCharsets.UTF_8), true);
            }
        } catch (IOException ignored) {
            // A closed browser tab is not an error.
        }
    }

    private void proxy(OutputStream out, String path, @Nullable String userAgent) throws IOException {
        Cached hit = cache.get(path);
        if (hit == null) {
            // The full path, query included, is appended to TARGET and also serves as the cache
            // key.
            HttpURLConnection conn = (HttpURLConnection) URI.create(TARGET + path).toURL().openConnection();
            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(15_000);
            conn.setReadTimeout(30_000);
            // gzip is the only encoding requested and the only one decoded below; the browser gets
            // the body uncompressed.
            conn.setRequestProperty("Accept-Encoding", "gzip");
            if (userAgent != null) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            int status = conn.getResponseCode();
            String type = conn.getContentType() != null ? conn.getContentType() : "application/octet-stream";
            // For status 400 and above the body comes from the error stream, and a null stream
            // yields an empty body.
            InputStream raw = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] body = raw == null ? new byte[0] : readAll(
                    "gzip".equalsIgnoreCase(conn.getContentEncoding()) ? new GZIPInputStream(raw) : raw);
            conn.disconnect();

            // HTML goes out with no-store and never enters the cache, whatever its status.
            if (type.startsWith("text/html")) {
                // The editor page: patch our IPC shim in. Never cached.
                String html = injectShim(new String(body, StandardCharsets.UTF_8));
                respond(out, status, type, html.getBytes(StandardCharsets.UTF_8), true);
                return;
            }
            hit = new Cached(status, type, body);
            // Only a 200 under /--- is kept, so "/---x" answered 404 is fetched again next time,
            // and "/index.js" is never cached.
            if (status == 200 && path.startsWith("/---")) {
                cache.put(path, hit);
            }
        }
        // Only a 200 may be kept by the browser, so a passing upstream error is asked for again.
        respond(out, hit.status(), hit.type(), hit.body(), hit.status() != 200);
    }

    private String injectShim(String html) {
        // Replaces every %TOKEN% in the script with this session's token, which is how a served
        // page learns what the socket handshake demands.
        String shim = "<script>" + shimSource().replace("%TOKEN%", token) + "</script>";
        // Put the shim right after the opening <head> tag so it runs before the page's own scripts.
        int head = html.toLowerCase(Locale.ROOT).indexOf("<head");
        if (head >= 0) {
            int close = html.indexOf('>', head);
            if (close > 0) {
                return html.substring(0, close + 1) + shim + html.substring(close + 1);
            }
        }
        // With no head tag the script is put before the whole document.
        return shim + html;
    }

    /**
     * Read from the classpath for each HTML page; a missing resource or read error gives "", so
     * the page gets an empty script element.
     */
    private static String shimSource() {
        try (InputStream in = LocalEditorServer.class.getResourceAsStream("/assets/edu/codebuilder/ipc.js")) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Every response closes the connection, so Content-Length alone marks the body's end and each
     * socket carries one request.
     */
    private static void respond(OutputStream out, int status, String type, byte[] body, boolean noStore)
            throws IOException {
        StringBuilder head = new StringBuilder();
        head.append("HTTP/1.1 ").append(status).append(' ').append(reason(status)).append("\r\n");
        head.append("Content-Type: ").append(type).append("\r\n");
        head.append("Content-Length: ").append(body.length).append("\r\n");
        // no-store for HTML, errors and refusals; everything else may be kept by the browser for
        // an hour.
        head.append(noStore ? "Cache-Control: no-store\r\n" : "Cache-Control: max-age=3600\r\n");
        head.append("X-Content-Type-Options: nosniff\r\n");
        head.append("Connection: close\r\n\r\n");
        // ISO-8859-1 writes each header character as one byte.
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    /**
     * Codes not listed, such as 502, get the generic phrase; clients go by the number.
     */
    private static String reason(int status) {
        return switch (status) {
            case 200 -> "OK";
            case 101 -> "Switching Protocols";
            case 403 -> "Forbidden";
            case 404 -> "Not Found";
            case 405 -> "Method Not Allowed";
            default -> "Status";
        };
    }

    /**
     * Reads bytes up to LF and drops every CR, so "GET / HTTP/1.1\r\n" yields "GET / HTTP/1.1"; a
     * blank line gives "", and null comes only at end of stream with nothing read.
     */
    private static @Nullable String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                break;
            }
            if (b != '\r') {
                buf.write(b);
            }
            // A line past 16,384 bytes ends the request with an IOException, which serve swallows.
            if (buf.size() > 16_384) {
                throw new IOException("line too long");
            }
        }
        if (b == -1 && buf.size() == 0) {
            return null;
        }
        return buf.toString(StandardCharsets.ISO_8859_1);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    // ---- WebSocket --------------------------------------------------------

    private void webSocket(Socket client, InputStream in, OutputStream out, String path,
                           Map<String, String> headers) throws IOException {
        // A request without this header is refused with 403 below.
        String key = headers.get("sec-websocket-key");
        // Only a page we served (same origin + our token) may speak to us.
        // This socket relays messages between a browser tab and the server
        // running this mod's commands.
        String origin = headers.getOrDefault("origin", "");
        // The page's Origin must be this server exactly; a page from any other site sends its own
        // origin and is refused.
        boolean sameOrigin = origin.equals("http://127.0.0.1:" + port) || origin.equals("http://localhost:" + port);
        // The token only has to appear somewhere in the path, query included.
        if (key == null || !sameOrigin || !path.contains("token=" + token)) {
            respond(out, 403, "text/plain", "Forbidden".getBytes(StandardCharsets.UTF_8), false);
            return;
        }
        String accept;
        try {
            // Accept value is Base64(SHA-1(key + GUID)); the browser drops the upgrade unless it
            // matches.
            byte[] hash = MessageDigest.getInstance("SHA-1")
                    .digest((key + WS_GUID).getBytes(StandardCharsets.ISO_8859_1));
            accept = Base64.getEncoder().encodeToString(hash);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\n"
                + "Connection: Upgrade\r\nSec-WebSocket-Accept: " + accept + "\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        // From here this pool thread stays in the read loop until the tab goes away.
        client.setSoTimeout(0); // open editor tabs may stay idle

        // Registered before opened is called, so a reply sent from the listener already reaches
        // this tab.
        int tab = nextTab.getAndIncrement();
        WebSocket ws = new WebSocket(out);
        sockets.put(tab, ws);
        listener.opened(tab);
        try {
            ByteArrayOutputStream fragment = new ByteArrayOutputStream();
            while (true) {
                // First byte holds FIN and opcode, second holds the mask bit and a 7-bit length.
                int b0 = in.read();
                int b1 = in.read();
                if (b0 < 0 || b1 < 0) {
                    return;
                }
                boolean fin = (b0 & 0x80) != 0;
                int opcode = b0 & 0x0F;
                boolean masked = (b1 & 0x80) != 0;
                long len = b1 & 0x7F;
                // 126 means a 16-bit length follows and 127 a 64-bit one; bytes 0x01 0x2C after
                // 126 give 300.
                if (len == 126) {
                    len = (in.read() << 8) | in.read();
                } else if (len == 127) {
                    len = 0;
                    for (int i = 0; i < 8; i++) {
                        len = (len << 8) | in.read();
                    }
                }
                // A frame over 4 MiB ends the connection.
                if (len > 4 * 1024 * 1024) {
                    return; // refuse oversized frames
                }
                byte[] mask = new byte[4];
                if (masked && in.readNBytes(mask, 0, 4) != 4) {
                    return;
                }
                // Fewer bytes than announced means the stream ended mid-frame, handled like a
                // close.
                byte[] payload = in.readNBytes((int) len);
                if (payload.length != len) {
                    return;
                }
                if (masked) {
                    for (int i = 0; i < payload.length; i++) {
                        // Byte i is XORed with mask[i mod 4], so byte 5 uses mask[1].
                        payload[i] ^= mask[i & 3];
                    }
                }
                switch (opcode) {
                    // A close frame is answered with one, then finally unregisters the tab.
                    case 0x8 -> {
                        ws.close();
                        return;
                    }
                    // Ping is answered by a pong echoing its payload.
                    case 0x9 -> ws.frame(0xA, payload);
                    // Continuation, text and binary frames all gather into fragment; the whole is
                    // delivered as UTF-8 text on the FIN frame, and more than 4 MiB in total
                    // throws.
                    case 0x0, 0x1, 0x2 -> {
                        fragment.write(payload);
                        if (fragment.size() > 4 * 1024 * 1024) {
                            throw new IOException("message too big");
                        }
                        if (fin) {
                            listener.message(tab, fragment.toString(StandardCharsets.UTF_8));
                            fragment.reset();
                        }
                    }
                    // Pongs and unknown opcodes are ignored.
                    default -> {
                    }
                }
            }
        } finally {
            // Runs on every exit, whether close, end of stream, oversize or I/O error, so sockets
            // drops the tab and closed is always reported.
            sockets.remove(tab);
            listener.closed(tab);
        }
    }

    /**
     * Writes frames to the browser; synchronized because send on the caller's thread and pong or
     * close on the pool thread can write at once.
     */
    private static final class WebSocket {
        private final OutputStream out;
        /**
         * Set by close or by the first failed write; frames after that are dropped.
         */
        private boolean closed;

        WebSocket(OutputStream out) {
            this.out = out;
        }

        void send(String json) {
            frame(0x1, json.getBytes(StandardCharsets.UTF_8));
        }

        /**
         * A 200-byte text payload is written as 0x81, 126, 0x00, 0xC8, then the bytes.
         */
        synchronized void frame(int opcode, byte[] payload) {
            if (closed) {
                return;
            }
            try {
                // FIN is always set, so each outgoing message is a single frame.
                out.write(0x80 | opcode); // server frames are never masked
                if (payload.length < 126) {
                    out.write(payload.length);
                } else if (payload.length < 65_536) {
                    out.write(126);
                    out.write(payload.length >> 8);
                    out.write(payload.length & 0xFF);
                } else {
                    out.write(127);
                    for (int i = 7; i >= 0; i--) {
                        out.write((int) ((long) payload.length >> (8 * i)) & 0xFF);
                    }
                }
                out.write(payload);
                out.flush();
            } catch (IOException e) {
                // A failed write only stops further sends; the read loop ends the tab on its own
                // when the connection breaks.
                closed = true;
            }
        }

        /**
         * The close frame is written before closed is set, since frame returns early once closed
         * is true.
         */
        synchronized void close() {
            frame(0x8, new byte[0]);
            closed = true;
        }
    }
}
