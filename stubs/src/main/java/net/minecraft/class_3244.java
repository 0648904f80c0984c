package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Stand-in for the game's ServerPlayNetworkHandler: the server's listener for one player's packets. */
public class class_3244 implements class_1703.Syncer {
    private static final Logger LOG = LoggerFactory.getLogger("ServerPlayNetworkHandler");
    private static final int MAX_SIGN_LINE = 384;

    private final MinecraftServer server;
    private final class_2535 connection;
    public class_3222 field_14140;

    public class_3244(MinecraftServer server, class_2535 connection, class_3222 player, class_8792 clientData) {
        this.server = server;
        this.connection = connection;
        this.field_14140 = player;
        player.field_13987 = this;
        connection.setListener(this);
    }

    /** Handles the packets the client sent since the last server tick. */
    public void handlePackets() {
        connection.handlePackets();
    }

    /** sendPacket */
    public void method_14364(class_2596<?> packet) {
        connection.send(packet);
    }

    /** A chat or action-bar message for this player's client. */
    public void sendMessage(class_2561 text, boolean overlay) {
        method_14364(new class_7439(text, overlay));
    }

    /** Opens a menu's screen on the client (after the server set the player's field_7512 to it). */
    public void openScreen(class_1703 handler, class_2561 title) {
        method_14364(new class_3944(handler.field_7763, handler.method_17358(), title));
    }

    /** Menu sync (class_1703.Syncer, set on the server handler): queued to the client's handler. */
    @Override
    public void slot(class_1703 handler, int slot, class_1799 stack) {
        // The packet carries no revision number, unlike the game's slot update, which also sends
        // the handler's next revision.
        method_14364(new class_2653(handler.field_7763, slot, stack));
    }

    @Override
    public void property(class_1703 handler, int index, int value) {
        method_14364(new class_2651(handler.field_7763, index, value));
    }

    @Override
    public void cursor(class_1703 handler, class_1799 stack) {
        method_14364(new class_2653(-1, -1, stack));
    }

    /** onCustomPayload: the game ignores payloads it has no handler for. */
    public void method_52392(class_2817 packet) {
    }

    /** onUpdateSign: strips formatting codes, wraps the 4 lines as FilteredMessages (no filter here). */
    public void onUpdateSign(class_2877 packet) {
        List<class_5837> lines = new ArrayList<>(4);
        for (String line : packet.method_12508()) {
            if (line.length() > MAX_SIGN_LINE) {
                // The game fails to decode such a packet and drops the connection; the stand-in drops the packet.
                LOG.warn("Sign update line of {} characters from {} is longer than {}; dropped",
                        line.length(), field_14140.method_5477().getString(), MAX_SIGN_LINE);
                return;
            }
            lines.add(new class_5837(line.replaceAll("(?i)\u00a7[0-9a-fk-or]", "")));
        }
        method_31282(packet, lines);
    }

    /** onSignUpdate: the stand-in has no sign block entities, so nothing else takes the lines. */
    private void method_31282(class_2877 packet, List<class_5837> lines) {
    }

    /** onCommandExecution: runs the typed command as this player. */
    public void method_44155(class_7471 packet) {
        // The command runs at once on the calling thread, whereas the game first moves the packet
        // to the server thread.
        server.method_3734().method_44252(field_14140.method_5671(), packet.method_44862());
    }

    /** onMerchantTradeSelect: the open merchant menu takes the picked offer and fills its costs. */
    public void onMerchantTradeSelect(class_2863 packet) {
        if (field_14140.field_7512 instanceof class_1728 handler && handler.method_7597(field_14140)) {
            handler.method_7650(packet.tradeId());
            handler.method_20215(packet.tradeId());
        }
    }

    /** onUpdateCommandBlock: the stand-in has no command blocks to update. */
    public void method_12077(class_2870 packet) {
    }

    /** onUpdateCommandBlockMinecart: the stand-in has no command block minecarts. */
    public void method_12049(class_2871 packet) {
    }
}
