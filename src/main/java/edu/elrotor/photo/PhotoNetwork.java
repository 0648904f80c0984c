/*
 * Splits a photo into text pages for sending, then rebuilds and checks it on the server.
 * encodeUpload turns id, image and caption into JSON and cuts it into pages whose first line is a
 * header. handle routes each incoming page list by its header prefix. upload collects pages per
 * player in PENDING until every index is filled, then decodes the JSON and gives the player a
 * photo item. take removes one photo item from a slot when the id in the request matches.
 */
package edu.elrotor.photo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import edu.elrotor.EduRules;
import edu.elrotor.registry.EduItems;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

/** The camera's server side: parsing incoming uploads, assembling their chunks and validating.
 *
 * <p><b>Upload protocol</b> (a header and 3 chunks of 384 characters):
 * <pre>
 * edu:photo_up:&lt;k&gt;:&lt;N&gt; — chunk k of N; chunks [0..N-1] joined = JSON
 * JSON: {"id":"&lt;id&gt;","caption":"&lt;text&gt;","png":"&lt;base64 PNG/JPEG&gt;"}
 * edu:photo_take:&lt;slot&gt;:&lt;id&gt; — take the photo item out of an inventory slot
 * </pre> */
public final class PhotoNetwork {
    public static final String UPLOAD = "edu:photo_up:";
    public static final String TAKE = "edu:photo_take:";

    /**
     * Characters per content line; three lines per page carry 1152 characters in all.
     */
    private static final int CHUNK = 384;
    /**
     * Upper bound on the page count N that upload accepts; headers above it are dropped.
     */
    private static final int MAX_CHUNKS = 400;

    /** Uploads not yet complete, per player. */
    private static final Map<UUID, String[]> PENDING = new HashMap<>();

    /** Packs an upload into {@code N} chunks as {@code [header, s0, s1, s2]}. */
    public static List<String[]> encodeUpload(String id, byte[] png, String caption) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("caption", caption);
        o.addProperty("png", Base64.getEncoder().encodeToString(png));
        String json = o.toString();
        // Ceiling division by 1152. A 2000-character JSON gives (2000 + 1151) / 1152 = 2 pages,
        // and the max keeps at least one page.
        int n = Math.max(1, (json.length() + CHUNK * 3 - 1) / (CHUNK * 3));
        List<String[]> pages = new ArrayList<>(n);
        for (int k = 0; k < n; k++) {
            String[] page = {UPLOAD + k + ":" + n, "", "", ""};
            for (int s = 0; s < 3; s++) {
                int from = (k * 3 + s) * CHUNK;
                if (from < json.length()) {
                    page[1 + s] = json.substring(from, Math.min(json.length(), from + CHUNK));
                }
            }
            pages.add(page);
        }
        return pages;
    }

    /** @return {@code true} if this is a photo upload (even when the world's rules refused it). */
    public static boolean handle(class_3222 player, class_2338 pos, List<String> contents) {
        // An empty list has no header, so it is left to other handlers.
        if (contents.isEmpty()) return false;
        String header = contents.get(0);
        if (header.startsWith(UPLOAD)) {
            // The page is claimed even when the rules are off, so nothing else handles it.
            if (EduRules.enabled(player.method_37908())) upload(player, header.substring(UPLOAD.length()), contents);
            return true;
        }
        if (header.startsWith(TAKE)) {
            if (EduRules.enabled(player.method_37908())) take(player, header.substring(TAKE.length()));
            return true;
        }
        return false;
    }

    private static void upload(class_3222 player, String header, List<String> contents) {
        String[] parts = header.split(":");
        // The header after the prefix must be exactly "k:N", for example "0:2"; extra colons are
        // rejected.
        if (parts.length != 2) return;
        int k, n;
        try {
            k = Integer.parseInt(parts[0]);
            n = Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            return;
        }
        // Keeps k inside 0..N-1 so the slots[k] write below cannot go out of bounds.
        if (n < 1 || n > MAX_CHUNKS || k < 0 || k >= n) return;

        String[] slots = PENDING.get(player.method_5667());
        // A new buffer starts when none exists, when N differs from the stored one, or on page 0.
        // Any page 0 therefore throws away a half-finished upload.
        if (slots == null || slots.length != n || k == 0) {
            slots = new String[n];
            PENDING.put(player.method_5667(), slots);
        }
        StringBuilder chunk = new StringBuilder();
        // Joins every line after the header, so the empty trailing lines of the last page add
        // nothing.
        for (int i = 1; i < contents.size(); i++) chunk.append(contents.get(i));
        slots[k] = chunk.toString();

        for (String s : slots) if (s == null) return; // not every chunk has arrived yet
        // The entry is cleared before parsing, so a failed decode does not leave stale pages
        // behind.
        PENDING.remove(player.method_5667());

        try {
            JsonObject o = JsonParser.parseString(String.join("", slots)).getAsJsonObject();
            byte[] png = Base64.getDecoder().decode(o.get("png").getAsString());
            // Rejects decoded images over 262144 bytes before the format check.
            if (png.length > Photos.MAX_BYTES) return;
            if (!Photos.isPng(png) && !Photos.isJpeg(png)) return;
            String caption = o.has("caption") ? o.get("caption").getAsString() : "";
            // Captions are capped at 1000 characters.
            if (caption.length() > 1000) caption = caption.substring(0, 1000);
            // A missing id is replaced by a random UUID string.
            String id = o.has("id") ? o.get("id").getAsString() : UUID.randomUUID().toString();

            class_1799 photo = new class_1799(EduItems.PHOTO);
            Photos.write(photo, id, png, caption);
            // If the inventory cannot take the item, it is dropped at the player instead.
            if (!player.method_31548().method_7394(photo)) player.method_7328(photo, false);
            // Syncs the open container so the change shows for the player.
            player.field_7512.method_7623();
        } catch (RuntimeException e) {
            // broken upload data is ignored silently
        }
    }

    private static void take(class_3222 player, String spec) {
        // Format: "<slot>:<id>".
        String[] parts = spec.split(":", 2);
        if (parts.length != 2) return;
        int slot;
        try {
            slot = Integer.parseInt(parts[0]);
        } catch (NumberFormatException e) {
            return;
        }
        // Keeps the slot inside the player inventory's size before it is read.
        if (slot < 0 || slot >= player.method_31548().method_5439()) return;
        class_1799 stack = player.method_31548().method_5438(slot);
        // Both the item type and the stored id must match; an empty stack fails the first test.
        if (!stack.method_31574(EduItems.PHOTO) || !Photos.id(stack).equals(parts[1])) return;
        // Removes one item from the stack.
        stack.method_7934(1);
        player.field_7512.method_7623();
    }

    private PhotoNetwork() {}
}
