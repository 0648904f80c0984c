/*
 * Reads and writes a photo's id, image bytes and caption as three keys of one compound, stored in
 * the item stack's custom data. PhotoNetwork calls write after it has checked the size and format
 * with isPng and isJpeg. The readers all go through tag, so a stack without the component reads as
 * an empty compound.
 */
package edu.elrotor.photo;

import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/** A photo's data is kept in the NBT of the {@code minecraft:custom_data} component. */
public final class Photos {
    public static final String KEY_IMAGE = "edu_photo";
    public static final String KEY_CAPTION = "edu_caption";
    public static final String KEY_ID = "edu_photo_id";
    /** 256 KiB. */
    public static final int MAX_BYTES = 256 * 1024;

    private Photos() {}

    public static void write(class_1799 stack, String id, byte[] png, String caption) {
        class_2487 tag = new class_2487();
        // A fresh compound holds only these three keys.
        tag.method_10582(KEY_ID, id);
        tag.method_10570(KEY_IMAGE, png);
        tag.method_10582(KEY_CAPTION, caption);
        class_9279.method_57453(class_9334.field_49628, stack, tag);
    }

    private static class_2487 tag(class_1799 stack) {
        class_9279 c = stack.method_57824(class_9334.field_49628);
        // Returning an empty compound instead of null lets every reader call the compound getters
        // without a null check.
        return c == null ? new class_2487() : c.method_57461();
    }

    public static Optional<byte[]> image(class_1799 stack) {
        class_2487 t = tag(stack);
        // The image is present only when the key holds a value of type 7; any other type or a
        // missing key gives empty.
        return t.method_10573(KEY_IMAGE, 7)
                ? Optional.of(t.method_10547(KEY_IMAGE))
                : Optional.empty();
    }

    public static String caption(class_1799 stack) {
        return tag(stack).method_10558(KEY_CAPTION);
    }

    public static boolean isPng(byte[] png) {
        // Needs more than 8 bytes and tests the first four: 0x89, then the ASCII letters P, N and
        // G.
        return png.length > 8
                && png[0] == (byte) 0x89 && png[1] == 'P' && png[2] == 'N' && png[3] == 'G';
    }

    /** JPEG, told by its SOI marker {@code FF D8 FF}. */
    public static boolean isJpeg(byte[] img) {
        return img.length > 4
                && (img[0] & 0xFF) == 0xFF && (img[1] & 0xFF) == 0xD8 && (img[2] & 0xFF) == 0xFF;
    }

    /** The photo's id; empty when none is set. */
    public static String id(class_1799 stack) {
        return tag(stack).method_10558(KEY_ID);
    }
}
