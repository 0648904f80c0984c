package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_1132;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3965;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_4597;
import net.minecraft.class_465;
import net.minecraft.class_525;
import net.minecraft.class_634;
import net.minecraft.class_7471;
import net.minecraft.class_746;
import net.minecraft.class_7923;

/**
 * Stand-in for a singleplayer session of the game: the client and an integrated server in one
 * JVM, one flat overworld, the host joined. Both sides tick together; packets between them are
 * queued and handled on the receiver's tick. Holds the player's inputs that the start and the tests
 * give: typed commands, and the few mouse and keyboard actions of {@link #input}.
 */
public final class Game {

    /** The floor: grass at y 63 over a square of this half-size around the spawn at (0.5, 64, 0.5). */
    public static final int FLOOR = 24;

    public final class_310 client = class_310.method_1551();
    public final GameProfile host = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:Player").getBytes()), "Player");
    /** The integrated server; null until the create-world screen starts the world. */
    public class_1132 server;
    /** Lines the start's own inputs show (what the world drew), until {@link #messages} takes them. */
    private final List<String> shown = new ArrayList<>();

    Game() {
        this("New World", new class_1928());
    }

    /** A fresh world in the game folder's saves; the rules are the world's, e.g. the create-world screen's. */
    public Game(String worldName, class_1928 rules) {
        start(worldName, rules);
    }

    /**
     * No world yet: the create-world screen is open, as Singleplayer then Create New World opens it;
     * its Create New World button starts the world with the game rules the screen set.
     */
    Game(class_525 createWorld) {
        class_525.worldStarter = creator -> start("New World", creator.method_48734());
        client.method_1507(createWorld);
        tick();
    }

    private void start(String worldName, class_1928 rules) {
        client.method_1507(null);
        Path worldDir = client.field_1697.toPath().resolve("saves").resolve(worldName);
        // An existing save of this name is deleted so that every start begins fresh, whereas the
        // game's create-world screen keeps old saves and picks a new folder name instead.
        delete(worldDir);
        server = new class_1132(worldDir, rules, host);
        client.server = server;
        class_3218 world = server.method_30002();
        for (int x = -FLOOR; x < FLOOR; x++) {
            for (int z = -FLOOR; z < FLOOR; z++) {
                world.method_8501(new class_2338(x, 63, z), class_2246.field_10219.method_9564());
            }
        }
        server.connect(host, client);
        player().method_5808(0.5, 64, 0.5, 0, 0);
        tick(2);
    }

    /** One game tick: the server's, then the client's with its frame. */
    public void tick() {
        // The server ticks here on the caller's thread, one step before the client, whereas the
        // game's integrated server runs on a thread of its own and ticks apart from the client's
        // frames.
        if (server != null) server.method_3748(() -> true);
        // The use button held by "use" goes up once the item's use has ended.
        if (clientPlayer() != null && !clientPlayer().method_6115()) class_304.hold("key.use", false);
        client.method_1523(true);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    /** The host as the server sees it. */
    public class_3222 player() {
        return server.method_3760().method_14602(host.getId());
    }

    /** The host as the client sees it. */
    public class_746 clientPlayer() {
        return client.field_1724;
    }

    /** Types a command into chat, as the game sends it: a chat-command packet to the server. */
    public void command(String command) {
        client.method_1562().method_52787(new class_7471(command.startsWith("/") ? command.substring(1) : command));
    }

    /** Lines the inputs showed, then the chat and action-bar lines the client received, since the last call. */
    public List<String> messages() {
        List<String> lines = new ArrayList<>(shown);
        shown.clear();
        class_634 handler = client.method_1562();
        if (handler == null) return lines;
        List<String> received = new ArrayList<>(handler.messages);
        handler.messages.removeAll(received);
        lines.addAll(received);
        return lines;
    }

    /**
     * One line of input as the player gives it: a command (starting with "/"), or one of the
     * actions a player does with mouse and keyboard:
     * {@code give <item> [count]}, {@code select <hotbar slot 1-9>}, {@code goto <x> <y> <z> [yaw pitch]},
     * {@code setblock <x> <y> <z> <block>}, {@code use} (held while the item is in use), {@code release}, {@code use <x> <y> <z> [face]},
     * {@code break <x> <y> <z>}, {@code useentity <type>}, {@code attack <type>}, {@code key <key>},
     * {@code screen}, {@code hud}, {@code world}, {@code click <button text>}, {@code mouse <x> <y>} (a left click there),
     * {@code slot <menu slot> [right|shift]} (the mouse stays where these click), {@code sneak on|off},
     * {@code type <text>}, {@code close}, {@code wait <ticks>}.
     * Returns the ticks the line asks to wait; an unknown line throws IllegalArgumentException.
     */
    public int input(String line) {
        if (line.startsWith("/")) {
            command(line);
            return 20;
        }
        String[] w = line.trim().split("\\s+");
        class_746 me = clientPlayer();
        switch (w[0].toLowerCase(Locale.ROOT)) {
            case "give" -> player().method_31548().method_7398(new class_1799(
                    registered(class_7923.field_41178, w[1]), w.length > 2 ? Integer.parseInt(w[2]) : 1));
            case "select" -> player().method_31548().field_7545 = Integer.parseInt(w[1]) - 1;
            case "goto" -> player().method_5808(d(w[1]), d(w[2]), d(w[3]),
                    w.length > 4 ? (float) d(w[4]) : player().method_36454(), w.length > 5 ? (float) d(w[5]) : player().method_36455());
            case "setblock" -> server.method_30002().method_8501(pos(w, 1),
                    registered(class_7923.field_41175, w[4]).method_9564());
            case "use" -> {
                if (w.length == 1) {
                    client.field_1761.method_2919(me, class_1268.field_5808);
                    // The player keeps the button down while the item is in use (a drink, a shake);
                    // its click is the use above.
                    if (me.method_6115()) class_304.hold("key.use", true).forEach(class_304::method_1436);
                } else {
                    class_2338 pos = pos(w, 1);
                    class_2350 face = w.length > 4 ? class_2350.valueOf("field_" + faceField(w[4])) : class_2350.field_11036;
                    class_243 hit = class_243.method_24953(pos).method_1031(face.method_10148() * 0.5, face.method_10164() * 0.5, face.method_10165() * 0.5);
                    client.field_1761.method_2896(me, class_1268.field_5808, new class_3965(hit, face, pos, false));
                }
            }
            case "release" -> {
                class_304.hold("key.use", false);
                client.field_1761.method_2897(me);
            }
            case "break" -> {
                class_2338 pos = pos(w, 1);
                client.field_1761.method_2910(pos, class_2350.field_11036);
                for (int i = 0; i < 600 && !client.field_1687.method_8320(pos).method_26215(); i++) {
                    client.field_1761.method_2902(pos, class_2350.field_11036);
                    tick();
                }
            }
            case "useentity" -> client.field_1761.method_2905(me, entity(w[1]), class_1268.field_5808);
            case "attack" -> client.field_1761.method_2918(me, entity(w[1]));
            case "key" -> key(w[1]);
            case "screen" -> {
                class_437 screen = client.field_1755;
                shown.add("[screen] " + (screen == null ? "none" : screen.getClass().getSimpleName()));
                class_332 gui = client.field_1773.lastGui;
                if (screen != null && gui != null) print("[screen]", gui.drawn.subList(client.field_1773.hudDraws, gui.drawn.size()));
            }
            case "hud" -> {
                class_332 gui = client.field_1773.lastGui;
                List<class_332.Drawn> hud = gui == null ? List.of() : gui.drawn.subList(0, client.field_1773.hudDraws);
                if (hud.isEmpty()) shown.add("[hud] none");
                print("[hud]", hud);
            }
            case "mouse" -> mouse(d(w[1]), d(w[2]));
            case "sneak" -> {
                if (!w[1].matches("(?i)on|off")) throw new IllegalArgumentException("sneak on or sneak off");
                class_304.hold("key.sneak", w[1].equalsIgnoreCase("on"));
            }
            case "world" -> shown.addAll(world());
            case "click" -> click(line.trim().substring(w[0].length()).trim());
            case "slot" -> clickSlot(Integer.parseInt(w[1]), w.length > 2 ? w[2] : "");
            case "type" -> {
                for (char c : line.trim().substring(w[0].length()).trim().toCharArray()) client.field_1755.method_25400(c, 0);
            }
            case "close" -> client.field_1755.method_25404(256, 0, 0);
            case "wait" -> {
                return Integer.parseInt(w[1]);
            }
            default -> throw new IllegalArgumentException("Unknown input: " + line);
        }
        return 20;
    }

    /**
     * What the world renderer drew in the last frame: each entity, block entity and hand that drew
     * something, with its vertices' textures, then its texts and the items drawn as items.
     */
    private List<String> world() {
        class_4597.Recorder frame = client.field_1773.lastWorld;
        List<String> lines = new ArrayList<>();
        for (class_4597.Drawn drawn : frame == null ? List.<class_4597.Drawn>of() : frame.drawn) {
            if (drawn.textures().isEmpty() && drawn.texts().isEmpty() && drawn.items().isEmpty()) continue;
            lines.add("[world] " + drawn.what() + (drawn.textures().isEmpty() ? ""
                    : ": " + drawn.textures().stream().map(class_2960::toString).collect(Collectors.joining(", "))));
            for (String text : drawn.texts()) lines.add("[world]   text " + text);
            for (class_1799 stack : drawn.items()) {
                lines.add("[world]   item " + class_7923.field_41178.method_10221(stack.method_7909()) + " x" + stack.method_7947());
            }
        }
        if (lines.isEmpty()) lines.add("[world] nothing drawn");
        return lines;
    }

    /**
     * Prints what the last frame drew as the player reads it: texts, items, textures and sprites,
     * each with its place (x y and size, in the screen's coordinates), and tooltips line by line.
     */
    private void print(String tag, List<class_332.Drawn> drawn) {
        for (class_332.Drawn d : drawn) {
            String at = "  at " + d.x() + " " + d.y() + " (" + d.w() + "x" + d.h() + ")";
            switch (d.kind()) {
                case "item" -> shown.add(tag + "   item " + class_7923.field_41178.method_10221(d.stack().method_7909())
                        + " x" + d.stack().method_7947() + at);
                case "texture", "sprite" -> shown.add(tag + "   " + d.kind() + " " + d.texture() + at);
                case "tooltip" -> {
                    for (String line : d.text().split("\n")) shown.add(tag + "   tooltip " + line);
                }
                case "text" -> {
                    if (!d.text().isBlank()) shown.add(tag + "   " + d.text() + at);
                }
                default -> {
                }
            }
        }
    }

    /** A left click (press and release) at that point of the open screen; the mouse stays there. */
    public void mouse(double x, double y) {
        if (client.field_1755 == null) throw new IllegalStateException("No screen is open");
        client.mouseX = x;
        client.mouseY = y;
        client.field_1755.method_25402(x, y, 0);
        if (client.field_1755 != null) client.field_1755.method_25406(x, y, 0);
    }

    /** A key as the game's keyboard handler takes it: Escape to the open screen, else the pause screen; others to their bindings. */
    private void key(String key) {
        if (!key.equalsIgnoreCase("escape")) class_304.press(key);
        else if (client.field_1755 != null) client.field_1755.method_25404(256, 0, 0);
        else client.method_1507(new class_433(true));
    }

    /** Clicks the widget of the open screen whose text is {@code text}. */
    public void click(String text) {
        class_437 screen = client.field_1755;
        if (screen == null) throw new IllegalStateException("No screen is open");
        for (class_339 widget : screen.children) {
            if (widget.method_25369().getString().equalsIgnoreCase(text)) {
                double x = widget.method_46426() + widget.method_25368() / 2.0;
                double y = widget.method_46427() + widget.method_25364() / 2.0;
                screen.method_25402(x, y, 0);
                screen.method_25406(x, y, 0);
                return;
            }
        }
        throw new IllegalArgumentException("No button \"" + text + "\" on " + screen.getClass().getSimpleName());
    }

    /** Clicks the open menu screen's slot with that index: left, "right", or "shift" (quick move). */
    public void clickSlot(int index, String how) {
        class_465<?> screen = (class_465<?>) client.field_1755;
        double[] at = screen.standin$slotCenter(index);
        int button = how.equals("right") ? 1 : 0;
        client.mouseX = at[0];
        client.mouseY = at[1];
        class_437.shiftDown = how.equals("shift");
        screen.method_25402(at[0], at[1], button);
        screen.method_25406(at[0], at[1], button);
        class_437.shiftDown = false;
    }

    /** The nearest client-side entity of the type with that id, e.g. {@code edu:npc}. */
    public class_1297 entity(String type) {
        class_2960 id = class_2960.method_60654(type);
        class_1297 best = null;
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (entity != clientPlayer() && class_7923.field_41177.method_10221(entity.method_5864()).equals(id)
                    && (best == null || entity.method_5858(clientPlayer()) < best.method_5858(clientPlayer()))) {
                best = entity;
            }
        }
        if (best == null) throw new IllegalArgumentException("No " + type + " nearby");
        return best;
    }

    private static String faceField(String face) {
        return switch (face.toLowerCase(Locale.ROOT)) {
            case "down" -> "11033";
            case "north" -> "11043";
            case "south" -> "11035";
            case "west" -> "11039";
            case "east" -> "11034";
            default -> "11036";
        };
    }

    private static <T> T registered(class_2378<T> registry, String id) {
        class_2960 key = class_2960.method_60654(id);
        if (!registry.method_10250(key)) throw new IllegalArgumentException("Unknown id " + id);
        return registry.method_10223(key);
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    private static class_2338 pos(String[] w, int from) {
        return new class_2338(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    private static void delete(Path dir) {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path p : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
