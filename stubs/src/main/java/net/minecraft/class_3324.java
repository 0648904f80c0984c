package net.minecraft;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.MinecraftServer;

/** Stand-in for the game's PlayerManager: the joined players. */
public class class_3324 {
    private final MinecraftServer field_14360;
    private final List<class_3222> players = new CopyOnWriteArrayList<>();

    public class_3324(MinecraftServer server) {
        this.field_14360 = server;
    }

    /** onPlayerConnect: gives the player its network handler, tells the client, adds it to the list and world. */
    public void method_14570(class_2535 connection, class_3222 player, class_8792 clientData) {
        class_3218 world = player.method_51469();
        class_3244 handler = new class_3244(field_14360, connection, player, clientData);
        handler.method_14364(new class_2678(player.method_5628(), world.method_27983()));
        players.add(player);
        world.method_8649(player);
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
