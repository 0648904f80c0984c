/*
 * Draws two timed overlays from static state: flash() and show() only stamp start times, and
 * render(), called with the screen size, draws whichever overlay is still inside its window and
 * clears it once it runs out. The picture sits in the top-right corner with a dark outline, a
 * paper border and four corner pieces, all sharing one alpha that falls to zero over the last
 * FADE_MS. The flash is a full-screen white rectangle drawn after the picture, so it covers it.
 */
package edu.elrotor.client.photo;

import edu.elrotor.client.GuiCompat;

import net.minecraft.class_156;
import net.minecraft.class_2960;
import net.minecraft.class_332;

import org.jspecify.annotations.Nullable;

/**
 * The camera's small confirmation: a white screen flash (the shutter), then the
 * new picture shown in the corner, fading, and gone.
 */
public final class PhotoToast {

    private static final long FLASH_MS = 500;
    private static final long SHOW_MS = 2000;
    /**
     * The fade takes the last 400 ms of the 2000 ms showing, so the picture stays fully opaque for
     * the first 1600 ms.
     */
    private static final long FADE_MS = 400;

    /**
     * -1 means no flash is running; render sets it back to -1 once FLASH_MS has passed.
     */
    private static long flashStart = -1;
    private static long shownAt = -1;
    /**
     * Null while nothing is shown; render clears only this field on expiry, not shownAt.
     */
    private static @Nullable class_2960 picture;

    /** Starts the shutter flash. */
    public static void flash() {
        flashStart = class_156.method_658();
    }

    /** The picture was taken: the toast shows it in the corner. */
    public static void show(@Nullable class_2960 texture) {
        // A null texture leaves any toast already on screen untouched.
        if (texture == null) return;
        picture = texture;
        shownAt = class_156.method_658();
    }

    /**
     * Maps a 0 to 1 fraction to an alpha byte, clamped to 0 to 255; for example 0.5 gives
     * round(127.5) = 128.
     */
    private static int alpha(float fraction) {
        return Math.max(0, Math.min(255, Math.round(fraction * 255f)));
    }

    public static void render(class_332 graphics, int screenWidth, int screenHeight) {
        GuiCompat.blend();
        long now = class_156.method_658();

        if (picture != null && shownAt >= 0) {
            long elapsed = now - shownAt;
            if (elapsed > SHOW_MS) {
                picture = null;
            } else {
                // For example, at elapsed 1800 the fade is (2000 - 1800) / 400 = 0.5, so alpha is
                // 128.
                float fade = elapsed > SHOW_MS - FADE_MS
                        ? (SHOW_MS - elapsed) / (float) FADE_MS : 1f;
                int[] dimensions = PortfolioStore.size(picture);
                // The width is a fifth of the screen but at least 80, and the height keeps the
                // picture's ratio with dimensions[0] as width; a 1024 by 1024 picture on a
                // 640-wide screen draws 128 by 128.
                int drawWidth = Math.max(80, screenWidth / 5);
                int drawHeight = Math.round((float) (drawWidth * dimensions[1]) / dimensions[0]);
                int x = screenWidth - drawWidth - 10;
                int y = 10;
                int border = 3;
                // The alpha goes into the top byte of an ARGB colour and is ORed with each RGB
                // below.
                int a = alpha(fade) << 24;
                // One pixel larger than the 3-pixel paper border on every side, so it shows as a
                // thin dark outline.
                graphics.method_25294(x - border - 1, y - border - 1,
                        x + drawWidth + border + 1, y + drawHeight + border + 1,
                        a | 0x4C3A2A);
                graphics.method_25294(x - border, y - border,
                        x + drawWidth + border, y + drawHeight + border, a | 0xF1E7D0);
                GuiCompat.tinted(graphics, a | 0xFFFFFF, () -> graphics.method_25293(picture,
                        x, y, drawWidth, drawHeight, 0.0F, 0.0F, dimensions[0], dimensions[1],
                        dimensions[0], dimensions[1]));
                // The 19 by 19 corner textures are drawn scaled to 8 pixels, shifted one pixel
                // outward so they sit on the border edge.
                int corner = 8;
                class_2960 tl = PortfolioScreen.ui("photo_corner_tl");
                class_2960 tr = PortfolioScreen.ui("photo_corner_tr");
                class_2960 bl = PortfolioScreen.ui("photo_corner_bl");
                class_2960 br = PortfolioScreen.ui("photo_corner_br");
                int cornerTint = a | 0xFFFFFF;
                GuiCompat.tinted(graphics, cornerTint, () ->
                        graphics.method_25293(tl, x - 1, y - 1, corner, corner,
                                0.0F, 0.0F, 19, 19, 19, 19));
                GuiCompat.tinted(graphics, cornerTint, () ->
                        graphics.method_25293(tr, x + drawWidth - corner + 1, y - 1, corner, corner,
                                0.0F, 0.0F, 19, 19, 19, 19));
                GuiCompat.tinted(graphics, cornerTint, () ->
                        graphics.method_25293(bl, x - 1, y + drawHeight - corner + 1, corner, corner,
                                0.0F, 0.0F, 19, 19, 19, 19));
                GuiCompat.tinted(graphics, cornerTint, () ->
                        graphics.method_25293(br, x + drawWidth - corner + 1, y + drawHeight - corner + 1,
                                corner, corner, 0.0F, 0.0F, 19, 19, 19, 19));
            }
        }

        if (flashStart >= 0) {
            long elapsed = now - flashStart;
            if (elapsed > FLASH_MS) {
                flashStart = -1;
            } else {
                // The factor eased = 2^(10p - 10) stays small for most of the flash: at p = 0.5 it
                // is about 0.031, alpha about 247; at p = 1 it is 1, alpha 0. At p = 0 it is
                // forced to 0, giving exactly full white.
                float progress = elapsed / (float) FLASH_MS;
                // Eased out: the light drains fast and lingers faintly.
                float eased = progress == 0 ? 0 : (float) Math.pow(2D, 10 * progress - 10);
                graphics.method_25294(0, 0, screenWidth, screenHeight, alpha(1f - eased) << 24 | 0xFFFFFF);
            }
        }
    }

    private PhotoToast() {
    }
}
