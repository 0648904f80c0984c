package edu.elrotor.entity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import edu.elrotor.EduPermissions;
import edu.elrotor.EduRules;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_241;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Server side of the {@code edu:npc_*} trigger lines: open, close and button
 * lines run the NPC's authored commands, edit lines carry chunked updates of
 * its name, skin, dialog and actions.
 */
public final class NpcNetwork {

    public static final String OPEN = "edu:npc_open";
    public static final String CLOSE = "edu:npc_close";
    public static final String BUTTON = "edu:npc_button:";
    public static final String EDIT = "edu:npc_edit:";

    /** Per-line text budget; the edit chunks reassemble server-side. */
    public static final int CHUNK = 384;
    private static final int MAX_CHUNKS = 64;
    private static final double REACH = 16.0;

    /** The position that identifies an NPC: its entity id as x. */
    public static class_2338 posFor(NpcEntity npc) {
        // Only x carries meaning here, as the entity id. handle() looks the NPC up by pos.x, and y
        // and z are always 0.
        return new class_2338(npc.method_5628(), 0, 0);
    }

    /** Edit payload as JSON, split into chunks of a header line and three text lines. */
    public static List<String[]> encodeEdit(int id, String name, String skin,
                                            String dialog, List<NpcEntity.NpcAction> actions) {
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("skin", skin);
        json.addProperty("dialog", dialog);
        json.add("actions", NpcEntity.NpcAction.listToJson(actions));
        String blob = json.toString();
        int per = CHUNK * 3;
        // This is the ceiling of length / 1152, and it is at least 1 even for an empty blob. For
        // example, 2000 characters give 2 parts, and part 1 carries 1152 to 1535, 1536 to 1919 and
        // 1920 to 1999.
        int parts = Math.max(1, (blob.length() + per - 1) / per);
        List<String[]> out = new ArrayList<>();
        for (int part = 0; part < parts; part++) {
            // Header layout is EDIT + id:part:parts. Unused text lines stay "".
            String[] lines = new String[] {EDIT + id + ":" + part + ":" + parts, "", "", ""};
            for (int line = 0; line < 3; line++) {
                int start = part * per + line * CHUNK;
                if (start < blob.length()) {
                    lines[1 + line] = blob.substring(start, Math.min(blob.length(), start + CHUNK));
                }
            }
            out.add(lines);
        }
        return out;
    }

    /**
     * Handle one of our NPC trigger lines. Returns {@code false} only for a
     * line that isn't ours.
     */
    public static boolean handle(class_3222 player, class_2338 pos, List<String> cmds) {
        if (cmds.isEmpty()) {
            return false;
        }
        String cmd = cmds.get(0);
        // Every edu:npc_ line counts as handled from here on, even when it is ignored below.
        if (!cmd.startsWith("edu:npc_")) {
            return false;
        }
        // Nothing runs or opens in edu-disabled worlds.
        if (!EduRules.enabled(player.method_37908())) {
            return true;
        }
        // pos.x is the entity id from posFor. The NPC must be within REACH (16) blocks.
        if (!(player.method_51469().method_8469(pos.method_10263()) instanceof NpcEntity npc)
                || player.method_5858(npc) > REACH * REACH) {
            return true;
        }
        if (cmd.equals(OPEN)) {
            run(player, npc, NpcEntity.NpcAction.ON_ENTER, -1);
        } else if (cmd.equals(CLOSE)) {
            run(player, npc, NpcEntity.NpcAction.ON_EXIT, -1);
        } else if (cmd.startsWith(BUTTON)) {
            try {
                // The index counts over the full actions list, not just the buttons. A negative
                // one names no button, rather than the every-action filter of -1.
                int index = Integer.parseInt(cmd.substring(BUTTON.length()));
                if (index >= 0) run(player, npc, NpcEntity.NpcAction.BUTTON, index);
            } catch (NumberFormatException ignored) {
                // Malformed trigger: ignore.
            }
        } else if (cmd.startsWith(EDIT)) {
            edit(player, npc, cmd, cmds);
        }
        return true;
    }

    // In-flight edit chunks per player (server-side memory).
    private static final Map<UUID, String[]> PENDING = new HashMap<>();

    private static void edit(class_3222 player, NpcEntity npc, String header, List<String> cmds) {
        // Server-side permission gate: only world builders may edit an NPC.
        if (!EduPermissions.isWorldBuilder(player)) {
            return;
        }
        String[] meta = header.substring(EDIT.length()).split(":");
        if (meta.length != 3) {
            return;
        }
        int part;
        int parts;
        try {
            part = Integer.parseInt(meta[1]);
            parts = Integer.parseInt(meta[2]);
        } catch (NumberFormatException e) {
            return;
        }
        // MAX_CHUNKS caps the pending buffer at 64 parts per player.
        if (parts < 1 || parts > MAX_CHUNKS || part < 0 || part >= parts) {
            return;
        }
        String[] slots = PENDING.get(player.method_5667());
        // Part 0 or a changed part count starts a fresh buffer, so part 0 must arrive before the
        // others of the same edit.
        if (slots == null || slots.length != parts || part == 0) {
            slots = new String[parts];
            PENDING.put(player.method_5667(), slots);
        }
        StringBuilder chunk = new StringBuilder();
        for (int i = 1; i < cmds.size(); i++) {
            chunk.append(cmds.get(i));
        }
        slots[part] = chunk.toString();
        for (String slot : slots) {
            if (slot == null) {
                return; // still waiting on parts
            }
        }
        // The buffer is cleared before parsing, so a bad blob leaves nothing behind.
        PENDING.remove(player.method_5667());
        try {
            JsonObject json = JsonParser.parseString(String.join("", slots)).getAsJsonObject();
            // The name is always set, even when the blob omits it.
            String name = json.has("name") ? json.get("name").getAsString() : "NPC";
            // A blank name falls back to "NPC"; long names are cut to 64 characters.
            if (name.isBlank()) name = "NPC";
            if (name.length() > 64) name = name.substring(0, 64);
            npc.method_5665(class_2561.method_43470(name));
            if (json.has("skin")) {
                npc.setSkin(json.get("skin").getAsString());
            }
            if (json.has("dialog")) {
                npc.setDialog(json.get("dialog").getAsString());
            }
            if (json.has("actions")) {
                // Re-parsing through listFromJson normalises modes and drops non-object entries.
                npc.setActions(NpcEntity.NpcAction.listFromJson(json.get("actions").toString()));
            }
        } catch (RuntimeException ignored) {
            // A malformed blob leaves the NPC untouched.
        }
    }

    /** Run the NPC's authored server commands of one mode on behalf of the player. */
    private static void run(class_3222 player, NpcEntity npc, String mode, int onlyIndex) {
        List<NpcEntity.NpcAction> actions = npc.getActions();
        // Run with the NPC as source entity at its position and rotation, at
        // permission level 2, without feedback.
        MinecraftServer server = player.method_37908().method_8503();
        class_2168 source = server.method_3739()
                .method_9232(npc)
                .method_9208(npc.method_19538())
                .method_9216(new class_241(npc.method_36455(), npc.method_36454()))
                .method_9227(player.method_51469())
                .method_9206(2)
                .method_9217();
        for (int i = 0; i < actions.size(); i++) {
            NpcEntity.NpcAction action = actions.get(i);
            if (action.url()) {
                continue; // URL actions are not commands
            }
            if (!action.mode().equals(mode)) {
                continue;
            }
            if (onlyIndex >= 0 && i != onlyIndex) {
                continue;
            }
            // Each line of the text is one command. A leading slash is stripped and blank lines
            // are skipped.
            for (String raw : action.text().split("\n")) {
                String command = raw.trim();
                if (command.startsWith("/")) {
                    command = command.substring(1);
                }
                if (command.isEmpty()) {
                    continue;
                }
                command = command.replace("@initiator", player.method_5477().getString());
                server.method_3734().method_44252(source, command);
            }
        }
    }

    private NpcNetwork() {
    }
}
