/*
 * Checks the control tips HUD through key presses, menu clicks and its settings file. The right
 * column lists actions for what the player targets, holds and which game mode is on, and H toggles
 * the left panel. The Key Binds row turns the tips off, and both choices land in
 * config/education-edition.properties. That file is then copied into a fresh folder, and a second
 * JVM starts on it to show that the saved values survive a restart. The tips state belongs to this
 * JVM's client and lasts across tests, so the test ends with the tips on and the panel closed.
 */
package edu.elrotor.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.GameTest;

import java.io.Reader;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.class_1934;
import net.minecraft.class_332;
import net.minecraft.class_6599;

/** The control tips HUD, its H key, its Key Binds row, and its settings file across starts. */
class ControlTipsTest extends GameTest {

    @Test
    void tipsFollowTheTargetTheKeyAndTheOptionRowAndAreReadBackAtTheNextStart(@TempDir Path next) throws Exception {
        // The tips may have been left off, so tips(true) clicks the row only if it shows OFF.
        tips(true);
        run("/gamerule edu:education_features true", "give edu:balloon_red", "setblock 0 64 2 minecraft:oak_fence",
                "goto 0.5 64 0.5 0 30");
        assertEquals(List.of("Tie Balloon", "Mine", "Drop"), actions());
        assertTrue(run("hud").stream().anyMatch(l -> l.startsWith("[hud]   Tie Balloon  at ")));
        // With a different hotbar slot selected the balloon's action goes, leaving only "Mine".
        run("select 2");
        assertEquals(List.of("Mine"), actions());
        // Another game mode changes the list to Break and Pick Block; the second call switches the
        // mode again before the panel checks.
        game.player().method_7336(class_1934.field_9220);
        assertEquals(List.of("Break", "Pick Block"), actions());
        game.player().method_7336(class_1934.field_9215);

        // H opens the controls panel (closed first if an earlier run left it open), and the choice is saved.
        if (panel().contains("Forward")) run("key h");
        // After the optional close, this press always leaves the panel open, and the open state is
        // written to the settings file.
        run("key h");
        assertTrue(panel().containsAll(List.of("Forward", "SPACE", "Jump", "SHIFT", "Sneak", "Code Builder")), panel().toString());
        assertEquals("true", settings(game.client.field_1697.toPath()).getProperty("controlTipsOpen"));

        // The Key Binds screen's row switches the tips off: saved, and the HUD shows none.
        tips(false);
        // With the tips off, both the action column and the panel draw nothing.
        assertEquals(List.of(), actions());
        assertEquals(List.of(), panel());
        assertEquals("false", settings(game.client.field_1697.toPath()).getProperty("controlTips"));

        // The next start reads the file back: the tips stay off, and its press of the key (moved to J in
        // options.txt, which lists it as OptionsMixin added it to the key binds) closes the panel.
        Files.createDirectories(next.resolve("config"));
        Files.copy(game.client.field_1697.toPath().resolve("config/education-edition.properties"),
                next.resolve("config/education-edition.properties"));
        // This options.txt rebinds the tips key to J for the new start only.
        Files.writeString(next.resolve("options.txt"), "key_key.edu.control_tips:key.keyboard.j\n");
        // The copied file holds controlTips=false and controlTipsOpen=true; the J press in the
        // child flips the open flag to false even though the tips are off.
        start(next, "key j\nwait 2\n");
        assertEquals("false", settings(next).getProperty("controlTips"));
        assertEquals("false", settings(next).getProperty("controlTipsOpen"));

        // This JVM's tips go back on, panel closed, for the tests after this one.
        tips(true);
        // tips(true) brings the panel back as open, so this H press closes it, and a closed panel
        // draws only its "Control Tips" row.
        run("key h");
        assertEquals(List.of("Control Tips"), panel());
    }

    /** Sets the tips on or off with the Key Binds screen's option row, reached and left with Escape, as the player does. */
    private void tips(boolean on) {
        // Escape opens the pause menu, and the three clicks reach the Key Binds screen.
        run("key escape", "click Options...", "click Controls...", "click Key Binds...");
        assertInstanceOf(class_6599.class, game.client.field_1755);
        // The row's label shows the current state, so it is clicked only when it shows the
        // opposite of the wanted one; clicking it every time would flip a setting that is already
        // right.
        if (game.client.field_1755.children.stream().anyMatch(w -> w.method_25369().getString().equals("Control Tips: " + (on ? "OFF" : "ON")))) {
            run("click Control Tips: " + (on ? "OFF" : "ON"));
        }
        // Four Escapes back out of Key Binds, Controls, Options and the pause menu, so play
        // resumes.
        run("key escape", "key escape", "key escape", "key escape");
    }

    /** The action names the HUD draws in the column at the right, once their 180 ms fade-in has passed. */
    private List<String> actions() throws InterruptedException {
        // Tick, wait 200 ms past the 180 ms fade, then tick again, so the drawn list comes from a
        // frame after the fade.
        game.tick();
        Thread.sleep(200);
        game.tick();
        return hud(true);
    }

    /** The panel's labels and key caps at the left, with its toggle row. */
    private List<String> panel() {
        return hud(false);
    }

    private List<String> hud(boolean right) {
        // Texts right of x 300 are the action column and the rest are the panel; single capital
        // letters or digits such as "H" are key caps and are dropped, while "SPACE" and "SHIFT"
        // stay.
        return game.client.field_1773.lastGui.drawn.stream().filter(d -> d.text() != null && (d.x() > 300) == right)
                .map(class_332.Drawn::text).filter(t -> !t.matches("[A-Z0-9]")).toList();
    }


    private static Properties settings(Path gameDir) throws Exception {
        Properties props = new Properties();
        try (Reader in = Files.newBufferedReader(gameDir.resolve("config/education-edition.properties"))) {
            props.load(in);
        }
        return props;
    }

    /** Runs the start in a new JVM (a new start of the game) on that game folder, with those input lines. */
    private static void start(Path gameDir, String input) throws Exception {
        // Rebuilds this JVM's command line: the same java executable, only its agent, netty and
        // joml options, then the game folder property, this classpath and standin.Main.
        List<String> command = new ArrayList<>(List.of(ProcessHandle.current().info().command().orElseThrow()));
        for (String arg : ManagementFactory.getRuntimeMXBean().getInputArguments()) {
            if (arg.startsWith("-javaagent") || arg.startsWith("-Dio.netty") || arg.startsWith("-Djoml")) command.add(arg);
        }
        command.addAll(List.of("-Dstandin.gameDir=" + gameDir, "-cp", System.getProperty("java.class.path"), "standin.Main"));
        // The child's output is discarded, so nothing has to drain it.
        Process start = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        start.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
        // Closing stdin ends the scripted input lines.
        start.getOutputStream().close();
        // The child must exit with code 0.
        assertEquals(0, start.waitFor());
    }
}
