package net.minecraft;

/** Stand-in for the game's NativeImageBackedTexture: a texture holding its image. */
public class class_1043 implements AutoCloseable {
    private final class_1011 image;

    public class_1043(class_1011 image) {
        this.image = image;
    }

    @Override
    public void close() {
        image.close();
    }
}
