/*
 * Connects the shared client code to NeoForge's client events. Incoming code payloads go to the
 * network's client handler. The screen and renderer adapters let EduClient register through
 * loader-neutral interfaces, and each adapter passes its calls straight to the NeoForge event.
 * Client initialisation itself is queued onto the main thread during client setup.
 */
package edu.elrotor.neoforge;

import edu.elrotor.client.EduClient;
import edu.elrotor.code.CodePayload;
import edu.elrotor.network.EduNetwork;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.HandlerThread;

/** Client-mod-bus wiring: packet receiver, menu screens, renderers and client setup. */
final class EduNeoForgeClient {
    /**
     * Holds only static wiring, so it is never instantiated.
     */
    private EduNeoForgeClient() {
    }

    /**
     * Called from the mod constructor only when the distribution is the client.
     */
    static void init(IEventBus bus) {
        bus.addListener((RegisterClientPayloadHandlersEvent event) -> {
            // The lambda reads EduNetwork.clientHandler at each packet rather than at
            // registration, so whatever consumer is assigned when a packet arrives gets the
            // payload, on the main thread.
            event.register(CodePayload.TYPE, HandlerThread.MAIN,
                (payload, ctx) -> EduNetwork.clientHandler.accept(payload));
        });
        // Menu-screen registration via the shared client seam.
        bus.addListener((RegisterMenuScreensEvent event) -> EduClient.registerScreens(new EduClient.Screens() {
            @SuppressWarnings("unchecked")
            @Override
            public <M extends AbstractContainerMenu> void screen(
                    MenuType<M> type, EduClient.ScreenFactory<M> factory) {
                // The explicit type arguments fix the screen type as AbstractContainerScreen of M,
                // and the lambda adapts NeoForge's (menu, inventory, title) constructor shape to
                // the shared factory.
                event.<M, net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<M>>register(
                        type, (menu, inv, title) -> factory.create(menu, inv, title));
            }
        }));
        // Entity/block-entity renderer registration via the shared client seam.
        bus.addListener((EntityRenderersEvent.RegisterRenderers event) -> EduClient.registerRenderers(new EduClient.Renderers() {
            @Override
            public <T extends Entity> void entity(
                    EntityType<? extends T> type,
                    EntityRendererProvider<T> provider) {
                // Passes the call on unchanged; the wildcard entity type lets a renderer built for
                // T serve an entity type of any subtype.
                event.registerEntityRenderer(type, provider);
            }

            @Override
            public <T extends BlockEntity,
                    S extends BlockEntityRenderState>
                    void blockEntity(
                            BlockEntityType<? extends T> type,
                            BlockEntityRendererProvider<T, S>
                                    provider) {
                // S is the render-state type the provider produces; it is passed through to
                // NeoForge as given.
                event.registerBlockEntityRenderer(type, provider);
            }
        }));
        // FMLClientSetupEvent runs in parallel, so defer client init to the main thread via
        // enqueueWork.
        bus.addListener((FMLClientSetupEvent event) -> event.enqueueWork(EduClient::init));
    }
}
