package net.minecraft;

/** Stand-in for the game's LightmapTextureManager: packs block and sky light levels. */
public class class_765 {

    public static int method_23687(int block, int sky) {
        return block << 4 | sky << 20;
    }
}
