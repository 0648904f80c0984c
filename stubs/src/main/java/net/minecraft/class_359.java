package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's SubtitlesHud: the sounds heard in the last three seconds, while subtitles are on. */
public class class_359 {
    private static final long SHOW_MS = 3000;
    private final class_310 client;
    private final List<class_360> field_2183 = new ArrayList<>();

    public class_359(class_310 client) {
        this.client = client;
    }

    /** Called by the sound manager for each sound played. */
    void onSoundPlayed(class_1109 sound) {
        // Every sound adds its own entry here; the game skips sounds without a subtitle.
        if (client.field_1690.method_42443().method_41753()) {
            field_2183.add(new class_360(sound, class_156.method_658()));
        }
    }

    /**
     * Draws nothing here, unlike the game's render.
     */
    public void method_1957(class_332 context) {
        long now = class_156.method_658();
        field_2183.removeIf(entry -> now - entry.time > SHOW_MS);
        if (!client.field_1690.method_42443().method_41753()) field_2183.clear();
    }

    /** Stand-in for the game's SubtitlesHud.SubtitleEntry. */
    public static class class_360 {
        final long time;

        class_360(class_1109 sound, long time) {
            this.time = time;
        }
    }
}
