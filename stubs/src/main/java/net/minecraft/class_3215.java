package net.minecraft;

/** Stand-in for the game's ServerChunkManager: every chunk of the stand-in's world is always loaded. */
public class class_3215 {
    /** Keeps a chunk loaded; nothing to do here, since no chunk is ever unloaded. */
    public <T> void method_17297(class_3230<T> type, class_1923 pos, int radius, T argument) {
    }
}
