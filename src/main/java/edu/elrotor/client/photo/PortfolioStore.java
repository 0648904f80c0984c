package edu.elrotor.client.photo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import edu.elrotor.EduMod;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1132;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5218;

import org.jspecify.annotations.Nullable;

/**
 * Per-world photo portfolio. Photos are stored on disk as PNG files and decoded
 * for display with {@link PhotoCodec#decode}.
 *
 * <p>Each world/server gets its own folder under {@code <gameDir>/edu_portfolio/} with
 * a {@code portfolio.json} index of {@code {id, caption, time}} records — display order
 * is the given order.
 */
public final class PortfolioStore {
    /** One portfolio entry. Mutable so a caption edit can rewrite the record in place. */
    public static final class Photo {
        public final String id;
        public String caption;
        public final long time;

        Photo(String id, String caption, long time) {
            this.id = id;
            this.caption = caption;
            this.time = time;
        }
    }

    /** Safety cap on the display-texture edge. Already-small photos
     * register at their own size — only oversized ones shrink. */
    private static final int DISPLAY_MAX = 512;

    // Display-texture cache, keyed by portfolio folder and photo id; freed when a
    // photo is deleted. Static so every store shares already-uploaded textures.
    private static final Map<String, class_2960> TEXTURES = new HashMap<>();
    /** id → native {w,h}, recorded at registration, for aspect/letterbox math. */
    private static final Map<String, int[]> SIZES = new HashMap<>();

    private final Path dir;
    private final List<Photo> photos = new ArrayList<>();

    private PortfolioStore(Path dir) {
        this.dir = dir;
        load();
    }

    /** The portfolio for whatever the player is in (singleplayer/remote server). */
    public static PortfolioStore current() {
        class_310 mc = class_310.method_1551();
        String scope = "default";
        class_1132 singleplayer = mc.method_1576();
        if (singleplayer != null) {
            // Singleplayer/LAN host: one portfolio per world, named after its root folder.
            Path world = singleplayer.method_27050(class_5218.field_24188).toAbsolutePath().normalize();
            // getFileName() is null only for a root path, which falls back to the name "world".
            scope = "world-" + (world.getFileName() == null ? "world" : world.getFileName().toString());
        } else if (mc.method_1558() != null) {
            scope = "server-" + mc.method_1558().field_3761;
        }
        // Any character outside letters, digits, dot, underscore and hyphen becomes an underscore,
        // so "world-My World!" maps to the folder "world-My_World_".
        String safe = scope.replaceAll("[^A-Za-z0-9._-]", "_");
        return new PortfolioStore(mc.field_1697.toPath().resolve("edu_portfolio").resolve(safe));
    }

    public Path dir() {
        return dir;
    }

    public List<Photo> photos() {
        // This is the live list, so edits to it are what the next save() writes.
        return photos;
    }

    private Path index() {
        return dir.resolve("portfolio.json");
    }

    public Path file(String id) {
        return dir.resolve(id + ".png");
    }

    private void load() {
        photos.clear();
        try {
            // With no index yet, the portfolio starts empty.
            if (!Files.exists(index())) return;
            JsonArray arr = JsonParser.parseString(Files.readString(index(), StandardCharsets.UTF_8)).getAsJsonArray();
            for (JsonElement el : arr) {
                JsonObject o = el.getAsJsonObject();
                String id = o.get("id").getAsString();
                // A record whose PNG is gone is dropped here, and the next save() rewrites the
                // index without it.
                if (!Files.exists(file(id))) continue; // orphaned record
                photos.add(new Photo(id,
                    o.has("caption") ? o.get("caption").getAsString() : "",
                    o.has("time") ? o.get("time").getAsLong() : 0));
            }
        } catch (IOException | RuntimeException e) {
            EduMod.LOG.warn("Couldn't read the portfolio in {}", dir, e);
            // The unreadable index is kept aside, so the next save() doesn't lose the records
            // that weren't read.
            try {
                Files.copy(index(), dir.resolve("portfolio.json.damaged"), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException ignore) {}
        }
    }

    public void save() {
        JsonArray arr = new JsonArray();
        for (Photo p : photos) {
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("caption", p.caption);
            o.addProperty("time", p.time);
            arr.add(o);
        }
        try {
            Files.createDirectories(dir);
            Files.writeString(index(), arr.toString(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            EduMod.LOG.warn("Couldn't save the portfolio in {}", dir, e);
        }
    }

    private String newId() {
        // Ids have millisecond resolution, in the form photo-yyyyMMdd-HHmmss-SSS. A second photo in
        // the same millisecond gets -2, -3 and so on, so it doesn't take the first one's file.
        String id = "photo-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date());
        String taken = id;
        for (int n = 2; Files.exists(file(id)); n++) id = taken + "-" + n;
        return id;
    }

    /** Adopt an image as a new photo (saved as PNG), appended to the list. */
    public @Nullable Photo add(class_1011 source, String caption) {
        String id = newId();
        // Try-with-resources closes the source image, so the caller gives it up and must not use
        // it afterwards.
        try (class_1011 img = source) {
            Files.createDirectories(dir);
            img.method_4314(file(id));
        } catch (IOException e) {
            EduMod.LOG.warn("Couldn't save a picture", e);
            // On a failed write, neither the list nor the index is touched.
            return null;
        }
        Photo photo = new Photo(id, caption, System.currentTimeMillis());
        photos.add(photo);
        save();
        return photo;
    }

    /**
     * Adopt raw image bytes. Re-encoded to PNG before it hits disk; bytes that
     * won't re-encode are stored raw rather than rejected.
     */
    public @Nullable Photo add(byte[] data, String caption) {
        String id = newId();
        try {
            Files.createDirectories(dir);
            byte[] png;
            try {
                png = PhotoCodec.toPng(data);
            } catch (IOException e) {
                // Bytes that won't convert are still written, under the .png name.
                png = data;
            }
            Files.write(file(id), png);
        } catch (IOException e) {
            return null;
        }
        Photo photo = new Photo(id, caption, System.currentTimeMillis());
        photos.add(photo);
        save();
        return photo;
    }

    public void remove(Photo p) {
        photos.remove(p);
        // A failed delete is ignored, and the record is dropped anyway.
        try { Files.deleteIfExists(file(p.id)); } catch (IOException ignore) {}
        // This key must match the dir + "/" + id form built in texture(), or the texture would
        // stay registered.
        class_2960 tex = TEXTURES.remove(dir + "/" + p.id);
        if (tex != null) class_310.method_1551().method_1531().method_4615(tex);
        save();
    }

    /** Raw file bytes of a photo. */
    public byte[] bytes(Photo p) throws IOException {
        return Files.readAllBytes(file(p.id));
    }

    /** Display texture for a photo, registering it lazily. Null if unloadable. */
    public @Nullable class_2960 texture(Photo photo) {
        // The folder is part of the key, so equal ids in two portfolios don't share one entry in
        // the static cache.
        String key = dir + "/" + photo.id;
        class_2960 tex = TEXTURES.get(key);
        if (tex != null) return tex;
        try {
            return register(key, Files.readAllBytes(file(photo.id)));
        } catch (IOException e) {
            // Nothing is cached on a read failure, so the next call tries again.
            return null;
        }
    }

    /** Native pixel size of a registered texture (16:9 fallback while unknown). */
    public static int[] size(@Nullable class_2960 tex) {
        // SIZES is keyed by the texture id string, not by the cache key. A known size is returned
        // as the stored array itself.
        int[] s = tex == null ? null : SIZES.get(tex.toString());
        return s == null ? new int[] {16, 9} : s;
    }

    /** Decode {@code bytes} to a display texture under a caller-chosen {@code key},
     * caching the result. Null only if the bytes don't decode. A no-op once a given
     * {@code key} is registered. */
    public static @Nullable class_2960 register(String key, byte[] bytes) {
        class_2960 cached = TEXTURES.get(key);
        if (cached != null) return cached;
        try {
            class_1011 img = PhotoCodec.decode(bytes);
            // Downscale only oversized photos (aspect-preserving); everything else
            // registers at its own resolution.
            int longEdge = Math.max(img.method_4307(), img.method_4323());
            if (longEdge > DISPLAY_MAX) {
                // For example, 2048x1536 gives s = 0.25 and a texture of 512x384.
                float s = DISPLAY_MAX / (float) longEdge;
                // The floor of 1 keeps thin images valid: 4000x3 gives round(0.384) = 0 for the
                // height, which is raised to 1.
                int w = Math.max(1, Math.round(img.method_4307() * s));
                int h = Math.max(1, Math.round(img.method_4323() * s));
                class_1011 scaled = new class_1011(w, h, false);
                img.method_4300(0, 0, img.method_4307(), img.method_4323(), scaled);
                // Only the scaled image is kept from here on.
                img.close();
                img = scaled;
            }
            // Integer.toHexString treats the hash as unsigned, so a key hashing to 255 with 3
            // entries cached becomes "portfolio/ff_3", and a negative hash gives 8 hex digits.
            class_2960 tex = EduMod.id("portfolio/" + Integer.toHexString(key.hashCode()) + "_" + TEXTURES.size());
            // The size is recorded before the upload, so size() answers as soon as the id exists.
            SIZES.put(tex.toString(), new int[] {img.method_4307(), img.method_4323()});
            class_310.method_1551().method_1531()
                .method_4616(tex, new class_1043(img));
            TEXTURES.put(key, tex);
            return tex;
        } catch (IOException e) {
            return null; // undecodable
        }
    }
}
