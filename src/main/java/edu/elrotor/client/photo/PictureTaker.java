/*
 * Takes a picture as a small state machine spread over frames, driven by hooks run around each
 * frame. request() arms stage 1. The next afterFrame() saves the view settings, sets field_1842,
 * switches to the requested entity and sets the camera type. One more frame passes before capture
 * runs, in afterWorld() at stage 3 or else the following afterFrame(). capture() restores the
 * saved settings in a finally block, then save() crops, scales and stores the picture and shows
 * the toast.
 */
package edu.elrotor.client.photo;

import edu.elrotor.EduMod;
import edu.elrotor.client.code.CodeBuilderClient;

import net.minecraft.class_1011;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_5498;

import org.jspecify.annotations.Nullable;

/**
 * The camera's shutter: hides the HUD, views from the requested entity where
 * possible, then captures a following frame into the portfolio. The work is
 * spread over several frames, tracked by {@code stage}.
 */
public final class PictureTaker {

    /** Largest side of a picture, in pixels. */
    private static final int MAX_SIZE = 1024;

    /** Pictures at least this large are cut down to a multiple of it. */
    private static final int MAP_PIXELS = 128;

    /**
     * 0 is idle, 1 requested, 2 view switched, 3 ready to capture.
     */
    private static int stage;
    private static boolean closeUp;
    private static @Nullable class_1297 camera;

    private static boolean savedHideGui;
    private static @Nullable class_5498 savedCameraType;
    private static @Nullable class_1297 savedCameraEntity;

    /**
     * Read once per frame in beforeFrame, so hideThisFrame answers the same for a whole frame even
     * if afterFrame moves the stage on.
     */
    private static boolean hidingFrame;

    /** Starts a picture; further requests are ignored until it's done. */
    public static void request(boolean closeUpFrame, class_1297 viewedFrom) {
        if (stage != 0) return;
        closeUp = closeUpFrame;
        camera = viewedFrom;
        stage = 1;
    }

    public static void beforeFrame() {
        hidingFrame = stage >= 2;
    }

    public static boolean hideThisFrame() {
        return hidingFrame;
    }

    public static void afterFrame() {
        if (stage == 0) return;
        class_310 minecraft = class_310.method_1551();
        if (stage == 1) {
            savedHideGui = minecraft.field_1690.field_1842;
            savedCameraType = minecraft.field_1690.method_31044();
            savedCameraEntity = minecraft.method_1560();
            minecraft.field_1690.field_1842 = true;
            // The view switches only to an entity other than field_1724 for which method_31481 is
            // false; otherwise the current view is kept.
            if (camera != null && camera != minecraft.field_1724 && !camera.method_31481()) {
                minecraft.method_1504(camera);
            }
            minecraft.field_1690.method_31043(class_5498.field_26664);
            stage = 2;
            return;
        }
        // Stage 2 only spends a frame, so the changed settings are in effect before the capture.
        if (stage == 2) {
            stage = 3;
            return;
        }
        // Reached at stage 3 only when afterWorld did not capture first.
        capture();
    }

    public static void afterWorld() {
        if (stage == 3) capture();
    }

    private static void capture() {
        class_310 minecraft = class_310.method_1551();
        // Reset before saving, so a failing save cannot leave requests blocked.
        stage = 0;
        try {
            save(class_318.method_1663(minecraft.method_1522()), closeUp);
        } catch (RuntimeException exception) {
            EduMod.LOG.warn("Couldn't take the picture", exception);
        } finally {
            minecraft.field_1690.field_1842 = savedHideGui;
            if (savedCameraType != null) minecraft.field_1690.method_31043(savedCameraType);
            // Falls back to field_1724 when no camera entity was saved.
            minecraft.method_1504(savedCameraEntity != null
                    ? savedCameraEntity : minecraft.field_1724);
            camera = null;
        }
        // Runs after the try, so the flash fires even when saving threw.
        PhotoToast.flash();
    }

    private static void save(class_1011 source, boolean zoomed) {
        try (class_1011 frame = source) {
            // For example, a 1920 by 1080 frame gives side 1080, or 540 when zoomed, centred at x
            // = 690, y = 270, stored as 512 pixels.
            int side = Math.min(frame.method_4307(), frame.method_4323());
            if (zoomed) side /= 2;
            int x = (frame.method_4307() - side) / 2;
            int y = (frame.method_4323() - side) / 2;
            int resolution = pictureSize(side);
            class_1011 picture = new class_1011(resolution, resolution, false);
            frame.method_4300(x, y, side, side, picture);
            // Forces every pixel opaque.
            for (int py = 0; py < resolution; py++)
                for (int px = 0; px < resolution; px++)
                    picture.method_4305(px, py, picture.method_4315(px, py) | 0xFF000000);
            PortfolioStore store = PortfolioStore.current();
            // The caption starts empty; a null result means no toast, though the event below still
            // fires.
            PortfolioStore.Photo photo = store.add(picture, "");
            if (photo != null) PhotoToast.show(store.texture(photo));
            CodeBuilderClient.localEvent("CameraUsed");
        }
    }

    /**
     * The size is capped at MAX_SIZE, then rounded down to a multiple of MAP_PIXELS: 1080 gives
     * 1024 and 540 gives 512, while 100 stays 100 and 0 becomes 1.
     */
    static int pictureSize(int side) {
        int resolution = Math.min(side, MAX_SIZE);
        return resolution >= MAP_PIXELS
                ? resolution - resolution % MAP_PIXELS
                : Math.max(1, resolution);
    }

    private PictureTaker() {
    }
}
