/*
 * Defines a hovering, player-owned worker entity. Its verbs (move, turn, destroy, place, till,
 * attack, collect, drop, transfer, inspect) each act on one adjacent block and return a boolean.
 * Each server tick hands control to Agents, first for pending work and then for upkeep every 20
 * ticks. Verbs that change blocks check the owner's presence and build rights through mayChange
 * before touching the world. Many verbs call swing, which packs an animation kind and a counter
 * into one synced integer; the client tick compares that integer with the last one it saw to start
 * animations. Incoming positions are smoothed by a Lerp, and the owner and inventory are saved in
 * the entity's tag.
 */
package edu.elrotor.agent;

import edu.elrotor.EduPermissions;
import edu.elrotor.EduRules;
import edu.elrotor.entity.Lerp;
import edu.elrotor.registry.EduItems;
import edu.elrotor.util.BlockTriggers;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.class_124;
import net.minecraft.class_1262;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1277;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1707;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2404;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_747;
import net.minecraft.class_7923;

import org.jspecify.annotations.Nullable;

/**
 * The Agent — a programmable worker owned by a player.
 *
 * <p>An agent has its own 27-slot inventory and carries out actions one at a time. Block changes
 * go through the owner's permissions and {@link EduPermissions}.
 *
 * <p>The entity is server-authoritative. All mutating verbs return {@code false} when the action
 * could not happen (nothing to mine, blocked move, no permission for the target).
 */
public class AgentEntity extends class_1297 {
    /**
     * Fixed inventory size. dropAll loops over exactly this many slots, so it must match the
     * inventory built below.
     */
    public static final int SLOTS = 27;

    /**
     * One synced integer holds two values: the animation kind in the top 8 bits and a 24-bit
     * stroke counter. It is registered with the entity's data tracker, so every change reaches
     * clients.
     */
    private static final class_2940<Integer> DATA_ACTION =
            class_2945.method_12791(AgentEntity.class, class_2943.field_13327);

    // Animation kinds packed into the top byte of DATA_ACTION (see animate).
    public static final int ANIM_SWING = 2;
    /**
     * Kinds are stored as kind << 24 and read back with an unsigned shift, so any kind from 0 to
     * 255 round-trips. Neither constant uses 0, which is the tracker's default.
     */
    public static final int ANIM_SHRUG = 3;

    /** Damage dealt by the agent's attack. */
    private static final float ATTACK_DAMAGE = 5.0f;

    /**
     * Smooths synced position updates on the client. Its target coordinates also back the three
     * overridden position getters below.
     */
    private final Lerp interpolation = new Lerp(this, 5);
    /**
     * The anonymous subclass only limits who may keep the container screen open. Storage is the
     * plain 27-slot inventory.
     */
    private final class_1277 inventory = new class_1277(SLOTS) {
        @Override
        public boolean method_5443(class_1657 player) {
            // Usable while the agent is alive and the player is within 8 blocks.
            return AgentEntity.this.method_5805() && player.method_5858(AgentEntity.this) <= 64.0;
        }
    };

    /**
     * Null until setOwner runs or a save with an Owner entry loads. While it is null, ownerPlayer
     * is null, so mayChange and interactWith refuse every block change.
     */
    private @Nullable UUID owner;
    /**
     * Used for the name tag and persistence. It is always saved, even when empty.
     */
    private String ownerName = "";

    private int actions;      // low 24 bits of DATA_ACTION: an action counter
    private int upkeep;       // ticks until the next upkeep
    /**
     * -1 means the client has not read the synced word yet. The first value read is adopted
     * without animating, so a freshly loaded agent does not replay its last stroke.
     */
    private int seenAction = -1;
    public int animKind;      // type of the animation currently playing, for the renderer
    /**
     * Starts far in the past, so no animation looks active before the first stroke arrives.
     */
    public float animStart = -1000.0f; // entity tick count when it started

    // Client-side animation and render state, predicted locally from synced motion.
    public float walkDist, walkDistO;
    public float moveSpeed, moveSpeedO; // smoothed speed, eased toward 0 while parked
    public float headYaw, headYawO;     // the head eases toward something to look at
    public float headPitch, headPitchO;
    /**
     * Recomputed every client tick from the collision shape of the block below.
     */
    public boolean hovering;
    /**
     * Only turns off gravity. The owner and inventory stay empty until setOwner or a load fills
     * them.
     */
    public AgentEntity(class_1299<? extends AgentEntity> type, class_1937 level) {
        super(type, level);
        method_5875(true); // no gravity: the agent hovers
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(DATA_ACTION, 0);
    }

    @Nullable
    public UUID owner() {
        return owner;
    }

    /**
     * Records the player's UUID and profile name, then shows that name as an always-visible,
     * colored custom name.
     */
    public void setOwner(class_3222 player) {
        this.owner = player.method_5667();
        this.ownerName = player.method_7334().getName();
        method_5665(class_2561.method_43470(ownerName).method_27692(class_124.field_1078));
        method_5880(true);
    }

    public boolean isOwner(class_1657 player) {
        // A null owner matches no player, so an unowned agent's inventory screen opens for nobody.
        return owner != null && owner.equals(player.method_5667());
    }

    @Nullable
    public class_3222 ownerPlayer() {
        // Looked up on every call through the server's player list, so an offline owner gives
        // null. On the client the result is always null.
        if (owner == null || !(method_37908() instanceof class_3218 level)) return null;
        return level.method_8503().method_3760().method_14602(owner);
    }

    public class_1277 inventory() {
        return inventory;
    }

    // === facing ===

    public class_2350 facing() {
        // Derived from the yaw, so facing and face round-trip only for horizontal directions.
        return class_2350.method_10150(method_36454());
    }

    public void face(class_2350 direction) {
        method_36456(direction.method_10144());
    }

    // === movement ===

    /** Synced position updates: jump straight there when far away, otherwise interpolate. */
    @Override
    public void method_5759(double x, double y, double z, float yaw, float pitch, int steps) {
        // method_5649 returns the squared distance, so 16.0 means more than 4 blocks away.
        if (method_5649(x, y, z) > 16.0) { // long haul, no point interpolating
            method_5814(x, y, z);
            method_5710(yaw, pitch);
            // The previous-position fields are reset as well, so the next client tick sees a step
            // of zero and plays no walk animation for the jump.
            field_6014 = x;
            field_6036 = y;
            field_5969 = z;
            return;
        }
        interpolation.moveTo(x, y, z, yaw, pitch);
    }

    /**
     * These three getters report the interpolation target, not the position currently being
     * rendered.
     */
    @Override
    public double method_53830() { return interpolation.targetX(); }

    @Override
    public double method_53827() { return interpolation.targetY(); }

    @Override
    public double method_53828() { return interpolation.targetZ(); }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().method_8608()) {
            interpolation.interpolate();
            clientTick();
            return;
        }
        // An agent removed earlier in this tick does no server work.
        if (method_31481()) return;
        class_3218 level = (class_3218) method_37908();
        // Order of each server tick: pending work from Agents, then block triggers at the current
        // position, then upkeep.
        Agents.applyPending(this, level);
        BlockTriggers.touch(this);
        // upkeep starts at 0, so the first server tick after load or spawn runs upkeep at once.
        // After that it runs every 20 ticks.
        if (--upkeep <= 0) {
            upkeep = 20;
            Agents.upkeep(this, level);
        }
    }

    private void clientTick() {
        // The step is the distance moved since the previous tick, measured against the
        // previous-position fields.
        double dx = method_23317() - field_6014;
        double dy = method_23318() - field_6036;
        double dz = method_23321() - field_5969;
        float step = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        walkDistO = walkDist;
        // Example: a step of 0.1 adds 0.65 to walkDist and sets the speed target to 0.5, so
        // moveSpeed goes from rest to 0.2 this tick. Any step of 0.2 or more caps the target at 1.
        walkDist += step * 6.5f;
        moveSpeedO = moveSpeed;
        moveSpeed += (Math.min(1.0f, step * 5.0f) - moveSpeed) * 0.4f; // ease out when parked
        // Hovering when the block below has no collision shape.
        class_2338 under = method_24515().method_10074();
        hovering = method_37908().method_8320(under).method_26220(method_37908(), under).method_1110();

        // Ease the head toward the nearest non-spectator player within 6 blocks, back to rest
        // when nobody is near. Yaw and pitch are clamped and the head drifts rather than snaps.
        float targetYaw = 0;
        float targetPitch = 0;
        class_1657 nearest = method_37908().method_18460(this, 6.0);
        if (nearest != null && !nearest.method_7325()) {
            double ox = nearest.method_23317() - method_23317();
            double oz = nearest.method_23321() - method_23321();
            double oy = nearest.method_23320() - (method_23318() + 0.6); // eye height
            // atan2(oz, ox) is converted from radians to degrees, shifted by 90 to become a yaw,
            // and reduced by the body yaw. The result is wrapped to -180..180 and clamped, so the
            // head angle is relative to the body.
            targetYaw = class_3532.method_15363(class_3532.method_15393(
                            (float) (class_3532.method_15349(oz, ox) * 57.2957763671875) - 90f - method_36454()),
                    -85.0f, 85.0f);
            // The angle is negated because a player above the agent (positive oy) needs a negative
            // pitch, which tilts the head up.
            targetPitch = class_3532.method_15363((float) -(class_3532.method_15349(oy, Math.sqrt(ox * ox + oz * oz))
                    * 57.2957763671875), -40.0f, 40.0f);
        }
        headYawO = headYaw;
        headPitchO = headPitch;
        // Per tick, yaw moves at most 12 degrees toward its target and pitch at most 8 degrees.
        headYaw = class_3532.method_15388(headYaw, targetYaw, 12.0f);
        headPitch += class_3532.method_15363(targetPitch - headPitch, -8.0f, 8.0f);

        // The synced word changes on each stroke; the low 24 bits are a counter, so an
        // identical repeat still registers.
        int word = field_6011.method_12789(DATA_ACTION);
        if (seenAction == -1) {
            seenAction = word;
        } else if (word != seenAction) {
            seenAction = word;
            // The unsigned shift recovers the kind byte even when its top bit is set.
            animKind = word >>> 24;
            animStart = field_6012;
        }
    }

    private void animate(int kind) {
        // The counter wraps at 2^24 so it never spills into the kind byte. Example: a swing when
        // actions is 5 writes (2 << 24) | 6, which is 33554438.
        actions = (actions + 1) & 0xFFFFFF;
        field_6011.method_12778(DATA_ACTION, (kind << 24) | actions);
    }

    public void swing() {
        animate(ANIM_SWING);
    }

    public void shrug() {
        animate(ANIM_SHRUG);
    }

    /**
     * Resolve a body-relative direction against the agent's facing. Horizontals turn with
     * the agent; up and down stay vertical.
     */
    public class_2350 toWorld(AgentDirection agentDirection) {
        // Example: when facing north, LEFT resolves to west and RIGHT to east.
        class_2350 f = facing();
        return switch (agentDirection) {
            case FORWARD -> f;
            case BACK -> f.method_10153();
            case LEFT -> f.method_10160();
            case RIGHT -> f.method_10170();
            case UP -> class_2350.field_11036;
            case DOWN -> class_2350.field_11033;
        };
    }

    /** The block an action aimed at {@code agentDirection} touches. */
    public class_2338 target(AgentDirection agentDirection) {
        // Always the block next to the agent's own block position. Example: at (3,64,7) facing
        // north, FORWARD targets (3,64,6).
        return method_24515().method_10093(toWorld(agentDirection));
    }

    private boolean inWorld(class_2338 pos) {
        // A position counts as in the world only if it is inside the build height limits and
        // inside the world border.
        return !method_37908().method_31606(pos) && method_37908().method_8621().method_11952(pos);
    }

    /** An Agent changes blocks only under the owner's authority and build permissions. */
    private boolean mayChange(class_2338 pos) {
        class_3222 owner = ownerPlayer();
        // Needs the owner online and allowed to modify blocks. An unowned agent or an offline
        // owner fails at this point.
        if (owner == null || !inWorld(pos) || !owner.method_7294()) return false;
        if (!method_37908().method_8505(owner, pos)) return false; // spawn protection and friends
        return EduPermissions.canBuild(method_37908(), owner, pos);
    }

    // === actions ===

    public boolean move(AgentDirection agentDirection) {
        // Moves exactly one block, and only into a block whose collision shape is empty. Nothing
        // is required underneath, because the agent has no gravity.
        class_2338 to = target(agentDirection);
        if (!inWorld(to)
                || !method_37908().method_8320(to).method_26220(method_37908(), to)
                        .method_1110())
            return false; // outside the world or something occupies the destination
        class_3222 owner = ownerPlayer();
        boolean worldBuilder = owner != null && EduPermissions.isWorldBuilder(owner);
        if (!worldBuilder && EduPermissions.isBorderColumn(method_37908(), to.method_10263(), to.method_10260()))
            return false; // only world builders may enter border columns
        // Centering on the block keeps later block positions and targets aligned to the grid.
        method_5814(to.method_10263() + 0.5, to.method_10264(), to.method_10260() + 0.5);
        // Agents is told only after a successful move.
        Agents.moved(this);
        return true;
    }

    public void turn(boolean right) {
        // Turning changes the yaw only; the agent stays in its block.
        face(right ? facing().method_10170() : facing().method_10160());
    }

    public boolean destroy(AgentDirection agentDirection) {
        class_2338 pos = target(agentDirection);
        class_2680 state = method_37908().method_8320(pos);
        // Refuses air and fluid blocks. The next check also refuses permission blocks and any
        // block with negative hardness, which cannot be mined.
        if (state.method_26215() || state.method_26204() instanceof class_2404) return false;
        if (EduPermissions.isPermissionBlock(state.method_26204())
                || state.method_26214(method_37908(), pos) < 0) return false;
        if (!mayChange(pos) || !(method_37908() instanceof class_3218 level)) return false;
        // Drop loot as if mined with a fitting tool.
        class_2248.method_9511(state, level, pos, level.method_8321(pos), this, toolFor(state));
        // false here stops removal from dropping loot a second time.
        level.method_8651(pos, false, this);
        swing();
        return true;
    }

    /** The tool {@link class_2248#method_9511} is given to pick the drops. */
    private static class_1799 toolFor(class_2680 state) {
        // Tags are checked in order, and the last tool is the fallback when none match. The tool
        // decides which drops the loot tables produce.
        if (state.method_26164(class_3481.field_33713)) return new class_1799(class_1802.field_8556);
        if (state.method_26164(class_3481.field_33716)) return new class_1799(class_1802.field_8250);
        if (state.method_26164(class_3481.field_33714)) return new class_1799(class_1802.field_8527);
        return new class_1799(class_1802.field_8377);
    }

    public boolean place(int slot, AgentDirection agentDirection) {
        class_1799 stack = inventory.method_5438(slot);
        // Only block items can be placed.
        if (!(stack.method_7909() instanceof class_1747 item)) return false;
        class_2338 pos = target(agentDirection);
        // The target must be replaceable as well as permitted.
        if (!mayChange(pos) || !method_37908().method_8320(pos).method_45474()) return false;
        class_3222 owner = ownerPlayer();
        if (EduPermissions.isPermissionBlock(item.method_7711()) && EduRules.enabled(method_37908())
                && (owner == null || !EduPermissions.isWorldBuilder(owner)))
            return false; // the agent is subject to the same permission-block fence as a player
        // Real placement context, so the placed block's own placement rules apply.
        class_2350 toward = toWorld(agentDirection);
        // The hit is at the target's center, on the face that points back at the agent, as if the
        // agent had clicked it.
        class_3965 hit = new class_3965(class_243.method_24953(pos), toward.method_10153(), pos, false);
        // On success the item takes from the stack itself, so the inventory only needs to be
        // marked dirty afterward.
        if (!item.method_7712(new Placement(method_37908(), stack, hit, facing(), toward)).method_23665())
            return false;
        inventory.method_5431();
        swing();
        return true;
    }

    /** Placement context using the agent's facing, aimed toward the target block. */
    private static final class Placement extends class_1750 {
        private final class_2350 facing;
        private final class_2350 toward;

        Placement(class_1937 level, class_1799 stack, class_3965 hit, class_2350 facing, class_2350 toward) {
            // No player is passed, so the overrides below supply the directions that would
            // normally come from a player.
            super(level, null, class_1268.field_5808, stack, hit);
            this.facing = facing;
            this.toward = toward;
        }

        @Override
        public class_2350 method_8042() {
            return facing;
        }

        @Override
        public float method_8044() {
            return facing.method_10144();
        }

        @Override
        public class_2350 method_7715() {
            return toward;
        }

        @Override
        public class_2350 method_32760() { // up only when aimed up, otherwise down
            return toward == class_2350.field_11036 ? class_2350.field_11036 : class_2350.field_11033;
        }

        @Override
        public class_2350[] method_7718() { // toward first, then the rest without duplicates
            // All six directions always appear, because the candidates cover four horizontals plus
            // up and down. Example: facing north and aimed down gives down, north, east, west,
            // south, up; the repeated down and up candidates are skipped as seen.
            class_2350[] out = new class_2350[6];
            out[0] = toward;
            int count = 1;
            for (class_2350 direction : new class_2350[] {
                facing, method_32760(), facing.method_10170(), facing.method_10160(),
                facing.method_10153(), toward.method_10153(), class_2350.field_11036, class_2350.field_11033
            }) {
                boolean seen = false;
                for (int i = 0; i < count; i++) seen |= out[i] == direction;
                if (!seen && count < out.length) out[count++] = direction;
            }
            return out;
        }
    }

    public boolean interactWith(AgentDirection agentDirection) {
        class_2338 pos = target(agentDirection);
        class_3222 owner = ownerPlayer();
        // Unlike mayChange, this needs only the owner online, the position in the world and the
        // owner allowed to touch it. EduPermissions is not consulted.
        if (owner == null || !inWorld(pos) || !method_37908().method_8505(owner, pos)) return false;
        class_2680 state = method_37908().method_8320(pos);
        if (state.method_26215()) return false;
        class_3965 hit = new class_3965(class_243.method_24953(pos), toWorld(agentDirection).method_10153(),
                pos, false);
        // Runs the block's own use handler with the owner as the player.
        if (!state.method_55781(method_37908(), owner, hit).method_23665())
            return false;
        swing();
        return true;
    }

    public boolean till(AgentDirection agentDirection) {
        class_2338 pos = target(agentDirection);
        class_2680 state = method_37908().method_8320(pos);
        if (!mayChange(pos)) return false;
        class_2680 result = null;
        // Air directly above is required only for the first group of blocks.
        boolean accessible = method_37908().method_8320(pos.method_10084()).method_26215();
        // Three block kinds till into the first result, but only when accessible is true.
        if ((state.method_27852(class_2246.field_10219) || state.method_27852(class_2246.field_10566)
                        || state.method_27852(class_2246.field_10194))
                && accessible)
            result = class_2246.field_10362.method_9564();
        else if (state.method_27852(class_2246.field_10253) || state.method_27852(class_2246.field_28685)) {
            result = class_2246.field_10566.method_9564();
            if (state.method_27852(class_2246.field_28685))
                class_2248.method_36992(method_37908(), pos, toWorld(agentDirection).method_10153(),
                        new class_1799(class_1802.field_28656));
        }
        if (result == null) return false;
        method_37908().method_8652(pos, result, 11);
        // A null player means the sound plays for everyone nearby.
        method_37908().method_8396(null, pos, class_3417.field_14846, class_3419.field_15245, 1.0f, 1.0f);
        swing();
        return true;
    }

    /**
     * Swing and deal damage to the first living thing in the struck block. The agent's owner,
     * when online, is credited as the source.
     */
    public boolean attack(AgentDirection agentDirection) {
        if (!(method_37908() instanceof class_3218 level)) return false;
        class_3222 owner = ownerPlayer();
        // Searches only the one-block box of the target. The filter excludes the owner,
        // spectators, and anything dead or not living.
        List<class_1297> hit = level.method_8333(this, new class_238(target(agentDirection)),
                found -> found instanceof class_1309 && found.method_5805()
                        && found != owner && !found.method_7325());
        // Swings even when nothing is hit, so a miss still animates.
        swing();
        if (hit.isEmpty()) return false;
        // Damage is credited to the owner as player damage when the owner is online, and is a
        // generic source otherwise. The result reports whether the damage landed.
        return hit.getFirst()
                .method_5643(owner != null ? level.method_48963().method_48802(owner) : level.method_48963().method_48830(),
                        ATTACK_DAMAGE);
    }

    /** Scoop up items near the agent's box. Returns whether anything was taken. */
    public boolean collect(@Nullable class_1792 item) {
        // A null item accepts any non-empty item entity.
        Predicate<class_1542> match = found -> found.method_5805()
                && !found.method_6983().method_7960()
                && (item == null || found.method_6983().method_31574(item));
        boolean any = false;
        // The search box is the agent's bounding box grown by one block on every side.
        for (class_1542 entity : method_37908().method_8390(class_1542.class, method_5829().method_1014(1.0), match)) {
            class_1799 stack = entity.method_6983();
            // A copy is offered, so the entity's stack is untouched until the outcome is known. An
            // unchanged count means nothing fit, and the entity is skipped.
            class_1799 remainder = inventory.method_5491(stack.method_7972());
            if (remainder.method_7947() == stack.method_7947())
                continue;
            any = true;
            // A fully absorbed stack removes the entity; a partial one leaves the remainder on the
            // ground.
            if (remainder.method_7960())
                entity.method_31472();
            else
                entity.method_6979(remainder);
        }
        if (any)
            method_37908().method_43128(null, method_23317(), method_23318(), method_23321(),
                    class_3417.field_15197, class_3419.field_15254, 0.2f, 1.4f);
        return any;
    }

    /** Drop up to {@code amount} of a slot ahead of the agent. */
    public boolean drop(int slot, int amount, AgentDirection agentDirection) {
        // Takes at most amount from the slot. An empty slot gives an empty stack, so the method
        // returns false and does not swing.
        class_1799 taken = inventory.method_5434(slot, amount);
        if (taken.method_7960()) return false;
        spawnDrop(taken, agentDirection);
        swing();
        return true;
    }

    /** Empty the inventory ahead of the agent. Returns whether anything was there. */
    public boolean dropAll(AgentDirection agentDirection) {
        boolean any = false;
        for (int i = 0; i < SLOTS; i++) {
            // Takes the whole stack out of its slot, so each dropped stack is already gone from
            // the inventory.
            class_1799 stack = inventory.method_5441(i);
            if (stack.method_7960()) continue;
            any = true;
            spawnDrop(stack, agentDirection);
        }
        if (any) {
            inventory.method_5431();
            swing();
        }
        return any;
    }

    private void spawnDrop(class_1799 stack, AgentDirection agentDirection) {
        // Spawns a quarter block above the bottom center of the target block.
        class_243 at = class_243.method_24955(target(agentDirection)).method_1031(0, 0.25, 0);
        class_1542 entity = new class_1542(method_37908(), at.field_1352, at.field_1351, at.field_1350,
                stack, 0.0, 0.1, 0.0);
        // Gives the item entity the default pickup delay rather than letting it be picked up at
        // once.
        entity.method_6988();
        method_37908().method_8649(entity);
    }

    public boolean detect(AgentDirection agentDirection) {
        class_2338 pos = target(agentDirection);
        // True when the target has any collision shape, so blocks without collision, such as air,
        // are not detected.
        return !method_37908().method_8320(pos).method_26220(method_37908(), pos).method_1110();
    }

    /** Whether the target block is powered, or is a power source emitting on any side. */
    public boolean detectRedstone(AgentDirection agentDirection) {
        class_2338 pos = target(agentDirection);
        if (method_37908().method_49803(pos)) return true;
        class_2680 state = method_37908().method_8320(pos);
        // Only blocks that emit power are checked side by side. Any side with weak power above 0
        // counts.
        if (!state.method_26219()) return false;
        for (class_2350 side : class_2350.values())
            if (state.method_26195(method_37908(), pos, side) > 0) return true;
        return false;
    }

    public String inspect(AgentDirection agentDirection) {
        // Example: a block registered as minecraft:stone is reported as stone. Ids from other
        // namespaces keep their prefix.
        return shortId(class_7923.field_41175.method_10221(
                method_37908().method_8320(target(agentDirection)).method_26204()).toString());
    }

    public String inspectData(AgentDirection agentDirection) {
        class_2680 state = method_37908().method_8320(target(agentDirection));
        StringBuilder values = new StringBuilder();
        // Builds name=value pairs joined by commas, such as facing=north,lit=false. A block with
        // no properties returns the string 0.
        for (class_2769<?> property : state.method_28501()) {
            if (values.length() > 0) values.append(',');
            values.append(property.method_11899()).append('=').append(valueName(state, property));
        }
        return values.length() == 0 ? "0" : values.toString();
    }

    private static <T extends Comparable<T>> String valueName(class_2680 state, class_2769<T> property) {
        // The generic helper binds the property's value type, so the value's name can be produced
        // without an unchecked cast.
        return property.method_11901(state.method_11654(property));
    }

    public static String shortId(String id) {
        return id.startsWith("minecraft:") ? id.substring("minecraft:".length()) : id;
    }

    public boolean transfer(int from, int amount, int to) {
        if (from == to) return false;
        class_1799 source = inventory.method_5438(from);
        if (source.method_7960()) return false;
        class_1799 destination = inventory.method_5438(to);
        // Example: moving 10 from a stack of 6 moves 6. Into a matching stack of 60 with a maximum
        // of 64, the amount is capped again to 4.
        int moved = Math.min(amount, source.method_7947());
        if (destination.method_7960()) {
            // Splitting removes the moved items from the source, so the empty destination receives
            // exactly that many.
            inventory.method_5447(to, source.method_7971(moved));
        } else if (class_1799.method_31577(source, destination)) {
            moved = Math.min(moved, destination.method_7914() - destination.method_7947());
            // A full destination ends the transfer here, with nothing changed.
            if (moved <= 0) return false;
            destination.method_7933(moved);
            source.method_7934(moved);
        } else {
            return false; // a different item is already there
        }
        inventory.method_5431();
        return true;
    }

    // === rules ===

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // On the client, success is returned without acting, and the server makes the real
        // decision.
        if (method_37908().method_8608()) return class_1269.field_5812;
        if (!(player instanceof class_3222 serverPlayer)) return class_1269.field_5811;
        if (!EduRules.enabled(method_37908())) {
            EduRules.tellDisabled(serverPlayer);
            // Returning a failure stops the interaction when the rules are off.
            return class_1269.field_5814;
        }
        // A non-owner gets a pass, so the click falls through to other handling.
        if (!isOwner(player)) return class_1269.field_5811;
        // Opens a 9x3 chest screen backed directly by the agent's inventory. The screen stays
        // usable only while the inventory's method_5443 allows it.
        player.method_17355(new class_747(
                (id, inv, p) -> class_1707.method_19245(id, inv, inventory),
                class_2561.method_43471("entity.edu.agent")));
        return class_1269.field_5812;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return false; // takes no damage
    }

    @Override
    public void method_5768() {
        // The whole inventory scatters at the agent's block position before the entity is removed.
        if (method_37908() instanceof class_3218 level)
            class_1264.method_5451(level, method_24515(), inventory);
        super.method_5768();
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // Other removal reasons leave the agent's record in Agents.
        if ((reason == class_1297.class_5529.field_26998 || reason == class_1297.class_5529.field_26999)
                && !method_37908().method_8608())
            Agents.forget(this); // a killed or discarded agent is forgotten
        super.method_5650(reason);
    }

    @Override
    public boolean method_5659(class_1927 explosion) {
        // Explosions never affect the agent.
        return true;
    }

    @Override
    public boolean method_5863() {
        // The agent stays targetable by clicks until it is removed.
        return !method_31481();
    }

    @Override
    public boolean method_30948() {
        return false;
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    public boolean method_5675() {
        return false;
    }

    @Override
    public class_1799 method_31480() {
        // Picking the agent gives its spawn egg.
        return new class_1799(EduItems.AGENT_SPAWN_EGG);
    }

    @Override
    protected double method_7490() {
        return 0.0;
    }

    // === persistence ===

    @Override
    protected void method_5749(class_2487 tag) {
        // A missing Owner entry clears any previous owner, so a load replaces the owner rather
        // than merging.
        owner = tag.method_25928("Owner") ? tag.method_25926("Owner") : null;
        ownerName = tag.method_10558("OwnerName");
        // Slots are cleared first because the reader fills only the slots listed in the tag and
        // leaves the others as they were.
        inventory.method_54454().clear();
        class_1262.method_5429(tag, inventory.method_54454(), method_56673());
    }

    @Override
    protected void method_5652(class_2487 tag) {
        // Owner is written only when it is set. OwnerName is always written.
        if (owner != null) tag.method_25927("Owner", owner);
        tag.method_10582("OwnerName", ownerName);
        class_1262.method_5426(tag, inventory.method_54454(), method_56673());
    }
}
