/*
 * Serves as the base for the photo tests. Before each test it deletes the portfolio and
 * screenshots folders in the client's game folder, because they outlive the per-test world. It
 * also gives store() for reading the portfolio.
 */
package edu.elrotor.photo;

import edu.elrotor.GameTest;
import edu.elrotor.client.photo.PortfolioStore;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;

/** A game whose folder starts without a portfolio or screenshots (they outlive the world). */
abstract class PhotoGameTest extends GameTest {

    static final String RULE_ON = "/gamerule edu:education_features true";

    @BeforeEach
    void clearPortfolio() throws IOException {
        for (String folder : List.of("edu_portfolio", "screenshots")) {
            Path dir = game.client.field_1697.toPath().resolve(folder);
            if (!Files.exists(dir)) continue;
            try (Stream<Path> files = Files.walk(dir)) {
                // Reverse order deletes files before their folders, and the walked folder itself
                // goes last.
                for (Path file : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(file);
            }
        }
    }

    /** The portfolio as the mod reads it from the game folder now. */
    static PortfolioStore store() {
        // Tests call this again after each action rather than keeping an old store.
        return PortfolioStore.current();
    }
}
