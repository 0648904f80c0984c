package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.MinecraftServer;

/** Stand-in for the game's PlayerManager: the joined players. */
public class class_3324 {
    private final MinecraftServer field_14360;
    private final List<class_3222> players = new CopyOnWriteArrayList<>();
    /** The data of players who left (the game keeps it in the world's playerdata folder). */
    private final Map<UUID, class_2487> saved = new HashMap<>();

    public class_3324(MinecraftServer server) {
        this.field_14360 = server;
    }

    /** onPlayerConnect: loads the data it left with, gives the player its network handler, tells the client, adds it to the list and world. */
    public void method_14570(class_2535 connection, class_3222 player, class_8792 clientData) {
        class_3218 world = player.method_51469();
        class_2487 data = saved.get(player.method_5667());
        if (data != null) player.method_5651(data);
        class_3244 handler = new class_3244(field_14360, connection, player, clientData);
        handler.method_14364(new class_2678(player.method_5628(), world.method_27983()));
        // Other clients are not told of the join, whereas the game broadcasts the new player list
        // entry and a join message.
        players.add(player);
        world.method_8649(player);
    }

    /** remove: a player leaves; its data is kept for its next join and it leaves the world. */
    public void method_14611(class_3222 player) {
        saved.put(player.method_5667(), player.method_5647(new class_2487()));
        // No player-list removal is sent to the remaining clients, as the game does.
        players.remove(player);
        player.method_5650(class_1297.class_5529.field_27002);
    }

    /** getPlayerList */
    public List<class_3222> method_14571() {
        return players;
    }

    /** getPlayer(uuid) */
    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : players) {
            if (player.method_5667().equals(uuid)) return player;
        }
        return null;
    }

    /** sendToAll */
    public void method_14581(class_2596<?> packet) {
        for (class_3222 player : players) {
            player.field_13987.method_14364(packet);
        }
    }
}
