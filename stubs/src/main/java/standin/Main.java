package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The start: runs the stand-in game with the mod and reads the player's input from standard input,
 * one line at a time (see {@link Game#input}), ticking the game between lines and printing the chat
 * and action-bar lines the player receives. While no line is waiting the game runs on at 20 ticks a
 * second, as the game does (so a Code Builder tab in a browser is answered). Ends at the end of input.
 * With {@code -Dstandin.createWorld=true} it begins at the create-world screen, and the world starts
 * when its Create New World button is clicked.
 */
public final class Main {

    public static void main(String[] args) throws InterruptedException {
        Game game = Boolean.getBoolean("standin.createWorld") ? Launcher.createWorld() : Launcher.start();
        print(game);
        BlockingQueue<Optional<String>> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            try {
                for (String line; (line = in.readLine()) != null; ) lines.add(Optional.of(line));
            } catch (IOException ignored) {
            }
            lines.add(Optional.empty());
        }, "Console");
        reader.setDaemon(true);
        reader.start();
        while (true) {
            Optional<String> next = lines.poll(50, TimeUnit.MILLISECONDS);
            if (next == null) {
                game.tick();
                print(game);
                continue;
            }
            if (next.isEmpty()) break;
            String line = next.get();
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            int ticks;
            try {
                ticks = game.input(line);
            } catch (RuntimeException e) {
                System.out.println("[error] " + e.getMessage());
                continue;
            }
            for (int i = 0; i < ticks; i++) {
                game.tick();
                print(game);
            }
        }
        System.exit(0);
    }

    private static void print(Game game) {
        for (String message : game.messages()) System.out.println(message);
    }

    private Main() {}
}
