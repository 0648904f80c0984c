package net.minecraft;

import java.util.UUID;

import org.jspecify.annotations.Nullable;

/**
 * Stand-in for the game's ProjectileEntity: an owner, a launch velocity, and a path that hits the
 * first block collision shape or entity it crosses.
 */
public abstract class class_1676 extends class_1297 {
    private @Nullable UUID ownerUuid;
    private @Nullable class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    /** setOwner */
    public void method_7432(@Nullable class_1297 entity) {
        owner = entity;
        ownerUuid = entity == null ? null : entity.method_5667();
    }

    /** getOwner */
    public @Nullable class_1297 method_24921() {
        // A cached owner is kept after it is removed; the game drops it and looks the UUID up
        // again.
        if (owner == null && ownerUuid != null && method_37908() instanceof class_3218 world) owner = world.method_14190(ownerUuid);
        return owner;
    }

    /** canModifyAt: a player owner's building rights; otherwise allowed (the stand-in has no mob griefing rule). */
    public boolean method_36971(class_3218 world, class_2338 pos) {
        return !(method_24921() instanceof class_1657 player) || world.method_8505(player, pos);
    }

    /** setVelocity(shooter, pitch, yaw, roll, speed, divergence): launched along the shooter's look. */
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        float rad = (float) Math.PI / 180F;
        double x = -Math.sin(yaw * rad) * Math.cos(pitch * rad);
        double y = -Math.sin((pitch + roll) * rad);
        double z = Math.cos(yaw * rad) * Math.cos(pitch * rad);
        method_7485(x, y, z, speed, divergence);
        class_243 v = shooter.method_18798();
        method_18799(method_18798().method_1031(v.field_1352, shooter.method_24828() ? 0.0 : v.field_1351, v.field_1350));
    }

    /** setVelocity(x, y, z, speed, divergence) */
    public void method_7485(double x, double y, double z, float speed, float divergence) {
        class_243 dir = new class_243(x, y, z).method_1029().method_1031(
                field_5974.method_43059() * 0.0075 * divergence, field_5974.method_43059() * 0.0075 * divergence,
                field_5974.method_43059() * 0.0075 * divergence).method_1021(speed);
        method_18799(dir);
        method_36456((float) (Math.atan2(dir.field_1352, dir.field_1350) * 180F / Math.PI));
        method_36457((float) (Math.atan2(dir.field_1351, dir.method_37267()) * 180F / Math.PI));
        method_22862();
    }

    /** canHit(entity): live, hittable, and not the owner. */
    protected boolean method_26958(class_1297 entity) {
        // The owner is never hittable here; the game lets a projectile hit it once the projectile
        // has left the owner's box.
        return entity.method_5863() && entity.method_5805() && entity != method_24921();
    }

    /**
     * The first thing on the way from here to here + velocity: a block whose collision shape the
     * path enters, or an entity whose box grown by 0.3 it reaches; null when nothing is hit.
     */
    protected @Nullable class_239 standin$collision() {
        class_243 from = method_19538(), motion = method_18798();
        int steps = Math.max(1, (int) Math.ceil(motion.method_1033() / 0.05));
        class_2338 lastBlock = class_2338.method_49638(from);
        for (int i = 1; i <= steps; i++) {
            class_243 at = from.method_1019(motion.method_1021((double) i / steps));
            for (class_1297 e : method_37908().method_8333(this, new class_238(at, at).method_1014(0.3), this::method_26958)) {
                return new class_3966(e, at);
            }
            class_2338 block = class_2338.method_49638(at);
            class_265 shape = method_37908().method_8320(block).method_26220(method_37908(), block).method_1096(block.method_10263(), block.method_10264(), block.method_10260());
            for (class_238 box : shape.method_1090()) {
                if (at.field_1352 >= box.field_1323 && at.field_1352 < box.field_1320 && at.field_1351 >= box.field_1322
                        && at.field_1351 < box.field_1325 && at.field_1350 >= box.field_1321 && at.field_1350 < box.field_1324) {
                    class_2350 side = class_2350.field_11036;
                    for (class_2350 d : class_2350.values()) {
                        if (block.method_10093(d).equals(lastBlock)) side = d;
                    }
                    return new class_3965(onFace(from, motion, box, side, at), side, block, false);
                }
            }
            lastBlock = block;
        }
        return null;
    }

    /** Where the path meets the box's face on {@code side} (the game's raycast hit point), else {@code inside}. */
    private static class_243 onFace(class_243 from, class_243 motion, class_238 box, class_2350 side, class_243 inside) {
        double t = side.method_10148() != 0 ? ((side.method_10148() > 0 ? box.field_1320 : box.field_1323) - from.field_1352) / motion.field_1352
                : side.method_10164() != 0 ? ((side.method_10164() > 0 ? box.field_1325 : box.field_1322) - from.field_1351) / motion.field_1351
                : ((side.method_10165() > 0 ? box.field_1324 : box.field_1321) - from.field_1350) / motion.field_1350;
        return t >= 0 && t <= 1 ? from.method_1019(motion.method_1021(t)) : inside;
    }

    /** onCollision */
    protected void method_7488(class_239 hit) {
        if (hit instanceof class_3966 entityHit) method_7454(entityHit);
        else if (hit instanceof class_3965 blockHit) method_24920(blockHit);
    }

    /** onEntityHit */
    protected void method_7454(class_3966 hit) {
    }

    /** onBlockHit: the block's own reaction (class_4970 onProjectileHit). */
    protected void method_24920(class_3965 hit) {
        method_37908().method_8320(hit.method_17777()).onProjectileHit(method_37908(), hit, this);
    }

    /**
     * Only the owner is saved and loaded; the game also stores the LeftOwner and HasBeenShot
     * flags.
     */
    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_25928("Owner")) ownerUuid = nbt.method_25926("Owner");
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
    }
}
