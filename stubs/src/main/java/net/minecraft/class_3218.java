package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

/** Stand-in for the game's ServerWorld: ticks scheduled block ticks and entities, syncs block entities to players. */
public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_3215 chunkManager = new class_3215(this);
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();

    private record ScheduledTick(class_2338 pos, class_2248 block, long time) {
    }

    /** The game's PointOfInterest: a block of a point-of-interest type (a job site), with its free tickets. */
    private static final class PointOfInterest {
        final class_6880<class_4158> type;
        int freeTickets;

        PointOfInterest(class_6880<class_4158> type) {
            this.type = type;
            this.freeTickets = type.comp_349().ticketCount();
        }
    }

    /** The game's PointOfInterestStorage: the points of interest of this world, by position. */
    private final Map<class_2338, PointOfInterest> pointsOfInterest = new HashMap<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, false, new HashMap<>());
        this.server = server;
    }

    /** Stand-in internal: the block storage a client world of the same game reads (the game's chunk sync). */
    java.util.Map<Long, class_2818> standin$chunks() {
        return chunks;
    }

    @Override
    public MinecraftServer method_8503() { return server; }

    @Override
    public class_5455 method_30349() { return server.method_30611(); }

    public class_1928 method_8450() { return server.method_3767(); }

    public class_1863 method_8433() { return server.method_3772(); }

    public class_3215 method_14178() { return chunkManager; }

    /** The game's onBlockChanged: a block of a point-of-interest type becomes a point of interest, and stops being one when it goes. */
    @Override
    protected void storeState(class_2338 pos, class_2680 state) {
        Optional<class_6880<class_4158>> before = class_7477.typeForState(method_8320(pos));
        Optional<class_6880<class_4158>> after = class_7477.typeForState(state);
        super.storeState(pos, state);
        if (!before.equals(after)) {
            pointsOfInterest.remove(pos);
            after.ifPresent(type -> pointsOfInterest.put(pos, new PointOfInterest(type)));
        }
    }

    /** Reserves the nearest point of interest of a type within the radius that has a free ticket (the game's getPosition). */
    public Optional<class_2338> standin$takePointOfInterest(Predicate<class_6880<class_4158>> type, class_2338 near, int radius) {
        Optional<Map.Entry<class_2338, PointOfInterest>> found = pointsOfInterest.entrySet().stream()
                .filter(e -> e.getValue().freeTickets > 0 && type.test(e.getValue().type)
                        && squaredDistance(e.getKey(), near) <= (double) radius * radius)
                .min(Comparator.comparingDouble(e -> squaredDistance(e.getKey(), near)));
        found.ifPresent(e -> e.getValue().freeTickets--);
        return found.map(Map.Entry::getKey);
    }

    private static double squaredDistance(class_2338 a, class_2338 b) {
        double dx = a.method_10263() - b.method_10263(), dy = a.method_10264() - b.method_10264(), dz = a.method_10260() - b.method_10260();
        return dx * dx + dy * dy + dz * dz;
    }

    /** The point-of-interest type at the position, if it is one (the game's getType). */
    public Optional<class_6880<class_4158>> standin$pointOfInterest(class_2338 pos) {
        return Optional.ofNullable(pointsOfInterest.get(pos)).map(poi -> poi.type);
    }

    /** The tick: time, due block ticks (if their block is still there), the entities, then the block entities. */
    public void method_18765(BooleanSupplier shouldKeepTicking) {
        // Only time, scheduled block ticks, entities and block entities advance here. Weather,
        // random ticks and fluid ticks are not run, unlike the game's tick.
        time++;
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) {
            ScheduledTick t = it.next();
            if (t.time <= time) {
                due.add(t);
                it.remove();
            }
        }
        for (ScheduledTick t : due) {
            class_2680 state = method_8320(t.pos);
            if (state.method_27852(t.block)) state.scheduledTick(this, t.pos, field_9229);
        }
        tickEntities();
        tickBlockEntities();
    }

    /** Queues a block tick, unless one for this block at this position is already pending. */
    @Override
    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        class_2338 p = pos.method_10062();
        for (ScheduledTick t : scheduledTicks) if (t.pos.equals(p) && t.block == block) return;
        scheduledTicks.add(new ScheduledTick(p, block, time + delay));
    }

    @Override
    public List<class_3222> method_18456() {
        return method_8390(class_3222.class, new class_238(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7), e -> true);
    }

    public class_1297 method_14190(UUID uuid) {
        for (class_1297 e : entities) if (e.method_5667().equals(uuid)) return e;
        return null;
    }

    /** Sends the block entity's update packet to every player in the world. */
    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        // The packet goes to every player in the world here, with no check of who can see the
        // chunk. The game sends block changes only to players tracking that chunk.
        class_2586 be = method_8321(pos);
        class_2596<class_2602> packet = be != null ? be.method_38235() : null;
        if (packet == null) return;
        for (class_3222 player : method_18456()) {
            if (player.field_13987 != null) player.field_13987.method_14364(packet);
        }
    }

    /** Records the particles the game would send to the players (returns how many players that is). */
    public <T extends class_2394> int method_14199(T effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Every player in the world is counted here, however far away. The game counts only the
        // players close enough to be sent the particles.
        addRecord(particles, new Particle(effect, x, y, z, count, dx, dy, dz, speed));
        return method_18456().size();
    }

    public void method_20290(int eventId, class_2338 pos, int data) {
        // Nothing is sent to players here; the event is only recorded.
        addRecord(worldEvents, new WorldEvent(eventId, pos.method_10062(), data));
    }

    /** An entity status goes to the entity's copy in the client world (the game's EntityStatusS2CPacket). */
    public void method_8421(class_1297 entity, byte status) {
        // This applies the status at once, with no packet, and only when this process's own client
        // world holds the entity.
        class_310 client = class_310.method_1551();
        class_638 world = client != null ? client.field_1687 : null;
        class_1297 copy = world != null ? world.method_8469(entity.method_5628()) : null;
        if (copy != null) copy.method_5711(status);
    }
}
