/*
 * Runs a tripod camera entity: once a player interacts with it, the server counts down, takes one
 * shot and then removes the camera, while each client follows the synced state to show smoke,
 * smooth the camera's movement and take the photo. Three synced values hold the state: ticks left
 * on the timer, the network id of the player who started it, and a shot counter that only goes up.
 * The server tick turns the camera toward that player, cancels if the player is gone or too far,
 * raises the counter on the last tick and arms a short removal delay. Each client compares the
 * counter with the value it last saw, and only the starting player's own client calls the photo
 * hook, with the camera as the viewpoint.
 */
package edu.elrotor.entity;

import edu.elrotor.EduRules;
import edu.elrotor.photo.PhotoHooks;
import edu.elrotor.registry.EduItems;
import edu.elrotor.registry.EduSounds;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_8103;

import org.jspecify.annotations.Nullable;

/**
 * A camera on a tripod: interacting with it starts a countdown, after which it
 * takes a photo of the player who started it and then goes away.
 */
public class TripodCameraEntity extends class_1297 {
    /**
     * Ticks left until the shot, where 0 means idle; an interaction sets it to COUNTDOWN and each
     * server tick lowers it by one.
     */
    private static final class_2940<Integer> DATA_TIMER = class_2945.method_12791(TripodCameraEntity.class, class_2943.field_13327);
    /**
     * Network id of the player who started the countdown, -1 until someone does; target() looks it
     * up again on every read.
     */
    private static final class_2940<Integer> DATA_TARGET = class_2945.method_12791(TripodCameraEntity.class, class_2943.field_13327);
    /**
     * Rises by one per shot; clients react to any change in it rather than to a particular timer
     * value.
     */
    private static final class_2940<Integer> DATA_SHOTS = class_2945.method_12791(TripodCameraEntity.class, class_2943.field_13327);

    /**
     * The timer runs 60, 59, … 1 and the shot fires in the tick that sees 1, so the shot comes 60
     * server ticks after the interaction.
     */
    public static final int COUNTDOWN = 60;

    /**
     * Smooths the camera on the client toward the positions the server sends; it steps once per
     * client tick.
     */
    private final Lerp interpolation = new Lerp(this, 3);
    private float health = 4;
    /**
     * Last shot count this client has seen; -1 means no baseline has been taken yet.
     */
    private int seenShots = -1;
    /**
     * Server ticks until removal after a shot, or -1 while no shot has fired; once it is set,
     * interactions no longer start a countdown.
     */
    private int despawn = -1;

    public TripodCameraEntity(class_1299<? extends TripodCameraEntity> type, class_1937 level) {
        super(type, level);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // Defaults match the idle state: no timer, no target (-1) and no shots.
        builder.method_56912(DATA_TIMER, 0);
        builder.method_56912(DATA_TARGET, -1);
        builder.method_56912(DATA_SHOTS, 0);
    }

    public int getTimer() {
        return this.field_6011.method_12789(DATA_TIMER);
    }

    /**
     * Looks the id up in the level on every call, so an id that finds no entity, or finds one that
     * is not a player, gives null.
     */
    private @Nullable class_1657 target() {
        return this.method_37908().method_8469(this.field_6011.method_12789(DATA_TARGET)) instanceof class_1657 player ? player : null;
    }

    @Override
    public void method_5759(double x, double y, double z, float yRot, float xRot, int steps) {
        // The server's step count is not passed on; the helper uses the count it was built with.
        this.interpolation.moveTo(x, y, z, yRot, xRot);
    }

    @Override
    public double method_53830() {
        // Reports where the helper is heading rather than where the camera is drawn right now.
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
        class_1657 target = target();

        // Only visuals and the photo run on the client; all timer, removal and movement logic
        // below runs on the server.
        if (this.method_37908().method_8608()) {
            this.interpolation.interpolate();
            // About one tick in four, and only while the synced timer is running.
            if (getTimer() > 0 && this.field_5974.method_43048(4) == 0) {
                // A wisp of smoke above the tripod head while counting down.
                this.method_37908().method_8406(class_2398.field_11251, this.method_23317(), this.method_23318() + 1.8125 + 0.05, this.method_23321(), 0.0, 0.0, 0.0);
            }
            // A shot happened when the synced counter advances; the client of
            // the targeted player then takes the picture.
            int shots = this.field_6011.method_12789(DATA_SHOTS);
            // On the first client tick the current count becomes the baseline, so a shot taken
            // before this client saw the camera does not take a photo.
            if (this.seenShots < 0) this.seenShots = shots; // baseline on load
            if (shots != this.seenShots) {
                this.seenShots = shots;
                // Only the client whose own player started the countdown takes the photo, and only
                // when the client-side rule allows it; this path passes false as the flag, while
                // the hand-held camera passes the sneak state.
                if (target != null && target.method_7340() && EduRules.clientEnabled) {
                    faceToward(target);
                    PhotoHooks.takePicture.accept(false, this);
                }
            }
            return;
        }

        int timer = getTimer();
        if (timer > 0) {
            // The squared distance is compared with 64 * 64 = 4096, so the range is 64 blocks.
            if (target == null || target.method_31481() || target.method_5858(this) > 64 * 64) {
                this.field_6011.method_12778(DATA_TIMER, 0); // target gone or too far: cancel
            } else {
                faceToward(target);
                // With COUNTDOWN at 60, this is the 60th server tick after the interaction; the
                // timer then drops to 0 further down in the same tick.
                if (timer == 1) {
                    this.method_37908().method_43128(null, this.method_23317(), this.method_23320(), this.method_23321(), EduSounds.CAMERA_TAKE_PICTURE, class_3419.field_15248, 1.0F, 1.0F);
                    this.field_6011.method_12778(DATA_SHOTS, this.field_6011.method_12789(DATA_SHOTS) + 1);
                    // The decrement below already runs in this tick (20 becomes 19), so the camera
                    // is removed 19 ticks after the shot.
                    this.despawn = 20; // keep the camera up for a beat, then go away
                }
                this.field_6011.method_12778(DATA_TIMER, timer - 1);
            }
        }

        // The decrement runs only while despawn is positive, so -1 stays -1; removal and its
        // particles happen only on a server level.
        if (this.despawn > 0 && --this.despawn == 0 && this.method_37908() instanceof class_3218 server) {
            server.method_14199(class_2398.field_11203, this.method_23317(), this.method_23318() + 1.2, this.method_23321(), 12, 0.2, 0.4, 0.2, 0.02);
            this.method_31472();
            return;
        }

        // Fall and settle on the floor; horizontal motion is dropped each tick.
        var motion = this.method_18798();
        // Adds 0.08 of downward speed per tick while airborne. From rest, the first tick moves
        // -0.08 and the stored speed becomes -0.0784; the next tick moves -0.1584.
        if (!this.method_24828()) motion = motion.method_1031(0.0, -0.08, 0.0);
        this.method_18799(motion);
        this.method_5784(class_1313.field_6308, motion);
        // After the move, velocity is zeroed on the ground; in the air only the vertical part is
        // kept, damped by 0.98.
        this.method_18799(this.method_24828() ? class_243.field_1353 : this.method_18798().method_18805(0.0, 0.98, 0.0));
    }

    /** Turn the camera to look at {@code player}'s eyes. */
    public void faceToward(class_1657 player) {
        var to = player.method_33571().method_1020(this.method_33571());
        // atan2(dz, dx) is converted from radians to degrees, and subtracting 90 puts yaw 0 along
        // +z. A player straight along +z gives 90 − 90 = 0.
        float yRot = (float) (class_3532.method_15349(to.field_1350, to.field_1352) * 57.2957763671875) - 90.0F;
        // Pitch comes from the height difference over the horizontal distance, negated so that
        // looking up is negative, and is then clamped to ±60.
        float xRot = (float) -(class_3532.method_15349(to.field_1351, to.method_37267()) * 57.2957763671875);
        this.method_36456(yRot);
        this.method_36457(class_3532.method_15363(xRot, -60.0F, 60.0F));
        // Copying the new angles into the previous-tick rotation makes the turn snap rather than
        // blend from the old angle.
        this.field_5982 = this.method_36454();
        this.field_6004 = this.method_36455();
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // The client only reports an outcome; the countdown itself starts in the server branch
        // below.
        if (this.method_37908().method_8608()) return EduRules.clientEnabled ? class_1269.field_5812 : class_1269.field_5814;
        if (getTimer() == 0 && this.despawn < 0) {
            // Start the countdown unless one is running or the camera is
            // about to go away.
            this.field_6011.method_12778(DATA_TARGET, player.method_5628());
            this.field_6011.method_12778(DATA_TIMER, COUNTDOWN);
            faceToward(player);
            this.method_5783(class_3417.field_15015.comp_349(), 0.6F, 1.6F);
        }
        // Success is returned even when a countdown is already running, so the click counts as
        // handled either way.
        return class_1269.field_5812;
    }

    @Override
    public boolean method_5643(class_1282 source, float damage) {
        // Works only on the server and only while the camera is present; a call on the client or
        // on a removed camera returns false.
        if (this.method_37908() instanceof class_3218 level && !this.method_31481()) {
            // A few hits (or one from a creative player) break the tripod.
            if (this.method_5679(source)) return false;
            if (source.method_48789(class_8103.field_42246)) return false;
            // Health starts at 4, so damage adding up to 4 breaks the camera, for example four
            // hits of 1.
            this.health -= damage;
            level.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14897, class_3419.field_15254, 1.0F, 1.0F);
            if (this.health <= 0 || (source.method_5529() instanceof class_1657 player && player.method_31549().field_7477)) {
                level.method_14199(class_2398.field_11203, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 12, 0.25, 0.5, 0.25, 0.02);
                level.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14904, class_3419.field_15254, 1.0F, 1.0F);
                this.method_31472();
            }
            // Returns true whether or not the camera broke.
            return true;
        }
        return false;
    }

    @Override
    public boolean method_5863() {
        // The camera can be targeted only while it has not been removed.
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
    public class_1799 method_31480() {
        // Pick-block gives the camera item.
        return new class_1799(EduItems.CAMERA);
    }

    @Override
    protected double method_7490() {
        // Same 0.08 as the hand-written fall step in the tick.
        return 0.08;
    }

    @Override
    protected void method_5749(class_2487 input) {
        // Only health is stored; timer, target and shot count start from their synced defaults
        // after loading, and a missing tag falls back to 4.
        this.health = input.method_10545("Health") ? input.method_10583("Health") : 4.0F;
    }

    @Override
    protected void method_5652(class_2487 output) {
        output.method_10548("Health", this.health);
    }
}
