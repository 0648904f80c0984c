/*
 * Catches CodePayload packets at the server game packet listener and queues CodeConnection.receive
 * with the sending player and the payload's JSON on the server; other payloads keep normal
 * handling.
 */
package edu.elrotor.fabric.mixin;

import edu.elrotor.code.CodeConnection;
import edu.elrotor.code.CodePayload;

import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerGamePacketListenerImpl.class)
public abstract class ServerPayloadMixin {
    /**
     * Shadow of the listener's own player field, the player this connection belongs to.
     */
    @Shadow public ServerPlayer player;

    @Inject(method = "handleCustomPayload", at = @At("HEAD"), cancellable = true)
    private void edu$codeBuilder(ServerboundCustomPayloadPacket packet, CallbackInfo info) {
        if (packet.payload() instanceof CodePayload payload) {
            // Captured in a local so the deferred task uses this player rather than reading the
            // field later.
            ServerPlayer player = this.player;
            // execute queues the work on the server's executor, so receive runs there and not
            // directly in this handler call.
            player.level().getServer().execute(() -> CodeConnection.receive(player, payload.json()));
            info.cancel();
        }
    }
}
