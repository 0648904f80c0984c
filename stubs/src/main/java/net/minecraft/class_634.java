package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.mojang.authlib.GameProfile;

/**
 * Stand-in for the game's ClientPlayNetworkHandler. A handler without a client (an extra player
 * with no game window) only records what it receives.
 */
public class class_634 implements class_2602 {
    private final class_310 client;
    private final class_2535 connection;
    private final GameProfile profile;
    private class_638 world;
    /** Received chat and action-bar lines, "[chat] text" / "[actionbar] text", for the harness. */
    public final List<String> messages = new CopyOnWriteArrayList<>();

    public class_634(class_310 client, class_2535 connection, GameProfile profile) {
        this.client = client;
        this.connection = connection;
        this.profile = profile;
        connection.setListener(this);
    }

    public GameProfile profile() {
        return profile;
    }

    /** Handles the packets the server sent since the last client tick. */
    public void handlePackets() {
        connection.handlePackets();
    }

    /** sendPacket */
    public void method_52787(class_2596<?> packet) {
        connection.send(packet);
    }

    /** onGameJoin: makes the client world, the interaction manager and the client's own player. */
    @Override
    public void method_11120(class_2678 packet) {
        if (client == null) return;
        world = new class_638(this, packet.dimension());
        class_746 player = new class_746(client, world, this);
        player.method_5838(packet.playerEntityId());
        world.method_8649(player);
        client.field_1761 = new class_636(client, this);
        client.field_1687 = world;
        client.field_1724 = player;
        client.method_1504(player);
    }

    /** onCustomPayload: the game ignores payloads it has no handler for. */
    @Override
    public void method_11152(class_8710 payload) {
    }

    /** onBlockEntityUpdate: the client world's own block entity reads the sent nbt. */
    @Override
    public void method_11094(class_2622 packet) {
        if (world == null) return;
        class_2586 blockEntity = world.method_8321(packet.pos());
        // An empty nbt is read too; the game's handler reads only non-empty nbt.
        if (blockEntity != null && blockEntity.method_11017() == packet.type()) {
            blockEntity.method_58690(packet.nbt(), world.method_30349());
        }
    }

    /** onGameMessage */
    @Override
    public void onGameMessage(class_7439 packet) {
        // Only recorded; the game shows it through its message handler.
        messages.add((packet.overlay() ? "[actionbar] " : "[chat] ") + packet.content().getString());
    }

    /** The server opened a menu: the client makes its own handler and screen. */
    @Override
    public void onOpenScreen(class_3944 packet) {
        if (client == null) return;
        class_3929.method_17541(packet.type(), client, packet.syncId(), packet.name());
    }

    /** onCloseScreen: the client's player closes its screen and menu (without telling the server back). */
    @Override
    public void method_11102(class_2645 packet) {
        if (client == null || client.field_1724 == null) return;
        client.field_1724.method_3137();
    }

    @Override
    public void onScreenHandlerSlotUpdate(class_2653 packet) {
        if (client == null || client.field_1724 == null) return;
        class_1703 handler = client.field_1724.field_7512;
        // Sync id -2 is dropped, and id 0 hotbar slots change only while that menu is open; the
        // game writes both to the player's inventory.
        if (packet.syncId() == -1) {
            handler.method_34254(packet.stack());
        } else if (handler.field_7763 == packet.syncId()) {
            handler.method_7619(packet.slot(), 0, packet.stack()); // the stand-in keeps no revisions
        }
    }

    @Override
    public void onScreenHandlerPropertyUpdate(class_2651 packet) {
        if (client == null || client.field_1724 == null) return;
        class_1703 handler = client.field_1724.field_7512;
        if (handler.field_7763 == packet.syncId()) {
            handler.method_7606(packet.propertyId(), packet.value());
        }
    }

    /** onSetTradeOffers: the offers go to the open merchant menu. */
    @Override
    public void method_17586(class_3943 packet) {
        if (client == null || client.field_1724 == null) return;
        if (client.field_1724.field_7512 instanceof class_1728 handler && handler.field_7763 == packet.method_17589()) {
            // Only the offers arrive; the game's handler also passes experience, level progress
            // and flags.
            handler.method_17437(packet.method_17590());
        }
    }
}
