package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start: runs the stand-in game with the mod and reads the player's input from standard input,
 * one line at a time (see {@link Game#input}), ticking the game between lines and printing the chat
 * and action-bar lines the player receives. Ends at the end of input.
 */
public final class Main {

    public static void main(String[] args) throws IOException {
        Game game = Launcher.start();
        print(game);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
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
