/*
 * Boots the mod under NeoForge: the constructor records the loader, then hooks registry filling, a
 * completion check, payload registration and, on the client only, the client-side wiring onto the
 * mod event bus.
 */
package edu.elrotor.neoforge;

import edu.elrotor.EduMod;
import edu.elrotor.code.CodeConnection;
import edu.elrotor.code.CodePayload;
import edu.elrotor.registry.EduRegistration;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.HandlerThread;
import net.neoforged.neoforge.registries.RegisterEvent;

/** NeoForge's entry point: wires registration and networking onto the mod bus. */
@Mod(EduMod.MOD_ID)
public final class EduNeoForge {
    public EduNeoForge(IEventBus bus, Dist dist) {
        EduMod.loader = EduMod.Loader.NEOFORGE;

        // Register content as each registry is opened.
        bus.addListener((RegisterEvent event) -> EduRegistration.register(event.getRegistryKey()));
        // Runs when common setup starts, which comes after the registry events, so the check sees
        // every registration pass.
        bus.addListener((FMLCommonSetupEvent event) -> EduRegistration.checkDone());

        bus.addListener(EduNeoForge::registerPayloads);
        if (dist == Dist.CLIENT) EduNeoForgeClient.init(bus);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Handlers for this registrar run on the main game thread, not the network thread.
        var registrar = event.registrar("1").executesOn(HandlerThread.MAIN);
        registrar.playBidirectional(CodePayload.TYPE, CodePayload.CODEC,
                (payload, ctx) -> {
                    // Only a server-side player passes this test, so this shared handler acts only
                    // on packets sent to the server; receipt on the client is registered in
                    // EduNeoForgeClient.
                    if (ctx.player() instanceof ServerPlayer player) {
                        CodeConnection.receive(player, payload.json());
                    }
                });
    }
}
