package edu.elrotor.entity;

import edu.elrotor.registry.EduEntities;
import edu.elrotor.registry.EduItems;
import edu.elrotor.registry.EduSounds;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1532;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_7923;
import net.minecraft.class_9817;

import org.jspecify.annotations.Nullable;

/**
 * A balloon. Either tied to a block (hanging above it with a slight bob) or attached to
 * an entity by a lead, in which case it lifts light mobs, keeps them on the lead, and
 * slows the fall of heavy ones (popping if they fall too far). A free balloon rises and
 * disappears after a while or pops on hitting something.
 */
public class BalloonEntity extends class_1297 implements class_9817 {
    /**
     * Stored as the colour's integer id; getColor and setColor convert both ways, so the synced
     * value is never the colour object itself.
     */
    private static final class_2940<Integer> DATA_COLOR =
            class_2945.method_12791(BalloonEntity.class, class_2943.field_13327);
    /**
     * The block a balloon is tied to when it isn't held by a leash knot, or empty
     * otherwise.
     */
    private static final class_2940<Optional<class_2338>> DATA_KNOT =
            class_2945.method_12791(BalloonEntity.class, class_2943.field_13315);

    /** How far above its anchor a balloon hangs. */
    public static final double STRING_LENGTH = 1.6D;

    /**
     * Counted in freeTicks, which detach and dropping the leash reset to 0, so every release gets
     * the full 600 ticks.
     */
    private static final int FREE_LIFETIME = 600;
    /** How high a light-weight mob rides the string before the balloon gives out. */
    private static final int LIFT_HEIGHT = 40;

    /**
     * Offset from a hit that swings a tied balloon away from its anchor; decays every tick.
     * Zero when idle.
     */
    private class_243 swing = class_243.field_1353;

    /** Client-side smoothing toward each position update (see {@link Lerp}). */
    private final Lerp interpolation = new Lerp(this, 3);

    // Vanilla leash state.
    private class_9817.@Nullable class_9818 leashData;
    /**
     * Tether read from older saves under "Attached" and "Knot". It is applied on a later server
     * tick and then cleared. Saving never writes these keys again.
     */
    private @Nullable UUID legacyAttached;
    private @Nullable class_2338 legacyKnot;
    /**
     * Ticks spent free-floating; compared against FREE_LIFETIME and saved as "FreeTicks", so the
     * countdown continues after a reload.
     */
    private int freeTicks;
    /** Y at the moment this balloon grabbed a lightweight mob, for the LIFT_HEIGHT cap. */
    private double liftStartY = Double.NaN;
    /** Y at the moment a heavy attached mob started falling, for the HEAVY_FALL_LIMIT check. */
    private double fallStartY = Double.NaN;

    public BalloonEntity(class_1299<? extends BalloonEntity> type, class_1937 level) {
        super(type, level);
        this.field_5960 = false;
    }

    /**
     * Creates a balloon of the given colour at the given start position.
     * Not yet attached — call one of the {@code attachTo}s next.
     */
    public static BalloonEntity create(class_1937 level, class_1767 color, class_243 startPos) {
        BalloonEntity balloon = new BalloonEntity(EduEntities.BALLOON, level);
        balloon.setColor(color);
        balloon.method_33574(startPos);
        return balloon;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(DATA_COLOR, class_1767.field_7952.method_7789());
        builder.method_56912(DATA_KNOT, Optional.empty());
    }

    public class_1767 getColor() {
        return class_1767.method_7791(this.field_6011.method_12789(DATA_COLOR));
    }

    public void setColor(class_1767 color) {
        this.field_6011.method_12778(DATA_COLOR, color.method_7789());
    }

    /** Attaches this balloon to an entity by a lead. */
    public void attachTo(class_1297 entity) {
        // Releasing the old tether first means a balloon never holds both a lead and a DATA_KNOT
        // block at once.
        detach();
        this.method_60964(entity, true);
        // A fresh attachment starts without stale lift or fall state.
        liftStartY = Double.NaN;
        fallStartY = Double.NaN;
        // The balloon starts STRING_LENGTH above the entity; a heavy one gets a small upward nudge.
        this.method_5814(entity.method_23317(),
                entity.method_23318() + entity.method_17682() + STRING_LENGTH, entity.method_23321());
        // Light mobs get no nudge here; the buoyant branch lifts them every tick instead.
        if (!isLight(entity)) {
            entity.method_18799(entity.method_18798().method_1031(0, 0.3D, 0));
            entity.field_6037 = true;
        }
    }

    /** Ties this balloon to the block at the given position. */
    public void attachTo(class_2338 knotPos) {
        detach();
        // Only blocks in this tag get a leash-knot entity. Any other block is remembered through
        // DATA_KNOT, so exactly one of the two is set.
        if (this.method_37908().method_8320(knotPos).method_26164(class_3481.field_16584)) {
            this.method_60964(class_1532.method_6932(this.method_37908(), knotPos), true);
        } else {
            // Not a fence: track the position through DATA_KNOT instead of a leash knot.
            this.field_6011.method_12778(DATA_KNOT, Optional.of(knotPos.method_10062()));
        }
        // Centred on the block and hung above its top: a knot at (10, 64, -3) puts the balloon at
        // (10.5, 66.6, -2.5).
        this.method_5814(knotPos.method_10263() + 0.5,
                knotPos.method_10264() + 1.0 + STRING_LENGTH, knotPos.method_10260() + 0.5);
    }

    /** Drops the leash/hook without popping. */
    public void detach() {
        if (this.method_60953()) {
            this.method_5932(true, false);
        }
        // Cleared even when no leash was held, so detach also undoes a DATA_KNOT tie.
        this.field_6011.method_12778(DATA_KNOT, Optional.empty());
        this.freeTicks = 0;
    }

    /** The lead-tethered entity, or {@code null} if free-floating or tied to a knot. */
    public @Nullable class_1297 getAttachedEntity() {
        class_1297 holder = this.method_60952();
        // A leash-knot holder counts as a block tie and is reported by getKnot, never here.
        return holder instanceof class_1532 ? null : holder;
    }

    /** The block this balloon is tied to, or empty when free/leashed to an entity. */
    public Optional<class_2338> getKnot() {
        // A knot-entity holder takes precedence over DATA_KNOT.
        if (this.method_60952() instanceof class_1532 knot) {
            return Optional.of(knot.method_59940());
        }
        return this.field_6011.method_12789(DATA_KNOT);
    }

    /** True while tethered to anything — a block or an entity's lead. */
    public boolean isTied() {
        // Unlike getKnot, this is also true while an entity holds the lead.
        return this.method_60953() || this.field_6011.method_12789(DATA_KNOT).isPresent();
    }

    /** This balloon's own sway phase and rate, derived from its UUID. */
    public float swayPhase() {
        // The low 16 bits of the UUID hash map onto [0, 2π); for example, 0x8000 gives π. The same
        // UUID always gives the same phase.
        return (this.method_5667().hashCode() & 0xFFFF) / 65536.0f * (float) (Math.PI * 2);
    }

    public float swayRate() {
        // Bits 16–23 map onto [0.8, 1.2]: 0x00 gives 0.8 and 0xFF gives 1.2.
        return 0.8f + ((this.method_5667().hashCode() >>> 16) & 0xFF) / 255.0f * 0.4f;
    }

    /** The balloons tied to the block at {@code knotPos}. */
    public static java.util.List<BalloonEntity> balloonsOn(class_1937 level, class_2338 knotPos) {
        // Only balloons whose boxes meet the block's box grown by 4 are checked. A tied balloon
        // normally hangs about 2.6 above the block, plus any swing.
        return level.method_8390(BalloonEntity.class, new class_238(knotPos).method_1014(4.0),
                b -> b.getKnot().filter(knotPos::equals).isPresent());
    }

    /** Untie every balloon tied to the block at {@code knotPos}; returns whether there were any. */
    public static boolean untieFrom(class_1937 level, class_2338 knotPos) {
        java.util.List<BalloonEntity> bunch = balloonsOn(level, knotPos);
        if (bunch.isEmpty()) return false;
        // The lookup runs on both sides so the client gets the same answer, but only the server
        // unties.
        if (!level.method_8608()) {
            for (BalloonEntity balloon : bunch) balloon.untie();
        }
        return true;
    }

    /** Detaches the balloon and sends it rising with a sound. */
    public void untie() {
        detach();
        // Starts the free-floating climb at 0.8; the free branch then adds 0.06 per tick up to
        // 1.0.
        method_18800(0, 0.8D, 0);
        method_5783(class_3417.field_15184, 1.0f, 1.0f);
    }

    /** Does any loaded balloon hang from the block at {@code knotPos}? */
    public static boolean hasBalloonOn(class_1937 level, class_2338 knotPos) {
        return !balloonsOn(level, knotPos).isEmpty();
    }

    /** Does a balloon currently hold this entity by its lead? */
    public static boolean hasBalloon(class_1297 entity) {
        // Searches within 6 of the entity's box. LEAD_REACH keeps a leashed balloon horizontally
        // within 2.4, so its holder is normally found.
        return !entity.method_37908().method_8390(BalloonEntity.class,
                entity.method_5829().method_1014(6.0), b -> b.method_60952() == entity).isEmpty();
    }

    // --- Physics --------------------------------------------------------------------------

    /** Buoyancy threshold. ≤ 1 buoyant (lift), > 1 heavy (falls). Keyed by entity type id. */
    private static final java.util.Map<String, Float> MASS = java.util.Map.ofEntries(
            // Light small mobs — balloon easily.
            java.util.Map.entry("rabbit", 0.4f),
            java.util.Map.entry("allay", 0.5f),
            java.util.Map.entry("bee", 0.5f),
            java.util.Map.entry("glow_squid", 0.5f),
            java.util.Map.entry("squid", 0.5f),
            java.util.Map.entry("cat", 0.6f),
            java.util.Map.entry("chicken", 0.6f),
            java.util.Map.entry("fox", 0.6f),
            java.util.Map.entry("skeleton_horse", 0.6f),
            java.util.Map.entry("ocelot", 0.7f),
            java.util.Map.entry("pig", 0.75f),
            java.util.Map.entry("sheep", 0.75f),
            java.util.Map.entry("wolf", 0.8f),
            java.util.Map.entry("turtle", 0.9f),
            // Heavy.
            java.util.Map.entry("iron_golem", 2.0f)
    );

    /** Blocks a heavy attached mob may fall before the balloon pops. */
    private static final double HEAVY_FALL_LIMIT = 16.0;

    /** Horizontal distance to the holder a tied balloon tries to keep. */
    private static final double LEAD_SLACK = 0.9;
    /**
     * Hard cap on horizontal distance to the holder, enforced by snapping in followOnLead. Between
     * LEAD_SLACK and this, the holder is tugged.
     */
    private static final double LEAD_REACH = 2.4;

    /** Buoyancy rating for an entity, keyed by mob id; unlisted mobs default to 1.0 (boundary). */
    public static float mass(class_1297 entity) {
        // Looks up the id's path alone, without its namespace. Unlisted mobs get 1.0.
        return MASS.getOrDefault(
                class_7923.field_41177.method_10221(entity.method_5864()).method_12832(), 1.0f);
    }

    /** Whether the entity is light enough (mass ≤ 1) to be lifted. */
    public static boolean isLight(class_1297 entity) {
        // The boundary value 1.0 counts as light, so every unlisted mob is lifted; only iron_golem
        // is heavy.
        return mass(entity) <= 1.0f;
    }

    // --- Client sync / interpolation -------------------------------------------------------

    @Override
    public void method_5759(double x, double y, double z, float yaw, float pitch, int steps) {
        // The step count from the update is ignored; Lerp always uses its own 3.
        interpolation.moveTo(x, y, z, yaw, pitch);
    }

    /** Where the balloon is heading while interpolating — see {@link Lerp#targetX()}. */
    public double method_53830() {
        return interpolation.targetX();
    }

    public double method_53827() {
        return interpolation.targetY();
    }

    public double method_53828() {
        return interpolation.targetZ();
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // The client only smooths its position toward updates; every rule below runs on the
        // server.
        if (this.method_37908().method_8608()) {
            interpolation.interpolate();
            return;
        }
        class_3218 server = (class_3218) this.method_37908();

        // Vertical bob of ±0.05. At a sway rate of 1.0, the angle advances 0.08 per tick, so one
        // cycle takes about 78.5 ticks.
        double bob = Math.sin(this.field_6012 * 0.08 * swayRate() + swayPhase()) * 0.05;

        // Apply tether state restored from older saves.
        if (this.legacyKnot != null) {
            // Cleared before use so this runs once. It reattaches only if the block still carries
            // either tag; otherwise the balloon stays free.
            class_2338 oldKnot = this.legacyKnot;
            this.legacyKnot = null;
            class_2680 state = server.method_8320(oldKnot);
            if (state.method_26164(class_3481.field_16584) || state.method_26164(class_3481.field_15504)) {
                attachTo(oldKnot);
            }
        }
        if (this.legacyAttached != null) {
            // The entity may not be loaded yet, so this retries every tick until it turns up or
            // the balloon is more than 40 ticks old.
            class_1297 carrier = server.method_14190(this.legacyAttached);
            if (carrier != null) {
                this.legacyAttached = null;
                this.method_60964(carrier, true);
            } else if (this.field_6012 > 40) {
                // The entity hasn't turned up by now; give up on it.
                this.legacyAttached = null;
            }
        }

        // The block tie is checked first. getAttachedEntity is null for a knot holder, so at most
        // one branch below runs.
        Optional<class_2338> knotPos = getKnot();
        class_1297 attached = getAttachedEntity();

        if (knotPos.isPresent()) {
            // Tied to a block: hang above it, untie when the block is gone, and pop if
            // something shoves it into a wall or ceiling.
            class_2338 knot = knotPos.get();
            // Applies to both kinds of block tie. untie sends the balloon upward as a free one.
            if (!server.method_8320(knot).method_26164(class_3481.field_16584)
                    && !server.method_8320(knot).method_26164(class_3481.field_15504)) {
                untie();
                return;
            }
            class_243 anchor = new class_243(knot.method_10263() + 0.5,
                    knot.method_10264() + 1.0 + STRING_LENGTH + bob, knot.method_10260() + 0.5);
            // Closes 30% of the remaining gap each tick: 1 block off moves 0.3, then 0.21, then
            // 0.147.
            class_243 want = swung(anchor).method_1020(method_19538()).method_1021(0.3);
            this.method_18799(want);
            this.method_5784(class_1313.field_6308, this.method_18798());
            // A sideways collision always pops it. A vertical one pops it only while it is moving
            // up faster than 0.01, so settling downward does not. The move stops the speed it
            // hits with, so the wanted speed is the one checked.
            if (this.field_5976 || (this.field_5992 && want.field_1351 > 0.01)) {
                pop();
            }
            return;
        }

        if (attached != null) {
            // Losing the holder, or the holder changing level, releases the balloon without
            // popping it.
            if (!attached.method_5805() || attached.method_31481() || attached.method_37908() != server) {
                detach();
                return;
            }

            if (isLight(attached)) {
                // --- BUOYANT: lift the mob and keep it on the string.
                if (Double.isNaN(liftStartY)) liftStartY = attached.method_23318();
                class_243 mobVel = attached.method_18798();
                // Horizontal speed decays by 0.9 and upward speed is at least 0.2, so the 40-block
                // cap is reached in at most 200 ticks.
                attached.method_18800(mobVel.field_1352 * 0.9, Math.max(mobVel.field_1351, 0.2), mobVel.field_1350 * 0.9);
                attached.method_38785();
                attached.field_6037 = true;
                // Past LIFT_HEIGHT or the top of the world, the balloon gives out.
                if (attached.method_23318() > liftStartY + LIFT_HEIGHT
                        || attached.method_23318() > server.method_31600()) {
                    endLift(server, attached);
                    return;
                }
                followOnLead(attached, bob);
                // Pop on hitting a ceiling: a vertical collision that is not a landing.
                if (this.field_5992 && !this.method_24828()) {
                    pop();
                }
            } else {
                // --- HEAVY: the mob falls slowly. If it drops HEAVY_FALL_LIMIT blocks
                // before touching down, the balloon pops.
                liftStartY = Double.NaN;
                // Landing resets the start, so HEAVY_FALL_LIMIT measures one uninterrupted drop.
                if (attached.method_24828()) {
                    fallStartY = Double.NaN;
                } else {
                    if (Double.isNaN(fallStartY)) fallStartY = attached.method_23318();
                    // Falling from Y 100, the balloon pops once the mob is below Y 84.
                    if (fallStartY - attached.method_23318() > HEAVY_FALL_LIMIT) {
                        pop();
                        return;
                    }
                    class_243 mobVel = attached.method_18798();
                    // Caps the fall at 0.08 per tick and leaves slower motion alone, so 16 blocks
                    // takes at least 200 ticks.
                    if (mobVel.field_1351 < -0.08) {
                        attached.method_18800(mobVel.field_1352, -0.08, mobVel.field_1350);
                        attached.method_38785();
                        attached.field_6037 = true;
                    }
                }
                followOnLead(attached, bob);
                if (this.field_5992 && !this.method_24828()) {
                    pop();
                }
            }
            return;
        }

        // --- FREE-FLOATING: rise, speeding up to a cap; pop on a collision, vanish after a while.
        freeTicks++;
        class_243 vel = this.method_18798();
        // Climbing from untie's 0.8, the speed reaches 0.86, 0.92, 0.98, then caps at 1.0.
        // Sideways drift decays by 0.9 per tick.
        this.method_18800(vel.field_1352 * 0.9, Math.min(vel.field_1351 + 0.06, 1.0), vel.field_1350 * 0.9);
        this.method_5784(class_1313.field_6308, this.method_18798());
        // Any collision pops it. Otherwise it is removed silently after FREE_LIFETIME ticks or 32
        // blocks above the world's top.
        if (this.field_5992 || this.field_5976) pop();
        else if (freeTicks > FREE_LIFETIME || this.method_23318() > server.method_31600() + 32) this.method_31472();
    }

    /** Keeps the balloon above its holder on the lead, tugging the holder when the lead goes taut. */
    private void followOnLead(class_1297 holder, double bob) {
        // Holder-to-balloon offset; positive components mean the balloon is on that side of the
        // holder.
        double dx0 = this.method_23317() - holder.method_23317();
        double dz0 = this.method_23321() - holder.method_23321();
        double horiz = Math.sqrt(dx0 * dx0 + dz0 * dz0);
        class_243 vel = this.method_18798();
        // Damps drift by 0.88 and springs back toward the holder at 0.02 per block of offset.
        double vx = vel.field_1352 * 0.88 - dx0 * 0.02;
        double vz = vel.field_1350 * 0.88 - dz0 * 0.02;
        if (horiz > LEAD_SLACK) {
            // A taut lead pulls the holder toward the balloon, less so the heavier it is.
            double d = (horiz - LEAD_SLACK) * 0.16 / Math.max(0.4f, mass(holder));
            holder.method_45319(new class_243(dx0 / horiz * d, 0.0D, dz0 / horiz * d));
            holder.field_6037 = true;
            // The balloon is also drawn back toward the holder by 0.05 per block of excess.
            vx -= dx0 / horiz * (horiz - LEAD_SLACK) * 0.05;
            vz -= dz0 / horiz * (horiz - LEAD_SLACK) * 0.05;
        }
        // The further the string leans from vertical, the lower the balloon hangs.
        double reach = Math.min(horiz, STRING_LENGTH);
        // Sag of a leaning string: at 0.9 out, the drop is 1.6 − √1.75 ≈ 0.28; at 1.6 or more out,
        // it hangs level with the holder's top.
        double drop = STRING_LENGTH - Math.sqrt(STRING_LENGTH * STRING_LENGTH - reach * reach);
        // Closes half the vertical gap per tick.
        this.method_18800(vx, (holder.method_23318() + holder.method_17682() + STRING_LENGTH + bob
                - drop - this.method_23318()) * 0.5, vz);
        this.method_5784(class_1313.field_6308, this.method_18798());
        // Bound the drift so the balloon never strays further than LEAD_REACH.
        double sx = this.method_23317() - holder.method_23317();
        double sz = this.method_23321() - holder.method_23321();
        double span = Math.sqrt(sx * sx + sz * sz);
        // Snaps after moving, keeping the current Y.
        if (span > LEAD_REACH) {
            this.method_5814(holder.method_23317() + sx / span * LEAD_REACH, this.method_23318(),
                    holder.method_23321() + sz / span * LEAD_REACH);
        }
    }

    /** Ends a lift that has gone high enough: the balloon pops. */
    private void endLift(class_3218 server, class_1297 entity) {
        pop();
    }

    /** Pops the balloon with particles and a sound, then removes it. */
    public void pop() {
        // Client calls and repeat calls on an already removed balloon do nothing.
        if (!(this.method_37908() instanceof class_3218 level) || this.method_31481()) return;
        // Keeps only the 24 RGB bits before the colour is turned into particle values.
        int rgb = getColor().method_7787() & 0xFFFFFF;
        level.method_14199(new class_2390(class_243.method_24457(rgb).method_46409(), 1.0f),
                this.method_23317(), this.method_23318() + 0.3, this.method_23321(),
                16, 0.25, 0.3, 0.25, 0.0);
        level.method_14199(class_2398.field_11203, this.method_23317(), this.method_23318() + 0.3,
                this.method_23321(),
                4, 0.2, 0.2, 0.2, 0.01);
        // Volume 10; pitch is randomised between 1.75 and 2.0.
        level.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                EduSounds.BALLOON_POP, class_3419.field_15254, 10.0f,
                1.75f + this.field_5974.method_43057() * 0.25f);
        this.method_31472();
    }

    /**
     * Applies the decaying hit swing to a tied balloon's target, keeping the balloon on an
     * arc of {@link #STRING_LENGTH} around the anchor.
     */
    private class_243 swung(class_243 knot) {
        // Decays on every call, and it is called once per tick while tied to a block. A 1.2 hit
        // fades below 0.01 in 46 ticks and is then zeroed.
        this.swing = this.swing.method_1021(0.9);
        if (this.swing.method_1027() < 1.0e-4) {
            this.swing = class_243.field_1353;
            return knot;
        }
        class_243 out = this.swing;
        // Clamping to the string length keeps the balloon on the arc; the max(0, …) below keeps
        // the root real.
        if (out.method_1033() > STRING_LENGTH) out = out.method_1029().method_1021(STRING_LENGTH);
        double drop = STRING_LENGTH - Math.sqrt(Math.max(0.0, STRING_LENGTH * STRING_LENGTH - out.method_37268()));
        return knot.method_1031(out.field_1352, out.field_1351 - drop, out.field_1350);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // The client never takes damage.
        if (!(this.method_37908() instanceof class_3218 level) || this.method_31481()) return false;
        if (this.method_5679(source)) return false;

        class_1297 attacker = source.method_5529();
        // Direct hit: shove the balloon instead of popping it.
        if (attacker != null && source.method_5526() == attacker) {
            class_243 look = attacker.method_5720();
            // The upward part is always positive after this, so a hit never pushes down. Looking
            // straight down gives (0, 0.1, 0), which normalises to (0, 1, 0).
            class_243 hit = new class_243(look.field_1352, Math.max(look.field_1351, 0.0) * 0.5 + 0.1, look.field_1350).method_1029();
            if (getAttachedEntity() != null) {
                // On a lead: push the balloon sideways.
                this.method_18799(this.method_18798().method_1031(hit.field_1352 * 1.6, 0.0, hit.field_1350 * 1.6));
            } else if (this.isTied()) {
                // Tied to a block: the hit swings it around its anchor.
                this.swing = this.swing.method_1019(hit.method_1021(1.2));
            } else {
                // A free balloon takes half the shove a leashed one gets sideways.
                this.method_18799(this.method_18798().method_1019(hit.method_1021(0.6)));
            }
            this.field_6037 = true;
            level.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_14628, class_3419.field_15254, 0.6f, 1.6f);
            return true;
        }

        // Any other damage pops it.
        pop();
        return true;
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
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // Using a tied balloon unties it.
        if (this.isTied()) {
            // The client reports success too, but only the server unties.
            if (!this.method_37908().method_8608()) untie();
            return class_1269.field_5812;
        }
        return class_1269.field_5811;
    }

    @Override
    public class_9817.@Nullable class_9818 method_60955() {
        return leashData;
    }

    @Override
    public void method_60960(class_9817.@Nullable class_9818 data) {
        leashData = data;
    }

    @Override
    public boolean method_5931() {
        return false;
    }

    @Override
    public void method_5932(boolean blockDrops, boolean ignoreAlive) {
        class_9817.super.method_5932(blockDrops, false);
        // A dropped leash restarts the free lifetime.
        this.freeTicks = 0;
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        if (reason.method_31486() && this.method_60953() && !this.method_37908().method_8608()) {
            this.method_5932(true, false);
        }
        super.method_5650(reason);
    }

    // --- Vanilla leash hook-up --------------------------------------------------------------
    @Override
    public class_243 method_29919() {
        return class_243.field_1353;
    }

    @Override
    public boolean method_60956(class_1297 holder, float maxDistance) {
        return false;
    }

    @Override
    public @Nullable class_1542 method_5706(class_1935 item) {
        if (item.method_8389() == class_1802.field_8719) return null;
        return super.method_5706(item);
    }

    @Override
    public class_1799 method_31480() {
        return new class_1799(EduItems.BALLOONS.get(getColor()));
    }

    @Override
    public boolean method_5640(double distance) {
        // Render within 128 blocks.
        return distance < 128.0 * 128.0;
    }

    @Override
    protected double method_7490() {
        return 0.0;
    }

    @Override
    protected void method_5749(class_2487 tag) {
        // A missing "Color" key reads as colour id 0.
        this.setColor(class_1767.method_7791(tag.method_10545("Color") ? tag.method_10550("Color") : 0));
        this.leashData = this.method_60967(tag);
        this.legacyAttached = tag.method_25928("Attached") ? tag.method_25926("Attached") : null;
        this.legacyKnot = class_2512.method_10691(tag, "Knot").orElse(null);
        // Restore the block tether kept in DATA_KNOT.
        class_2512.method_10691(tag, "WallKnot")
                .ifPresent(pos -> this.field_6011.method_12778(DATA_KNOT, Optional.of(pos)));
        // Missing on older saves; it then starts from 0.
        this.freeTicks = tag.method_10545("FreeTicks") ? tag.method_10550("FreeTicks") : 0;
    }

    @Override
    protected void method_5652(class_2487 tag) {
        tag.method_10569("Color", getColor().method_7789());
        // The block tie is kept under "WallKnot", separate from the legacy "Knot" key, so it is
        // not replayed through the legacy path.
        this.method_60962(tag, this.leashData);
        // Persist the block tether from DATA_KNOT under its own key.
        this.field_6011.method_12789(DATA_KNOT)
                .ifPresent(pos -> tag.method_10566("WallKnot", class_2512.method_10692(pos)));
        tag.method_10569("FreeTicks", this.freeTicks);
    }
}
