/*
 * Gives every test method a new Game from Launcher.start before it runs, and run feeds scripted
 * input lines through that game, collecting every message they produce.
 */
package edu.elrotor;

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
            // Messages are gathered after each line, so the returned list keeps input order and a
            // given line's replies can be picked out with subList.
            game.tick(game.input(line));
            received.addAll(game.messages());
        }
        return received;
    }
}
