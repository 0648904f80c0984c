package net.minecraft;

/** Stand-in for the game's PositionedSoundInstance: a sound event played with a volume and pitch. */
public class class_1109 {
    private class_1109(class_3414 sound, float volume, float pitch) {
    }

    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return new class_1109(sound, 0.25F, pitch);
    }

    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) {
        return method_4758(sound.comp_349(), pitch);
    }
}
