package edu.elrotor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;

import standin.Game;
import standin.Launcher;

/**
 * Boots the mod through the stand-in launcher, as the start does, and gives each test a fresh
 * world with the host joined.
 */
public abstract class GameTest {

    protected Game game;

    @BeforeEach
    void startGame() {
        game = Launcher.start();
    }

    /** Gives each line as the player's input, as the start does, and returns the lines received. */
    protected List<String> run(String... lines) {
        List<String> received = new ArrayList<>();
        for (String line : lines) {
            game.tick(game.input(line));
            received.addAll(game.messages());
        }
        return received;
    }

    /** Gives one line as the player's input and returns what the start prints for it ("screen", "hud"). */
    protected List<String> printed(String line) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            run(line);
        } finally {
            System.setOut(out);
        }
        return bytes.toString(StandardCharsets.UTF_8).lines().toList();
    }
}
