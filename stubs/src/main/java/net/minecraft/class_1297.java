package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.MinecraftServer;

import org.jspecify.annotations.Nullable;

/**
 * Stand-in for the game's Entity: type, world, id, uuid, position, rotation, velocity, box, tags,
 * data tracker, vehicle/passengers, removal. Moves are clipped against block collision shapes;
 * gravity is the subclasses' (method_7490).
 */
public abstract class class_1297 implements class_2165 {
    private static final AtomicInteger CURRENT_ID = new AtomicInteger();
    private static final class_2940<Optional<class_2561>> CUSTOM_NAME = class_2945.method_12791(class_1297.class, class_2943.field_13325);
    private static final class_2940<Boolean> NAME_VISIBLE = class_2945.method_12791(class_1297.class, class_2943.field_13323);
    private static final class_2940<Boolean> NO_GRAVITY = class_2945.method_12791(class_1297.class, class_2943.field_13323);

    private final class_1299<?> type;
    private final class_1937 world;
    private int id = CURRENT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private class_243 pos = class_243.field_1353;
    private class_2338 blockPos = class_2338.field_10980;
    private class_243 velocity = class_243.field_1353;
    private float yaw, pitch;
    private class_238 boundingBox;
    private boolean onGround;
    private boolean touchingWater, inLava;
    private boolean sneaking, sprinting;
    private @Nullable class_5529 removalReason;
    private final Set<String> commandTags = new HashSet<>();
    private @Nullable class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    protected final class_2945 field_6011;
    protected final class_5819 field_5974 = class_5819.method_43047();
    public int field_6012;
    public double field_6014, field_6036, field_5969;
    public float field_5982, field_6004;
    public boolean field_5960;
    public boolean field_6037;
    public boolean field_5976, field_5992;
    public boolean field_5985;
    /** On a client copy: the position and rotation the tracker last sent it. */
    double[] standin$synced;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        builder.method_56912(CUSTOM_NAME, Optional.empty());
        builder.method_56912(NAME_VISIBLE, false);
        builder.method_56912(NO_GRAVITY, false);
        method_5693(builder);
        this.field_6011 = builder.method_56914();
        method_5814(0.0, 0.0, 0.0);
    }

    /** initDataTracker */
    protected abstract void method_5693(class_2945.class_9222 builder);

    /** readCustomDataFromNbt */
    protected abstract void method_5749(class_2487 nbt);

    /** writeCustomDataToNbt */
    protected abstract void method_5652(class_2487 nbt);

    // === identity ===

    /** getType */
    public class_1299<?> method_5864() { return type; }

    /** getWorld */
    public class_1937 method_37908() { return world; }

    /** getServer */
    public @Nullable MinecraftServer method_5682() {
        return world instanceof class_3218 server ? server.method_8503() : null;
    }

    /** getId */
    public int method_5628() { return id; }

    /** setId */
    public void method_5838(int id) { this.id = id; }

    /** getUuid */
    public UUID method_5667() { return uuid; }

    /** setUuid */
    public void method_5826(UUID uuid) { this.uuid = uuid; }

    /** getDataTracker */
    public class_2945 method_5841() { return field_6011; }

    /** onTrackedDataSet: a tracked value changed (on the server) or arrived (on a client copy). */
    public void method_5674(class_2940<?> data) {
    }

    /** Extra data a client copy is created with (the game's spawn packet data). */
    public int standin$spawnData() { return 0; }

    public void standin$onSpawnData(int data) {
    }

    /** getRandom */
    public class_5819 method_59922() { return field_5974; }

    // === position and rotation ===

    public double method_23317() { return pos.field_1352; }

    public double method_23318() { return pos.field_1351; }

    public double method_23321() { return pos.field_1350; }

    /** getBodyY(heightScale) */
    public double method_23323(double heightScale) { return pos.field_1351 + method_17682() * heightScale; }

    /** getEyeY */
    public double method_23320() { return pos.field_1351 + method_5751(); }

    /** getStandingEyeHeight */
    public float method_5751() { return type.eyeHeight(); }

    /** getPos */
    public class_243 method_19538() { return pos; }

    /** getEyePos */
    public class_243 method_33571() { return new class_243(pos.field_1352, method_23320(), pos.field_1350); }

    /** getBlockPos */
    public class_2338 method_24515() { return blockPos; }

    /** getLerpedPos(tickDelta) */
    public class_243 method_30950(float delta) {
        return new class_243(field_6014 + (method_23317() - field_6014) * delta,
                field_6036 + (method_23318() - field_6036) * delta, field_5969 + (method_23321() - field_5969) * delta);
    }

    /** getLeashOffset: where a lead attaches, relative to the feet. */
    public class_243 method_29919() {
        return new class_243(0.0, method_5751(), method_17681() * 0.4F);
    }

    /** getLeashPos(tickDelta) */
    public class_243 method_30951(float delta) {
        float lerpedYaw = field_5982 + (yaw - field_5982) * delta;
        return method_30950(delta).method_1019(method_29919().method_1024(-lerpedYaw * ((float) Math.PI / 180F)));
    }

    /** setPosition */
    public void method_5814(double x, double y, double z) {
        pos = new class_243(x, y, z);
        blockPos = class_2338.method_49637(x, y, z);
        float w = method_17681() / 2.0F;
        boundingBox = new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w);
    }

    /** setPosition(Vec3d) */
    public void method_33574(class_243 p) { method_5814(p.field_1352, p.field_1351, p.field_1350); }

    /** refreshPositionAndAngles: also sets the previous position and rotation. */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        method_5710(yaw, pitch);
        method_22862();
    }

    /** teleport(world, x, y, z, flags, yaw, pitch): the stand-in has one world per server. */
    public boolean method_48105(class_3218 target, double x, double y, double z, Set<class_2709> flags, float yaw, float pitch) {
        // The game would move the entity into the other world rather than throw.
        if (target != world) throw new UnsupportedOperationException("the stand-in has no other world to teleport to");
        method_5808(x, y, z, yaw, pitch);
        return true;
    }

    /** resetPosition: the previous position and rotation become the current ones. */
    public void method_22862() {
        field_6014 = method_23317();
        field_6036 = method_23318();
        field_5969 = method_23321();
        field_5982 = yaw;
        field_6004 = pitch;
    }

    public float method_36454() { return yaw; }

    public float method_36455() { return pitch; }

    /**
     * Takes any value; the game's setYaw discards a NaN or infinite yaw instead.
     */
    public void method_36456(float yaw) { this.yaw = yaw; }

    public void method_36457(float pitch) { this.pitch = pitch; }

    /** setRotation */
    protected void method_5710(float yaw, float pitch) {
        this.yaw = yaw % 360.0F;
        this.pitch = pitch % 360.0F;
    }

    /** setHeadYaw: a plain entity has no head to turn. */
    public void method_5847(float headYaw) {
    }

    /** getRotationVector: the unit look vector. */
    public class_243 method_5720() {
        float p = pitch * ((float) Math.PI / 180F);
        float y = -yaw * ((float) Math.PI / 180F);
        double h = Math.cos(p);
        return new class_243(Math.sin(y) * h, -Math.sin(p), Math.cos(y) * h);
    }

    /** getHorizontalFacing */
    public class_2350 method_5735() { return class_2350.method_10150(yaw); }

    /** updateTrackedPositionAndAngles: where a synced client copy moves; the game interpolates, this jumps. */
    public void method_5759(double x, double y, double z, float yaw, float pitch, int steps) {
        method_5814(x, y, z);
        method_5710(yaw, pitch);
    }

    /** getLerpTargetX */
    public double method_53830() { return method_23317(); }

    public double method_53827() { return method_23318(); }

    public double method_53828() { return method_23321(); }

    // === size and box ===

    public float method_17681() { return type.width(); }

    public float method_17682() { return type.height(); }

    /** getBoundingBox */
    public class_238 method_5829() { return boundingBox; }

    /** getVisibilityBoundingBox */
    public class_238 method_5830() { return boundingBox; }

    // === motion ===

    /** getVelocity */
    public class_243 method_18798() { return velocity; }

    /** setVelocity */
    public void method_18799(class_243 v) { velocity = v; }

    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }

    /** addVelocity */
    public void method_45319(class_243 v) { velocity = velocity.method_1019(v); }

    /** onLanding: resets the fall; the stand-in has no fall damage, so there is nothing to reset. */
    public void method_38785() {
    }

    /** isOnGround */
    public boolean method_24828() { return onGround; }

    public void method_24830(boolean onGround) { this.onGround = onGround; }

    /** hasNoGravity */
    public boolean method_5740() { return field_6011.method_12789(NO_GRAVITY); }

    /** setNoGravity */
    public void method_5875(boolean noGravity) { field_6011.method_12778(NO_GRAVITY, noGravity); }

    /** getGravity: per-tick downward acceleration. */
    protected double method_7490() { return 0.0; }

    /** applyGravity */
    protected void method_56990() {
        if (!method_5740()) method_18799(velocity.method_1031(0.0, -method_7490(), 0.0));
    }

    /** move: the movement clipped against the collision shapes in its path. */
    public void method_5784(class_1313 type, class_243 movement) {
        // The movement type is ignored, and there is no step-up, no block speed factor and no fall
        // distance, unlike the game's move.
        if (field_5960) {
            method_5814(method_23317() + movement.field_1352, method_23318() + movement.field_1351, method_23321() + movement.field_1350);
            return;
        }
        List<class_238> boxes = new ArrayList<>();
        // Other entities' hard boxes never block the move, as the list passed in is always empty;
        // the game adds the ones the entity collides with.
        for (class_265 shape : method_59920(this, world, new ArrayList<>(), boundingBox.method_18804(movement))) {
            boxes.addAll(shape.method_1090());
        }
        class_238 box = boundingBox;
        double dy = clip(boxes, box, movement.field_1351, 1);
        box = box.method_989(0.0, dy, 0.0);
        boolean xFirst = Math.abs(movement.field_1352) >= Math.abs(movement.field_1350);
        double dx = 0.0, dz = 0.0;
        if (xFirst) {
            dx = clip(boxes, box, movement.field_1352, 0);
            box = box.method_989(dx, 0.0, 0.0);
        }
        dz = clip(boxes, box, movement.field_1350, 2);
        box = box.method_989(0.0, 0.0, dz);
        if (!xFirst) dx = clip(boxes, box, movement.field_1352, 0);
        method_5814(method_23317() + dx, method_23318() + dy, method_23321() + dz);
        boolean hx = Math.abs(dx - movement.field_1352) > 1.0E-5, hz = Math.abs(dz - movement.field_1350) > 1.0E-5;
        field_5976 = hx || hz;
        field_5992 = dy != movement.field_1351;
        onGround = field_5992 && movement.field_1351 < 0.0;
        if (field_5976) method_18800(hx ? 0.0 : velocity.field_1352, velocity.field_1351, hz ? 0.0 : velocity.field_1350);
        // Landing always zeroes vertical speed; the game lets the landed-on block decide, so slime
        // bounces there but not here.
        if (field_5992) method_18800(velocity.field_1352, 0.0, velocity.field_1350);
        checkBlockCollision();
    }

    /** checkBlockCollision: the blocks the box is in feel the entity (pressure plates, ...). */
    protected void checkBlockCollision() {
        class_238 box = boundingBox.method_1011(1.0E-5);
        for (int x = (int) Math.floor(box.field_1323); x <= (int) Math.floor(box.field_1320); x++) {
            for (int y = (int) Math.floor(box.field_1322); y <= (int) Math.floor(box.field_1325); y++) {
                for (int z = (int) Math.floor(box.field_1321); z <= (int) Math.floor(box.field_1324); z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    world.method_8320(pos).method_26178(world, pos, this);
                    if (method_31481()) return;
                }
            }
        }
    }

    /** How far {@code box} can go along one axis (0 x, 1 y, 2 z) before it meets one of {@code boxes}. */
    private static double clip(List<class_238> boxes, class_238 box, double d, int axis) {
        for (class_238 b : boxes) {
            if (Math.abs(d) < 1.0E-7) return 0.0;
            boolean overlap = switch (axis) {
                case 0 -> b.field_1325 > box.field_1322 && b.field_1322 < box.field_1325 && b.field_1324 > box.field_1321 && b.field_1321 < box.field_1324;
                case 1 -> b.field_1320 > box.field_1323 && b.field_1323 < box.field_1320 && b.field_1324 > box.field_1321 && b.field_1321 < box.field_1324;
                default -> b.field_1320 > box.field_1323 && b.field_1323 < box.field_1320 && b.field_1325 > box.field_1322 && b.field_1322 < box.field_1325;
            };
            if (!overlap) continue;
            double bMin = axis == 0 ? b.field_1323 : axis == 1 ? b.field_1322 : b.field_1321;
            double bMax = axis == 0 ? b.field_1320 : axis == 1 ? b.field_1325 : b.field_1324;
            double min = axis == 0 ? box.field_1323 : axis == 1 ? box.field_1322 : box.field_1321;
            double max = axis == 0 ? box.field_1320 : axis == 1 ? box.field_1325 : box.field_1324;
            if (d > 0.0 && bMin >= max - 1.0E-7) d = Math.min(d, Math.max(0.0, bMin - max));
            else if (d < 0.0 && bMax <= min + 1.0E-7) d = Math.max(d, Math.min(0.0, bMax - min));
        }
        return Math.abs(d) < 1.0E-7 ? 0.0 : d;
    }

    /**
     * findCollisionsForMovement: {@code regular} (other entities' hard boxes) plus the collision
     * shapes of the blocks the movement box reaches, placed in the world.
     */
    private static List<class_265> method_59920(@Nullable class_1297 entity, class_1937 world, List<class_265> regular, class_238 movementBox) {
        // Unlike the game, the world border adds no shape here.
        List<class_265> out = new ArrayList<>(regular);
        if (world == null) return out;
        int x0 = (int) Math.floor(movementBox.field_1323 - 1.0E-7) , x1 = (int) Math.floor(movementBox.field_1320 + 1.0E-7);
        int y0 = (int) Math.floor(movementBox.field_1322 - 1.0E-7) - 1, y1 = (int) Math.floor(movementBox.field_1325 + 1.0E-7);
        int z0 = (int) Math.floor(movementBox.field_1321 - 1.0E-7), z1 = (int) Math.floor(movementBox.field_1324 + 1.0E-7);
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    class_2338 p = new class_2338(x, y, z);
                    class_265 shape = world.method_8320(p).method_26220(world, p);
                    if (!shape.method_1110()) out.add(shape.method_1096(x, y, z));
                }
            }
        }
        return out;
    }

    // === ticking ===

    /** The world's per-tick call for an entity not riding anything (the game's tickEntity): previous position, age, tick. */
    public void standin$worldTick() {
        method_22862();
        field_6012++;
        method_5773();
    }

    /** tick */
    public void method_5773() {
        method_5670();
    }

    /** baseTick */
    public void method_5670() {
        if (this instanceof class_9817 leashable) class_9817.standin$tickLeash(this, leashable);
        if (vehicle != null && vehicle.method_31481()) method_5848();
        // Unlike the game's baseTick, no fire or portal ticking happens here.
        method_5876();
        if (method_23318() < world.method_31607() - 64) tickInVoid();
    }

    /** Below the world: gone. */
    protected void tickInVoid() {
        method_31472();
    }

    /** tickPortalTeleportation: the stand-in has no portals. */
    protected void method_60698() {
    }

    /** updateWaterState: whether the box reaches water or lava. */
    protected void method_5876() {
        // Any water or lava block overlapping the box counts, whatever its level, and no current
        // pushes the entity; the game measures fluid height against the box and applies the flow.
        class_238 box = boundingBox.method_1011(0.001);
        boolean water = false, lava = false;
        for (int x = (int) Math.floor(box.field_1323); x <= (int) Math.floor(box.field_1320); x++) {
            for (int y = (int) Math.floor(box.field_1322); y <= (int) Math.floor(box.field_1325); y++) {
                for (int z = (int) Math.floor(box.field_1321); z <= (int) Math.floor(box.field_1324); z++) {
                    class_3610 fluid = world.method_8316(new class_2338(x, y, z));
                    if (fluid.method_15767(class_3486.field_15517)) water = true;
                    else if (fluid.method_15767(class_3486.field_15518)) lava = true;
                }
            }
        }
        touchingWater = water;
        inLava = lava;
    }

    /** isTouchingWater */
    public boolean method_5799() { return touchingWater; }

    /** isSubmergedInWater: the eyes are in water. */
    public boolean method_5869() {
        // Checks only the fluid type in the eye block; the game compares the eye height with the
        // fluid's surface, so a low water block can count here when the eyes are above it.
        return world.method_8316(class_2338.method_49637(method_23317(), method_23320(), method_23321())).method_15767(class_3486.field_15517);
    }

    /** isInLava */
    public boolean method_5771() { return inLava; }

    /** handleStatus: a status byte the server sent to this client copy. */
    public void method_5711(byte status) {
    }

    // === removal and damage ===

    /** isAlive */
    public boolean method_5805() { return !method_31481(); }

    /** isRemoved */
    public boolean method_31481() { return removalReason != null; }

    /** remove */
    public void method_5650(class_5529 reason) {
        if (removalReason == null) removalReason = reason;
        // Passengers are always dropped, as in the game, but the entity also always leaves its own
        // vehicle, which the game does only when the reason's shouldDestroy is true.
        for (class_1297 passenger : List.copyOf(passengers)) passenger.method_5848();
        method_5848();
    }

    /** discard */
    public void method_31472() { method_5650(class_5529.field_26999); }

    /** kill */
    public void method_5768() { method_5650(class_5529.field_26998); }

    /** damage: a plain entity takes none. */
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    /** isInvulnerableTo */
    public boolean method_5679(class_1282 source) { return method_31481(); }

    /** isImmuneToExplosion */
    public boolean method_5659(class_1927 explosion) { return false; }

    /** canAvoidTraps */
    public boolean method_5696() { return false; }

    /** isOnFire: the stand-in has no fire. */
    public boolean method_5809() { return false; }

    /** interact */
    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    /** canHit: whether the crosshair can target it. */
    public boolean method_5863() { return false; }

    /** isCollidable: a solid box others stand on. */
    public boolean method_30948() { return false; }

    /** isPushable */
    public boolean method_5810() { return false; }

    /** isAttackable */
    public boolean method_5732() { return true; }

    /** canUsePortals */
    public boolean method_5675() { return true; }

    /** getPickBlockStack */
    public @Nullable class_1799 method_31480() { return null; }

    /** shouldRender(distance squared) */
    public boolean method_5640(double distance) {
        // The game falls back to 1 when the average side length is NaN and scales by a render
        // distance setting; neither happens here.
        double d = boundingBox.method_995() * 64.0;
        return distance < d * d;
    }

    /** shouldRender(camera x, y, z) */
    public boolean method_5727(double x, double y, double z) {
        double dx = method_23317() - x, dy = method_23318() - y, dz = method_23321() - z;
        return method_5640(dx * dx + dy * dy + dz * dz);
    }

    /** isSpectator */
    public boolean method_7325() { return false; }

    /** isSneaking */
    public boolean method_5715() { return sneaking; }

    /** setSneaking */
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }

    /** isSprinting */
    public boolean method_5624() { return sprinting; }

    /** setSprinting */
    public void method_5728(boolean sprinting) { this.sprinting = sprinting; }

    // === sounds and drops ===

    /** playSound */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        world.method_43128(null, method_23317(), method_23318(), method_23321(), sound, method_5634(), volume, pitch);
    }

    /** getSoundCategory */
    public class_3419 method_5634() { return class_3419.field_15254; }

    /** dropItem */
    public @Nullable class_1542 method_5706(class_1935 item) {
        return method_5775(new class_1799(item));
    }

    /** dropStack */
    public @Nullable class_1542 method_5775(class_1799 stack) {
        if (stack.method_7960() || world.method_8608()) return null;
        class_1542 drop = new class_1542(world, method_23317(), method_23318(), method_23321(), stack);
        drop.method_6988();
        world.method_8649(drop);
        return drop;
    }

    // === distances ===

    public double method_5649(double x, double y, double z) {
        double dx = method_23317() - x, dy = method_23318() - y, dz = method_23321() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5858(class_1297 other) { return method_5649(other.method_23317(), other.method_23318(), other.method_23321()); }

    /** distanceTo */
    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }

    // === tags and names ===

    /** getCommandTags */
    public Set<String> method_5752() { return commandTags; }

    /** addCommandTag */
    public boolean method_5780(String tag) {
        return commandTags.size() < 1024 && commandTags.add(tag);
    }

    /** removeCommandTag */
    public boolean method_5738(String tag) { return commandTags.remove(tag); }

    /** setCustomName */
    public void method_5665(@Nullable class_2561 name) { field_6011.method_12778(CUSTOM_NAME, Optional.ofNullable(name)); }

    /** getCustomName */
    public @Nullable class_2561 method_5797() { return field_6011.method_12789(CUSTOM_NAME).orElse(null); }

    /** setCustomNameVisible */
    public void method_5880(boolean visible) { field_6011.method_12778(NAME_VISIBLE, visible); }

    /** isCustomNameVisible */
    public boolean method_5807() { return field_6011.method_12789(NAME_VISIBLE); }

    /** getName: the custom name, else the type's name. */
    public class_2561 method_5477() {
        class_2561 custom = method_5797();
        return custom != null ? custom : type.method_5897();
    }

    /** getDisplayName */
    public class_2561 method_5476() { return method_5477(); }

    // === vehicles ===

    /** startRiding(entity, force) */
    public boolean method_5873(class_1297 entity, boolean force) {
        // The force flag is ignored, and no checks on whether the vehicle accepts passengers or
        // whether this entity would end up riding its own passenger take place, unlike the game.
        if (entity == vehicle || entity == this) return false;
        if (vehicle != null) method_5848();
        vehicle = entity;
        entity.passengers.add(this);
        return true;
    }

    /** stopRiding */
    public void method_5848() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    /** tickRiding: ticks as a passenger, then sits on the vehicle. */
    public void method_5842() {
        method_18799(class_243.field_1353);
        method_5773();
        // Always sits at the vehicle's top centre; in the game the vehicle places each passenger
        // through updatePassengerPosition.
        if (vehicle != null) method_5814(vehicle.method_23317(), vehicle.method_23318() + vehicle.method_17682(), vehicle.method_23321());
    }

    /** hasVehicle */
    public boolean method_5765() { return vehicle != null; }

    /** getVehicle */
    public @Nullable class_1297 method_5854() { return vehicle; }

    /** getPassengerList */
    public List<class_1297> method_5685() { return List.copyOf(passengers); }

    // === commands ===

    /** getCommandSource: this entity, where it stands. */
    public class_2168 method_5671() {
        return new class_2168(this, method_19538(), new class_241(pitch, yaw), world instanceof class_3218 server ? server : null,
                standin$permissionLevel(), method_5477().getString(), method_5476(), method_5682(), this);
    }

    protected int standin$permissionLevel() {
        return 0;
    }

    @Override
    public void method_43496(class_2561 message) {
    }

    @Override
    public boolean method_9200() { return true; }

    @Override
    public boolean method_9202() { return true; }

    @Override
    public boolean method_9201() { return true; }

    // === NBT ===

    /** writeNbt */
    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_10566("Pos", List.of(method_23317(), method_23318(), method_23321()));
        nbt.method_10566("Motion", List.of(velocity.field_1352, velocity.field_1351, velocity.field_1350));
        nbt.method_10566("Rotation", List.of(yaw, pitch));
        nbt.method_10556("OnGround", onGround);
        nbt.method_25927("UUID", uuid);
        // CustomName is stored as the plain string, not the game's serialized text, so formatting
        // is lost and reading it back gives a literal text.
        if (method_5797() != null) nbt.method_10582("CustomName", method_5797().getString());
        if (method_5807()) nbt.method_10556("CustomNameVisible", true);
        if (method_5740()) nbt.method_10556("NoGravity", true);
        if (!commandTags.isEmpty()) nbt.method_10566("Tags", new ArrayList<Object>(commandTags));
        method_5652(nbt);
        return nbt;
    }

    /** readNbt */
    public void method_5651(class_2487 nbt) {
        List<Object> p = nbt.method_10554("Pos", 6);
        // The game rejects non-finite positions and rotations read here; this stub takes them.
        if (p.size() == 3) method_5814((Double) p.get(0), (Double) p.get(1), (Double) p.get(2));
        List<Object> m = nbt.method_10554("Motion", 6);
        // The game sets any motion component larger than 10 in size to 0; this stub keeps it.
        if (m.size() == 3) method_18800((Double) m.get(0), (Double) m.get(1), (Double) m.get(2));
        List<Object> r = nbt.method_10554("Rotation", 5);
        if (r.size() == 2) method_5710((Float) r.get(0), (Float) r.get(1));
        method_22862();
        onGround = nbt.method_10577("OnGround");
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        if (nbt.method_10545("CustomName")) method_5665(class_2561.method_43470(nbt.method_10558("CustomName")));
        method_5880(nbt.method_10577("CustomNameVisible"));
        method_5875(nbt.method_10577("NoGravity"));
        commandTags.clear();
        for (Object tag : nbt.method_10554("Tags", 8)) commandTags.add((String) tag);
        method_5749(nbt);
    }

    /** getRegistryManager */
    public class_5455 method_56673() { return world.method_30349(); }

    /** Stand-in for the game's Entity.RemovalReason. */
    public static enum class_5529 {
        /**
         * The game has more removal reasons, and its reasons also say whether the entity is saved.
         */
        field_26998(true),
        field_26999(true),
        field_27002(false);

        private final boolean destroy;

        class_5529(boolean destroy) {
            this.destroy = destroy;
        }

        /** shouldDestroy: killed or discarded, not unloaded with a player who left. */
        public boolean method_31486() { return destroy; }
    }
}
