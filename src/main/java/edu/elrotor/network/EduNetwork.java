package edu.elrotor.network;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Edu chemistry's network abstraction: replaceable functions that wrap a
 * {@link CustomPacketPayload} into a packet for either direction, plus a
 * client-side payload handler.
 */
public final class EduNetwork {

    // By default a payload is wrapped as-is in the vanilla custom payload packet.
    public static Function<CustomPacketPayload, Packet<?>> toClient =
        ClientboundCustomPayloadPacket::new;
    /**
     * The server direction has the same default. Reassigning either field changes how every
     * payload in that direction is wrapped.
     */
    public static Function<CustomPacketPayload, Packet<?>> toServer =
        ServerboundCustomPayloadPacket::new;
    /** Client-side dispatch; a no-op until assigned. */
    public static Consumer<CustomPacketPayload> clientHandler = payload -> {};

    private EduNetwork() {}
}
