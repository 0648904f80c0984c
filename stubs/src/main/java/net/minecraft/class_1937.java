package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in for the game's World: block states in chunk columns (absent = air), block entities by
 * position, the entity list, a random, the time, and records of the sounds, particles and world
 * events played in it (lists a test can read). The client world shares the block storage of the
 * server world it mirrors.
 */
public abstract class class_1937 implements class_1936 {
    /**
     * Build height is fixed for every world here; the game reads the bottom and the height from
     * each world's dimension type.
     */
    private static final int BOTTOM_Y = -64, TOP_Y = 320, RECORD_LIMIT = 4096;

    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));

    public final boolean field_9236;
    public final class_5819 field_9229 = class_5819.method_43047();
    protected final Map<Long, class_2818> chunks;
    protected final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    private final class_5321<class_1937> key;
    private final class_2784 border = new class_2784();
    private final class_2874 dimension = new class_2874(false);
    private final class_8109 damageSources = new class_8109();
    private final class_1845 brewingRecipeRegistry = new class_1845();
    protected long time;

    /** What was played, where. */
    public record Sound(class_3414 sound, class_3419 category, double x, double y, double z, float volume, float pitch) {
    }

    /** What was shown, where (count and spread as the game's spawnParticles; count 0 for addParticle). */
    public record Particle(class_2394 effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
    }

    /** A world event (the game's syncWorldEvent ids, e.g. 1505 bone meal). */
    public record WorldEvent(int id, class_2338 pos, int data) {
    }

    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<WorldEvent> worldEvents = new ArrayList<>();

    protected class_1937(class_5321<class_1937> key, boolean isClient, Map<Long, class_2818> chunks) {
        this.key = key;
        this.field_9236 = isClient;
        this.chunks = chunks;
    }

    protected static <T> void addRecord(List<T> list, T entry) {
        if (list.size() >= RECORD_LIMIT) list.removeFirst();
        list.add(entry);
    }

    public boolean method_8608() { return field_9236; }

    public class_5819 method_8409() { return field_9229; }

    public class_5321<class_1937> method_27983() { return key; }

    public long method_8510() { return time; }

    public class_2874 method_8597() { return dimension; }

    public class_2784 method_8621() { return border; }

    public class_8109 method_48963() { return damageSources; }

    /** The brewing mixes (the game's come from the server; the stand-in's are the same in every world). */
    public class_1845 method_59547() { return brewingRecipeRegistry; }

    public abstract class_5455 method_30349();

    public abstract net.minecraft.server.MinecraftServer method_8503();

    /** The stand-in's worlds have no weather: always clear. */
    public boolean method_8419() { return false; }

    public boolean method_8546() { return false; }

    // ---- blocks

    public int method_31607() { return BOTTOM_Y; }

    public int method_31600() { return TOP_Y; }

    public boolean method_31606(class_2338 pos) {
        return pos.method_10264() < BOTTOM_Y || pos.method_10264() >= TOP_Y;
    }

    /** Every chunk of the stand-in's world is loaded (there is nothing to generate). */
    public boolean method_8393(int chunkX, int chunkZ) { return true; }

    /** The chunk column (an empty one, not stored, where nothing was ever placed). */
    public class_2818 method_8497(int chunkX, int chunkZ) {
        class_2818 chunk = chunks.get(chunkKey(chunkX, chunkZ));
        return chunk != null ? chunk : new class_2818();
    }

    private static long chunkKey(int chunkX, int chunkZ) {
        return (long) chunkX << 32 | (chunkZ & 0xFFFFFFFFL);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        // Out-of-height positions get the same state as a never-placed block; the game returns
        // void air there, which is a separate block.
        if (method_31606(pos)) return class_2246.field_10124.method_9564();
        class_2818 chunk = chunks.get(chunkKey(pos.method_10263() >> 4, pos.method_10260() >> 4));
        return chunk != null ? chunk.get(pos) : class_2246.field_10124.method_9564();
    }

    public class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /** Stand-in internal: every block entity of this world (the renderer draws them). */
    public Iterable<class_2586> standin$blockEntities() {
        return List.copyOf(blockEntities.values());
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    /**
     * Sets a block. Flags as the game's: 1 notify neighbours (their neighborUpdate), 2 notify
     * listeners (block entity sync to players) and update neighbour shapes (getStateForNeighborUpdate,
     * unless 16), 32 no drops from those shape updates, 64 moved.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        return setBlockState(pos, state, flags, 512);
    }

    public boolean setBlockState(class_2338 pos, class_2680 state, int flags, int depth) {
        if (method_31606(pos)) return false;
        pos = pos.method_10062();
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        storeState(pos, state);
        updateBlockEntity(pos, old, state);
        if (!field_9236) state.onBlockAdded(this, pos, old, (flags & 64) != 0);
        if ((flags & 2) != 0) method_8413(pos, old, state, flags);
        if ((flags & 1) != 0) method_8452(pos, old.method_26204());
        if ((flags & 16) == 0 && depth > 0) updateNeighborShapes(pos, state, flags & ~(1 | 32), depth - 1);
        return true;
    }

    protected void storeState(class_2338 pos, class_2680 state) {
        chunks.computeIfAbsent(chunkKey(pos.method_10263() >> 4, pos.method_10260() >> 4), k -> new class_2818()).set(pos, state);
    }

    /** Drops a block entity the new state no longer has, creates one a block entity provider needs. */
    protected void updateBlockEntity(class_2338 pos, class_2680 old, class_2680 state) {
        class_2586 be = blockEntities.get(pos);
        if (be != null && (old.method_26204() != state.method_26204() || !be.method_11017().method_20526(state))) {
            blockEntities.remove(pos);
            be = null;
        }
        if (be != null) {
            be.method_31664(state);
        } else if (state.method_26204() instanceof class_2343 provider) {
            be = provider.method_10123(pos, state);
            if (be != null) {
                be.method_31662(this);
                blockEntities.put(pos, be);
            }
        }
    }

    /** Each neighbour re-checks its state against this one (the game's state replacement updates). */
    private void updateNeighborShapes(class_2338 pos, class_2680 state, int flags, int depth) {
        for (class_2350 dir : class_2350.values()) {
            class_2338 other = pos.method_10093(dir);
            class_2680 neighbor = method_8320(other);
            class_2680 updated = neighbor.getStateForNeighborUpdate(dir.method_10153(), state, this, other, pos);
            if (updated == neighbor) continue;
            // A client world breaks the neighbour too; the game's state replacement breaks it only
            // on the server.
            if (updated.method_26215() && !neighbor.method_26215()) {
                breakBlock(other, (flags & 32) == 0, null, depth);
            } else {
                setBlockState(other, updated, flags & ~32, depth);
            }
        }
    }

    public boolean method_8650(class_2338 pos, boolean move) {
        return method_8652(pos, fluidBlock(method_8316(pos)), 3 | (move ? 64 : 0));
    }

    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
        return breakBlock(pos, drop, breaker, 512);
    }

    private boolean breakBlock(class_2338 pos, boolean drop, class_1297 breaker, int depth) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        class_2680 fluid = fluidBlock(method_8316(pos));
        // No world event 2001 is recorded for the broken block; the game syncs one, with break
        // particles and sound, for every block but fire.
        if (drop) class_2248.method_9511(state, this, pos, method_8321(pos), breaker, class_1799.field_8037);
        return setBlockState(pos, fluid, 3, depth);
    }

    /**
     * Every non-empty fluid maps to one fixed block state, whatever the fluid or its level; the
     * game places the fluid state's own block state.
     */
    private static class_2680 fluidBlock(class_3610 fluid) {
        return (fluid.method_15769() ? class_2246.field_10124 : class_2246.field_10382).method_9564();
    }

    /** A block changed: on a server, the block entity's update packet goes to the players. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    /** Every neighbour runs its neighborUpdate for a change at {@code pos}. */
    public void method_8452(class_2338 pos, class_2248 sourceBlock) {
        for (class_2350 dir : class_2350.values()) method_8492(pos.method_10093(dir), sourceBlock, pos);
    }

    public void method_8492(class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos) {
        method_8320(pos).neighborUpdate(this, pos, sourceBlock, sourcePos, false);
    }

    /** Power from any side (weak power only: the stand-in has no redstone dust or strong power). */
    public boolean method_49803(class_2338 pos) {
        for (class_2350 dir : class_2350.values()) {
            class_2338 other = pos.method_10093(dir);
            if (method_8320(other).method_26195(this, other, dir) > 0) return true;
        }
        return false;
    }

    /** Scheduled block ticks run in the server world; a client world ignores them (as the game's). */
    public void method_39279(class_2338 pos, class_2248 block, int delay) {
    }

    /** The stand-in's fluids do not flow, so fluid ticks do nothing. */
    @Override
    public void method_39281(class_2338 pos, class_3611 fluid, int delay) {
    }

    /** No lighting engine: sky light 15 under open sky (no opaque block above), block light from luminance nearby. */
    public int method_8314(class_1944 type, class_2338 pos) {
        if (type == class_1944.field_9282) {
            for (int y = pos.method_10264() + 1; y < TOP_Y; y++) {
                class_2680 s = method_8320(new class_2338(pos.method_10263(), y, pos.method_10260()));
                if (!s.method_26215() && s.method_26204().settings.opaque) return 0;
            }
            return 15;
        }
        // Light spreads one block only: a luminance 15 block gives 14 beside it and nothing two
        // blocks away, where the game's engine gives 13 there and keeps falling by one per block.
        int light = method_8320(pos).method_26204().settings.luminance.applyAsInt(method_8320(pos));
        for (class_2350 dir : class_2350.values()) {
            class_2680 s = method_8320(pos.method_10093(dir));
            light = Math.max(light, s.method_26204().settings.luminance.applyAsInt(s) - 1);
        }
        return light;
    }

    public boolean method_8505(class_1657 player, class_2338 pos) {
        return border.method_11952(pos);
    }

    // ---- entities

    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || entities.contains(entity)) return false;
        entities.add(entity);
        return true;
    }

    /** Stand-in internal: the live entities (removed ones are dropped after each tick). */
    public List<class_1297> standin$entities() {
        return Collections.unmodifiableList(entities);
    }

    public class_1297 method_8469(int id) {
        for (class_1297 e : entities) if (e.method_5628() == id) return e;
        return null;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> result = new ArrayList<>();
        for (class_1297 e : List.copyOf(entities)) {
            if (!e.method_31481() && type.isInstance(e) && e.method_5829().method_994(box) && predicate.test(type.cast(e))) {
                result.add(type.cast(e));
            }
        }
        return result;
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        return method_8390(class_1297.class, box, e -> e != except && predicate.test(e));
    }

    public List<? extends class_1657> method_18456() {
        return method_8390(class_1657.class, new class_238(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7), e -> true);
    }

    public class_1657 method_8604(double x, double y, double z, double maxDistance, Predicate<class_1297> predicate) {
        class_1657 best = null;
        double bestSq = Double.MAX_VALUE;
        for (class_1657 p : method_18456()) {
            if (predicate != null && !predicate.test(p)) continue;
            double d = p.method_5649(x, y, z);
            if ((maxDistance < 0 || d < maxDistance * maxDistance) && d < bestSq) {
                best = p;
                bestSq = d;
            }
        }
        return best;
    }

    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        return method_8604(entity.method_23317(), entity.method_23318(), entity.method_23321(), maxDistance, null);
    }

    /** The game's entity tick: each entity not riding anything, then its passengers. Removed ones leave the list. */
    protected void tickEntities() {
        for (class_1297 e : List.copyOf(entities)) {
            if (!e.method_31481() && !e.method_5765()) tickEntity(e);
        }
        entities.removeIf(class_1297::method_31481);
    }

    private void tickEntity(class_1297 e) {
        e.standin$worldTick();
        for (class_1297 p : List.copyOf(e.method_5685())) tickPassenger(e, p);
    }

    private void tickPassenger(class_1297 vehicle, class_1297 p) {
        if (p.method_31481() || p.method_5854() != vehicle) {
            p.method_5848();
            return;
        }
        // Passengers tick even when they are absent from this world's entity list; the game's
        // server world ticks a passenger only if it is a player or in that list.
        p.method_22862();
        p.field_6012++;
        p.method_5842();
        for (class_1297 q : List.copyOf(p.method_5685())) tickPassenger(p, q);
    }

    /** The game's block entity tick: each block entity still in place runs the ticker its block gives, if any. */
    protected void tickBlockEntities() {
        for (class_2586 be : List.copyOf(blockEntities.values())) {
            if (blockEntities.get(be.method_11016()) == be) tickBlockEntity(be);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends class_2586> void tickBlockEntity(T be) {
        class_2680 state = method_8320(be.method_11016());
        if (!(state.method_26204() instanceof class_2343 provider)) return;
        class_5558<T> ticker = provider.method_31645(this, state, (class_2591<T>) be.method_11017());
        if (ticker != null) ticker.tick(this, be.method_11016(), state, be);
    }

    // ---- sounds, particles, events

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        // The excluded player is ignored, and client worlds record too; the game's server world
        // sends the sound to nearby players other than that one.
        addRecord(sounds, new Sound(sound, category, x, y, z, volume, pitch));
    }

    /** Client-side particles only, as in the game: a server world shows nothing for this call. */
    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
    }

    /** Game events feed listeners such as sculk sensors, which the stand-in does not have. */
    public void method_33596(class_1297 entity, class_5712 event, class_2338 pos) {
    }

    // ---- explosions

    /**
     * The game's explosion: rays from the centre lose strength through each block's resistance (as
     * the behaviour reports it) and break what they reach; entities near it take damage and are
     * pushed away unless immune.
     */
    public class_1927 method_55117(class_1297 entity, class_1282 source, class_5362 behavior, double x, double y, double z,
                                   float power, boolean createFire, class_7867 type) {
        class_1927 explosion = new class_1927(this, entity, source, behavior, x, y, z, power, createFire);
        if (field_9236) return explosion;
        // Fire is never placed and the source type never keeps blocks intact; the game lights
        // fires when asked and may spare blocks according to game rules.
        Set<class_2338> affected = new HashSet<>();
        for (int i = 0; i < 16; i++) for (int j = 0; j < 16; j++) for (int k = 0; k < 16; k++) {
            if (i != 0 && i != 15 && j != 0 && j != 15 && k != 0 && k != 15) continue;
            class_243 dir = new class_243(i / 15.0 * 2 - 1, j / 15.0 * 2 - 1, k / 15.0 * 2 - 1).method_1029();
            float strength = power * (0.7F + field_9229.method_43057() * 0.6F);
            double px = x, py = y, pz = z;
            for (; strength > 0.0F; strength -= 0.22500001F) {
                class_2338 pos = class_2338.method_49637(px, py, pz);
                if (method_31606(pos)) break;
                Optional<Float> resistance = behavior.method_29555(explosion, this, pos, method_8320(pos), method_8316(pos));
                if (resistance.isPresent()) strength -= (resistance.get() + 0.3F) * 0.3F;
                // The game also asks the behaviour whether it can destroy the block at this
                // strength before adding it.
                if (strength > 0.0F) affected.add(pos);
                px += dir.field_1352 * 0.3;
                py += dir.field_1351 * 0.3;
                pz += dir.field_1350 * 0.3;
            }
        }
        double reach = power * 2.0;
        class_243 center = new class_243(x, y, z);
        for (class_1297 e : method_8333(entity, new class_238(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach), e -> true)) {
            if (e.method_5659(explosion)) continue;
            double dist = Math.sqrt(e.method_5649(x, y, z)) / reach;
            if (dist > 1.0) continue;
            // No exposure factor applies: blocks in between do not shield an entity, while the
            // game scales q by the share of rays that reach it. With power 4 (reach 8), an entity
            // 4 away has q 0.5 and takes 22 here.
            double q = 1.0 - dist;
            e.method_5643(source, (float) ((q * q + q) / 2.0 * 7.0 * reach + 1.0));
            class_243 push = e.method_19538().method_1020(center).method_1029().method_1021(q);
            e.method_18799(e.method_18798().method_1019(push));
        }
        for (class_2338 pos : affected) {
            class_2680 state = method_8320(pos);
            if (state.method_26215()) continue;
            if (state.method_26204().method_9533(explosion) && field_9229.method_43057() < 1.0F / power) {
                class_2248.method_9511(state, this, pos, method_8321(pos), entity, class_1799.field_8037);
            }
            method_8652(pos, class_2246.field_10124.method_9564(), 3);
            state.method_26204().method_9586(this, pos, explosion);
        }
        // Pitch is fixed at 1 here; the game plays the explosion sound at a random pitch near 0.7.
        method_43128(null, x, y, z, class_3417.field_15152.comp_349(), class_3419.field_15245, 4.0F, 1.0F);
        // Always the same particle; the game uses a smaller one when power is under 2 or blocks
        // are kept.
        addRecord(particles, new Particle(class_2398.field_11221, x, y, z, 1, 0, 0, 0, 0));
        return explosion;
    }

    /** Stand-in for the game's World.ExplosionSourceType. */
    public static enum class_7867 {
        field_40891
    }
}
