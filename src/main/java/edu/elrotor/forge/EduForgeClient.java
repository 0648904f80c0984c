/*
 * Client-only Forge setup that adapts Forge's registration hooks to the EduClient interfaces. The
 * renderer adapter passes entity and block-entity renderers to Forge's RegisterRenderers event
 * when Forge posts it. During client setup, a queued task registers menu screens through
 * MenuScreens and then calls EduClient.init.
 */
package edu.elrotor.forge;

import edu.elrotor.client.EduClient;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

final class EduForgeClient {
    /**
     * Static-only holder, so it is never instantiated.
     */
    private EduForgeClient() {
    }

    static void init(BusGroup bus) {
        // Listens on the mod bus group it was passed, where Forge posts this event. Shared code
        // supplies the entity and block-entity renderers through this adapter.
        EntityRenderersEvent.RegisterRenderers.getBus(bus).addListener(evt -> EduClient.registerRenderers(new EduClient.Renderers() {
            @Override
            public <T extends Entity> void entity(EntityType<? extends T> type,
                                                  EntityRendererProvider<T> factory) {
                // Passes the type and factory to Forge unchanged. The same is done for block
                // entities below.
                evt.registerEntityRenderer(type, factory);
            }

            @Override
            public <T extends BlockEntity, S extends BlockEntityRenderState> void blockEntity(
                    BlockEntityType<? extends T> type, BlockEntityRendererProvider<T, S> factory) {
                evt.registerBlockEntityRenderer(type, factory);
            }
        }));

        // Client setup listeners may run off the main thread, so enqueueWork defers screen
        // registration and init to it.
        FMLClientSetupEvent.getBus(bus).addListener(evt -> evt.enqueueWork(() -> {
            EduClient.registerScreens(new EduClient.Screens() {
                @Override
                public <M extends AbstractContainerMenu> void screen(MenuType<M> type,
                                                                     EduClient.ScreenFactory<M> factory) {
                    // Converts EduClient.ScreenFactory into the constructor-shaped factory
                    // MenuScreens expects by passing menu, inventory and title straight through.
                    MenuScreens.register(type, (menu, inventory, title) -> factory.create(menu, inventory, title));
                }
            });
            // Runs in the same queued task, after every screen has been registered.
            EduClient.init();
        }));
    }
}
