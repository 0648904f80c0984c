/*
 * Intercepts custom payloads that reach the client packet listener: a CodePayload is handed to the
 * network's client handler instead of normal handling, while every other payload passes through
 * untouched.
 */
package edu.elrotor.fabric.mixin;

import edu.elrotor.code.CodePayload;
import edu.elrotor.network.EduNetwork;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPacketListener.class)
public abstract class ClientPayloadMixin {
    @Inject(method = "handleCustomPayload", at = @At("HEAD"), cancellable = true)
    private void edu$payload(CustomPacketPayload payload, CallbackInfo info) {
        if (payload instanceof CodePayload) {
            EduNetwork.clientHandler.accept(payload);
            // Cancelling stops the listener's own custom-payload handling from also processing
            // this payload.
            info.cancel();
        }
    }
}
