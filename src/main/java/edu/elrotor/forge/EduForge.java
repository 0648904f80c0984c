/*
 * Forge entry point that connects the shared mod code to the Forge loader. The constructor marks
 * the loader as Forge and sends registry and common-setup events to EduRegistration. It builds one
 * bidirectional play channel that carries CodePayload, and it stores packet builders for that
 * channel in EduNetwork, so shared code can send packets without knowing Forge. Client-only wiring
 * is handed to EduForgeClient.
 */
package edu.elrotor.forge;

import edu.elrotor.EduMod;
import edu.elrotor.code.CodeConnection;
import edu.elrotor.code.CodePayload;
import edu.elrotor.network.EduNetwork;
import edu.elrotor.registry.EduRegistration;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.Channel;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.RegisterEvent;

@Mod(EduMod.MOD_ID)
public final class EduForge {
    /**
     * Wraps the shared payload codec's encode and decode as a StreamCodec over
     * RegistryFriendlyByteBuf, the buffer type the play channel works with.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, CodePayload> CODE_CODEC = StreamCodec.of(
            CodePayload.CODEC::encode,
            CodePayload.CODEC::decode);

    public EduForge(FMLJavaModLoadingContext context) {
        EduMod.loader = EduMod.Loader.FORGE;
        BusGroup bus = context.getModBusGroup();
        // Each RegisterEvent supplies its registry key, and EduRegistration chooses what to
        // register for that key.
        RegisterEvent.getBus(bus).addListener(evt -> EduRegistration.register(evt.getRegistryKey()));
        // Common setup fires after the registry events, so checkDone runs once registration should
        // be complete.
        FMLCommonSetupEvent.getBus(bus).addListener(evt -> EduRegistration.checkDone());

        Channel channel = ChannelBuilder.named(EduMod.id("main")).networkProtocolVersion(1)
                .payloadChannel().play().bidirectional()
                .addMain(CodePayload.TYPE, CODE_CODEC, (payload, ctx) -> {
                    // On the client, the payload goes straight to clientHandler without
                    // enqueueWork.
                    if (ctx.isClientSide()) {
                        EduNetwork.clientHandler.accept(payload);
                    } else if (ctx.getSender() != null) {
                        // Only messages with a sending player reach the server side; others are
                        // dropped. They run on the server thread, as the world and player are
                        // touched there.
                        ctx.enqueueWork(() -> CodeConnection.receive(ctx.getSender(), payload.json()));
                    }
                })
        .build();
        // Shared code sends through these builders, so they are set here in the constructor before
        // any sending happens.
        EduNetwork.toClient = payload -> NetworkDirection.PLAY_TO_CLIENT.buildPacket(channel, payload);
        EduNetwork.toServer = payload -> NetworkDirection.PLAY_TO_SERVER.buildPacket(channel, payload);

        // EduForgeClient is only referenced inside this check, which keeps client classes from
        // loading on a dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            EduForgeClient.init(bus);
        }
    }
}
