/*
 * Keeps a stationary NPC whose skin, dialog, action list and head angles live in synced data
 * fields, together with the NpcAction record that turns the action list into a JSON array string
 * and back. Setters validate or serialize before writing, while getActions re-parses the stored
 * string on every call. Each tick, the server branch picks a nearby player in lookAround, steps
 * the stored head angles toward them and drags the body yaw along, then applies a bare gravity
 * move; the other branch moves toward received positions and eases its own copy of the head angles
 * for rendering. Saved data holds only skin, dialog and the raw actions string, so head angles
 * restart from their defaults.
 */
package edu.elrotor.entity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import edu.elrotor.EduPermissions;
import edu.elrotor.EduRules;
import edu.elrotor.registry.EduItems;
import edu.elrotor.util.BlockTriggers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

import org.jspecify.annotations.Nullable;

/**
 * A cosmetic NPC actor rather than a living mob: it carries a skin, a dialog
 * and a list of author-defined actions, all kept in synced data.
 *
 * <p>Standing still it can still look around: it tracks players within
 * {@value #LOOK_START} blocks with its head, and its body follows.
 */
public class NpcEntity extends class_1297 {

    /**
     * Each of the five data fields gets its default in method_5693, and the actions field holds a
     * JSON array string rather than a parsed list.
     */
    private static final class_2940<String> DATA_SKIN =
            class_2945.method_12791(NpcEntity.class, class_2943.field_13326);
    private static final class_2940<String> DATA_DIALOG =
            class_2945.method_12791(NpcEntity.class, class_2943.field_13326);
    private static final class_2940<String> DATA_ACTIONS =
            class_2945.method_12791(NpcEntity.class, class_2943.field_13326);
    /** Gaze yaw in degrees; NaN = follow the body. */
    private static final class_2940<Float> DATA_HEAD_YAW =
            class_2945.method_12791(NpcEntity.class, class_2943.field_13320);
    private static final class_2940<Float> DATA_HEAD_PITCH =
            class_2945.method_12791(NpcEntity.class, class_2943.field_13320);

    /** (skin name prefix, count)  — the {@code npc_<pack>_<n>} skins. */
    public static final String[][] SKIN_PACKS = {
            {"npc", "10"}, {"scientist", "10"}, {"teacher", "5"}, {"agriculture", "10"},
            {"apiary", "5"}, {"businessmobs", "5"}, {"construction", "5"},
            {"everydaybusiness", "5"}, {"kiosk", "5"}
    };
    /**
     * Must be one of the names built by skinsInPack(0), since setSkin falls back to it for any
     * unknown name.
     */
    public static final String DEFAULT_SKIN = "npc_1";
    /** Client hook that opens the NPC screen; a no-op until set. */
    public static Consumer<NpcEntity> openScreen = npcEntity -> {};

    /**
     * Builds the names anew on each call from SKIN_PACKS: pack 0 ("npc", 10) gives npc_1 through
     * npc_10, while pack 1 ("scientist", 10) gives npc_scientist_1 through npc_scientist_10; an
     * index outside the table throws.
     */
    public static java.util.List<String> skinsInPack(int pack) {
        java.util.List<String> out = new java.util.ArrayList<>();
        String[] p = SKIN_PACKS[pack];
        int n = Integer.parseInt(p[1]);
        for (int i = 1; i <= n; i++) {
            out.add(p[0].equals("npc") ? "npc_" + i : "npc_" + p[0] + "_" + i);
        }
        return out;
    }

    /**
     * Scans the packs in order, rebuilding each list, so "npc_teacher_5" matches but
     * "npc_teacher_6" does not because the teacher count is 5; null matches nothing.
     */
    public static boolean isSkin(String skin) {
        for (int p = 0; p < SKIN_PACKS.length; p++) {
            if (skinsInPack(p).contains(skin)) {
                return true;
            }
        }
        return false;
    }

    public NpcEntity(class_1299<? extends NpcEntity> type, class_1937 level) {
        super(type, level);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(DATA_SKIN, DEFAULT_SKIN);
        builder.method_56912(DATA_DIALOG, "");
        builder.method_56912(DATA_ACTIONS, "[]");
        // NaN means the head follows the body until lookAround first writes a gaze.
        builder.method_56912(DATA_HEAD_YAW, Float.NaN);
        builder.method_56912(DATA_HEAD_PITCH, 0f);
    }

    public String getSkin() {
        return this.field_6011.method_12789(DATA_SKIN);
    }

    public void setSkin(String skin) {
        // Only the known skins; anything else falls back to the default.
        this.field_6011.method_12778(DATA_SKIN, isSkin(skin) ? skin : DEFAULT_SKIN);
    }

    public String getDialog() {
        return this.field_6011.method_12789(DATA_DIALOG);
    }

    public void setDialog(String dialog) {
        this.field_6011.method_12778(DATA_DIALOG, dialog);
    }

    /**
     * Returns a fresh list parsed from the stored string; editing it changes nothing until it is
     * passed back to setActions.
     */
    public List<NpcAction> getActions() {
        return NpcAction.listFromJson(this.field_6011.method_12789(DATA_ACTIONS));
    }

    /**
     * Stored as the compact JSON text of listToJson, which is what listFromJson and method_5652
     * read back.
     */
    public void setActions(List<NpcAction> actions) {
        this.field_6011.method_12778(DATA_ACTIONS, NpcAction.listToJson(actions).toString());
    }

    /** The custom name, or "NPC" when none is set. */
    public String getNpcName() {
        class_2561 custom = this.method_5797();
        return custom == null ? "NPC" : custom.getString();
    }

    // Client-side position interpolation: incoming positions become lerp
    // targets that are approached over a few ticks.
    private final Lerp interpolation = new Lerp(this, 3);
    private static final float HEAD_SPEED = 10f;   // deg/tick toward the gaze
    private static final float BODY_SPEED = 3f;    // deg/tick, drifts behind the head
    private static final float NECK = 75f;         // max head/body split, degrees
    private static final double LOOK_START = 6.0;  // auto-target range
    private static final double LOOK_KEEP = 8.0;   // hysteresis

    /** The player auto-tracked near the NPC, if any. */
    private @Nullable class_1657 lookAt;

    @Override
    public void method_5759(double x, double y, double z, float yaw, float pitch, int relativeIncrements) {
        // Only the target is recorded here and relativeIncrements is ignored; the approach happens
        // in method_5773 through interpolate.
        this.interpolation.moveTo(x, y, z, yaw, pitch);
    }

    @Override
    public double method_53830() {
        // Reports the pending target rather than the current position, and the y and z getters
        // below do the same.
        return this.interpolation.targetX();
    }

    @Override
    public double method_53827() {
        return this.interpolation.targetY();
    }

    @Override
    public double method_53828() {
        return this.interpolation.targetZ();
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // This branch only moves toward the received position and smooths the head; gaze choice,
        // gravity and block triggers run only past this return.
        if (this.method_37908().method_8608()) {
            this.interpolation.interpolate();
            this.smoothHead();
            return;
        }

        // A removed NPC does nothing more this tick.
        if (this.method_31481()) {
            return;
        }

        // Gaze runs before the move, so head and body keep turning even on a tick the NPC is
        // falling.
        this.lookAround();

        class_243 movement = this.method_18798();
        if (!this.method_24828()) {
            movement = movement.method_1031(0, -0.08, 0); // gravity, nothing more
        }
        this.method_18799(movement);
        this.method_5784(class_1313.field_6308, movement);
        BlockTriggers.touch(this);
        // On ground all velocity is cleared; otherwise x and z are multiplied by 0 and y by 0.98,
        // so horizontal speed left after this move is dropped.
        this.method_18799(this.method_24828() ? class_243.field_1353 : this.method_18798().method_18805(0, 0.98, 0));
    }

    /** Server-side gaze target; NaN until first read from the synced data. */
    private float lookYaw = Float.NaN;
    private float lookPitch = Float.NaN;

    /**
     * Lazily seeds lookYaw and lookPitch from the synced values, keeps or finds a target player,
     * derives the desired angles, then steps the head by HEAD_SPEED and the body by BODY_SPEED
     * toward them and writes both back.
     */
    private void lookAround() {
        float gaze = this.field_6011.method_12789(DATA_HEAD_YAW);
        float headYaw = Float.isNaN(gaze) ? this.method_36454() : gaze;
        if (Float.isNaN(this.lookYaw)) {
            this.lookYaw = headYaw;
        }
        if (Float.isNaN(this.lookPitch)) {
            this.lookPitch = this.field_6011.method_12789(DATA_HEAD_PITCH);
        }

        // A target is acquired within LOOK_START but dropped only past LOOK_KEEP, compared squared
        // against 64, so a player at 7 blocks keeps being watched; it is also dropped once removed
        // or when method_7325 is true.
        if (this.lookAt != null && (this.lookAt.method_31481() || this.lookAt.method_7325()
                || this.lookAt.method_5858(this) > LOOK_KEEP * LOOK_KEEP)) {
            this.lookAt = null;
        }
        // The search repeats whenever field_6012 is a multiple of 20 so another player can take
        // over; a search that finds nobody leaves the current target in place.
        if (this.lookAt == null || this.field_6012 % 20 == 0) {
            class_1657 found = this.method_37908().method_8604(this.method_23317(), this.method_23318(),
                    this.method_23321(), LOOK_START, p -> !p.method_7325());
            if (found != null) {
                this.lookAt = found;
            }
        }

        // With no target, lookYaw and lookPitch keep their last values, so the head stays on its
        // last gaze instead of returning to the body.
        if (this.lookAt != null) {
            class_243 diff = this.lookAt.method_33571().method_1020(this.method_33571());
            // Yaw comes from the z and x parts of the offset between the two method_33571
            // positions, minus 90 degrees; pitch comes from the y part against the horizontal
            // length, negated and held between −40 and 40.
            this.lookYaw = (float) (class_3532.method_15349(diff.field_1350, diff.field_1352)
                    * (180F / (float) Math.PI)) - 90f;
            this.lookPitch = class_3532.method_15363(
                    (float) -(class_3532.method_15349(diff.field_1351, diff.method_37267()) * (180F / (float) Math.PI)),
                    -40f, 40f);
        }

        // Head chases the gaze; the body drifts along so it never winds past
        // a neck's worth.
        float headTarget = class_3532.method_15388(headYaw, this.lookYaw, HEAD_SPEED);
        float bodyYaw = class_3532.method_15388(this.method_36454(), headTarget, BODY_SPEED);
        float split = class_3532.method_15393(headTarget - bodyYaw);
        // With headTarget 100 and the stepped body at 10, the split is 90, above NECK, so the body
        // is pulled to 25; a split of −90 pushes it to headTarget + 75 instead.
        if (split > NECK) {
            bodyYaw = headTarget - NECK;
        } else if (split < -NECK) {
            bodyYaw = headTarget + NECK;
        }
        this.method_36456(class_3532.method_15393(bodyYaw));
        this.field_6011.method_12778(DATA_HEAD_YAW, class_3532.method_15393(headTarget));
        // Pitch moves at most 10 degrees per tick: from 0 toward a target of 35 it stores 10, 20,
        // 30, then 35.
        float pitch = this.field_6011.method_12789(DATA_HEAD_PITCH);
        this.field_6011.method_12778(DATA_HEAD_PITCH,
                pitch + class_3532.method_15363(this.lookPitch - pitch, -10f, 10f));
    }

    // Client-smoothed head angles for rendering. NaN = not yet read.
    public float headYaw = Float.NaN;
    public float headYawO = Float.NaN;
    public float headPitch;
    public float headPitchO;

    private void smoothHead() {
        // Same NaN fallback to body yaw as in lookAround, so an NPC with no gaze yet renders its
        // head along the body.
        float target = this.field_6011.method_12789(DATA_HEAD_YAW);
        if (Float.isNaN(target)) {
            target = this.method_36454();
        }
        if (Float.isNaN(this.headYaw)) {
            this.headYaw = target;
        }
        // The previous yaw and pitch are saved before stepping so both the last and new values are
        // kept; steps of up to 15 degrees outrun the server's 10-degree steps, so this copy
        // catches up with the synced value.
        this.headYawO = this.headYaw;
        this.headPitchO = this.headPitch;
        this.headYaw = class_3532.method_15388(this.headYaw, target, 15f);
        float pitchTarget = this.field_6011.method_12789(DATA_HEAD_PITCH);
        this.headPitch += class_3532.method_15363(pitchTarget - this.headPitch, -15f, 15f);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Damage never hurts the NPC: off a class_3218 level or once removed it is refused, and
        // amount is never read.
        if (!(this.method_37908() instanceof class_3218) || this.method_31481()) {
            return false;
        }
        // Only a player passing EduPermissions.isWorldBuilder as the source's method_5529 removes
        // the NPC through method_31472; every other hit returns false.
        if (source.method_5529() instanceof class_1657 player
                && EduPermissions.isWorldBuilder(player)) {
            this.method_31472();
            return true;
        }
        return false;
    }

    @Override
    public boolean method_5863() {
        return !this.method_31481();
    }

    @Override
    public boolean method_5732() {
        return true;
    }

    @Override
    public boolean method_30948() {
        return true;
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // The screen opens only where method_8608 holds and EduRules.clientEnabled is set, yet
        // field_5812 is returned in every case, including while openScreen is still its no-op.
        if (this.method_37908().method_8608() && EduRules.clientEnabled) {
            openScreen.accept(this);
        }
        return class_1269.field_5812;
    }

    @Override
    public class_1799 method_31480() {
        return new class_1799(EduItems.NPC_SPAWN_EGG);
    }

    @Override
    protected double method_7490() {
        // Same 0.08 as the per-tick pull added in method_5773.
        return 0.08;
    }

    @Override
    protected void method_5749(class_2487 input) {
        // Missing keys take the defaults of method_5693; the skin passes through setSkin, so an
        // unknown saved name loads as DEFAULT_SKIN.
        this.setSkin(input.method_10545("Skin") ? input.method_10558("Skin") : DEFAULT_SKIN);
        this.setDialog(input.method_10545("Dialog") ? input.method_10558("Dialog") : "");
        // Actions are stored raw without parsing; a malformed string is kept and only reads as an
        // empty list through getActions.
        this.field_6011.method_12778(DATA_ACTIONS, input.method_10545("Actions") ? input.method_10558("Actions") : "[]");
    }

    @Override
    protected void method_5652(class_2487 output) {
        output.method_10582("Skin", this.getSkin());
        output.method_10582("Dialog", this.getDialog());
        // Writes the raw actions string, so whatever was loaded is saved back unchanged even if it
        // would not parse.
        output.method_10582("Actions", this.field_6011.method_12789(DATA_ACTIONS));
    }

    /**
     * One author-defined interaction.
     */
    public record NpcAction(boolean url, String name, String mode, String text) {
        public static final String BUTTON = "button";
        public static final String ON_ENTER = "on_enter";
        public static final String ON_EXIT = "on_exit";

        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            // The boolean becomes a "type" string that fromJson compares against "url" alone, so
            // any other value, a missing type included, reads back as a command.
            json.addProperty("type", this.url ? "url" : "command");
            json.addProperty("name", this.name);
            json.addProperty("mode", this.mode);
            json.addProperty("text", this.text);
            return json;
        }

        public static NpcAction fromJson(JsonObject json) {
            boolean url = "url".equals(str(json, "type"));
            String mode = str(json, "mode");
            // URL actions always become buttons, and a command whose mode is not on_enter or
            // on_exit, the empty string from a missing key included, does too:
            // {"type":"command","mode":"on_enter"} keeps on_enter,
            // {"type":"url","mode":"on_enter"} becomes button.
            if (url || (!mode.equals(ON_ENTER) && !mode.equals(ON_EXIT))) {
                mode = BUTTON;
            }
            return new NpcAction(url, str(json, "name"), mode, str(json, "text"));
        }

        private static String str(JsonObject json, String key) {
            JsonElement element = json.get(key);
            // Arrays, objects and JSON null read as the empty string; numbers and booleans read as
            // their text form.
            return element != null && element.isJsonPrimitive() ? element.getAsString() : "";
        }

        /**
         * List order is kept, which matters because button indexes count over the full actions
         * list.
         */
        public static JsonArray listToJson(List<NpcAction> actions) {
            JsonArray array = new JsonArray();
            for (NpcAction action : actions) {
                array.add(action.toJson());
            }
            return array;
        }

        public static List<NpcAction> listFromJson(String raw) {
            List<NpcAction> actions = new ArrayList<>();
            try {
                // Parse errors and a top-level value that is not an array both throw
                // RuntimeException subclasses caught below; elements that are not objects are
                // skipped one by one, so [1, {"name":"a"}] yields one action.
                for (JsonElement element : JsonParser.parseString(raw).getAsJsonArray()) {
                    if (element.isJsonObject()) {
                        actions.add(fromJson(element.getAsJsonObject()));
                    }
                }
            } catch (RuntimeException ignored) {
                // Bad data reads as an empty list.
            }
            return actions;
        }
    }
}
