package net.minecraft;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.MinecraftServer;

/**
 * The stand-in's entity tracker (the game's EntityTrackerEntry and its spawn, move, velocity,
 * passenger, leash, tracked-data and destroy packets, without a network). After each server tick
 * it brings the client world's copies up to date with the server's entities, and copies the server
 * player onto the client's own player.
 */
public final class StandinEntityTracker {
    private StandinEntityTracker() {
    }

    /** One sync, at the end of the server tick; nothing happens without a client in a world. */
    public static void sync(MinecraftServer server) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1687 == null) return;
        class_638 clientWorld = client.field_1687;
        class_3218 serverWorld = server.method_3847(clientWorld.method_27983());
        if (serverWorld == null) return;
        Set<Integer> live = new HashSet<>();
        List<class_1297> entities = List.copyOf(serverWorld.standin$entities());
        // Every live server entity in the client's world is mirrored on every tick, whereas the
        // game's tracker covers only entities within tracking range of a player and sends moves at
        // each entity type's update interval.
        for (class_1297 entity : entities) {
            // Players are not mirrored: the local player is copied below; the stand-in has no other clients.
            if (entity instanceof class_1657 || entity.method_31481()) continue;
            live.add(entity.method_5628());
            class_1297 copy = clientWorld.method_8469(entity.method_5628());
            if (copy == null) spawn(entity, clientWorld);
            else update(entity, copy);
        }
        for (class_1297 entity : entities) {
            class_1297 copy = clientWorld.method_8469(entity.method_5628());
            if (copy != null && !entity.method_31481()) link(entity, copy, clientWorld);
        }
        for (class_1297 copy : List.copyOf(clientWorld.standin$entities())) {
            if (!(copy instanceof class_1657) && !live.contains(copy.method_5628())) copy.method_5650(class_1297.class_5529.field_26999);
        }
        // The game lets the client move its own player and corrects it from the server only at
        // times, while here the server player's state overwrites the client player on every tick.
        class_746 player = client.field_1724;
        class_3222 serverPlayer = player == null ? null : server.method_3760().method_14602(player.method_5667());
        if (serverPlayer != null) copyPlayer(serverPlayer, player, client);
    }

    /** A new client copy: same type, id and uuid, where the server entity is, with all its tracked data. */
    private static void spawn(class_1297 entity, class_638 world) {
        class_1297 copy = entity.method_5864().method_5883(world);
        if (copy == null) return;
        copy.method_5838(entity.method_5628());
        copy.method_5826(entity.method_5667());
        copy.standin$onSpawnData(entity.standin$spawnData());
        copy.method_5808(entity.method_23317(), entity.method_23318(), entity.method_23321(), entity.method_36454(), entity.method_36455());
        copy.standin$synced = position(entity);
        copy.method_18799(entity.method_18798());
        copy.method_24830(entity.method_24828());
        copy.method_5841().standin$apply(entity.method_5841().standin$takeChanges(true));
        world.method_8649(copy);
    }

    /** Moves (through the copy's own updateTrackedPositionAndAngles), velocity, ground, changed data. */
    private static void update(class_1297 entity, class_1297 copy) {
        double[] now = position(entity);
        if (!java.util.Arrays.equals(now, copy.standin$synced)) {
            copy.standin$synced = now;
            copy.method_5759(now[0], now[1], now[2], (float) now[3], (float) now[4], 3);
        }
        if (!copy.method_18798().equals(entity.method_18798())) copy.method_18799(entity.method_18798());
        copy.method_24830(entity.method_24828());
        List<class_2945.Change> changes = entity.method_5841().standin$takeChanges(false);
        if (!changes.isEmpty()) copy.method_5841().standin$apply(changes);
    }

    private static double[] position(class_1297 entity) {
        return new double[] {entity.method_23317(), entity.method_23318(), entity.method_23321(), entity.method_36454(), entity.method_36455()};
    }

    /** The copy rides the copy of the server entity's vehicle and is leashed to the copy of its holder. */
    private static void link(class_1297 entity, class_1297 copy, class_638 world) {
        class_1297 vehicle = entity.method_5854() == null ? null : world.method_8469(entity.method_5854().method_5628());
        if (vehicle != copy.method_5854()) {
            if (vehicle == null) copy.method_5848();
            else copy.method_5873(vehicle, true);
        }
        if (entity instanceof class_9817 leashable && copy instanceof class_9817 leashed) {
            class_1297 holder = leashable.method_60952() == null ? null : world.method_8469(leashable.method_60952().method_5628());
            if (holder != leashed.method_60952()) {
                if (holder == null) leashed.method_5932(false, false);
                else leashed.method_60964(holder, false);
            }
        }
    }

    /** The client's own player takes the server player's position, rotation, inventory, tags and state. */
    private static void copyPlayer(class_3222 from, class_746 to, class_310 client) {
        to.standin$copyFrom(from);
        if (client.field_1761 != null) client.field_1761.method_2907(from.field_13974.method_14257());
        link(from, to, client.field_1687);
    }
}
