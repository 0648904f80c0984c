package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's SoundManager: keeps every sound played, in order. */
public class class_1144 {
    private final class_310 client;
    public final List<class_1109> played = new ArrayList<>();

    public class_1144(class_310 client) {
        this.client = client;
    }

    /**
     * Only records the sound and tells the subtitles, where the game would play it.
     */
    public void method_4873(class_1109 sound) {
        played.add(sound);
        client.field_1705.subtitles().onSoundPlayed(sound);
    }
}
