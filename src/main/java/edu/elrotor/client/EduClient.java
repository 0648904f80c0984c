/*
 * Registers client-side pieces at mod startup: menu screens, entity and block-entity renderers,
 * render layers for blocks listed in a bundled JSON table, and balloon item tints.
 * onInitializeClient reads the layer table first, then registers screens and renderers through
 * three generic helpers that forward to the game's registries, and finally assigns lambdas to
 * static hook fields in common classes. Those hooks let common code request a picture or open a
 * client screen when it calls them. registerItemColors is separate and uses the color registry its
 * caller passes in.
 */
package edu.elrotor.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import edu.elrotor.client.photo.PictureTaker;
import edu.elrotor.item.BalloonItem;
import edu.elrotor.registry.EduBlockEntities;
import edu.elrotor.registry.EduEntities;
import edu.elrotor.registry.EduMenus;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_325;
import net.minecraft.class_3917;
import net.minecraft.class_3929;
import net.minecraft.class_3936;
import net.minecraft.class_437;
import net.minecraft.class_4696;
import net.minecraft.class_5614;
import net.minecraft.class_5616;
import net.minecraft.class_5617;
import net.minecraft.class_5619;
import net.minecraft.class_7923;
import net.minecraft.class_953;
import net.minecraft.class_956;

/** Client-side wiring: screens, renderers, item colors. */
public class EduClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Any read or parse failure is caught inside this call, so a missing or broken table only
        // logs and the registrations below still run.
        registerRenderLayers();
        registerScreen(EduMenus.ELEMENT_CONSTRUCTOR, ElementConstructorScreen::new);
        registerScreen(EduMenus.COMPOUND_CREATOR, CompoundCreatorScreen::new);
        registerScreen(EduMenus.LAB_TABLE, LabTableScreen::new);
        registerScreen(EduMenus.MATERIAL_REDUCER, MaterialReducerScreen::new);
        registerRenderer(EduEntities.BALLOON, BalloonRenderer::new);
        registerRenderer(EduEntities.ICE_BOMB, class_953::new);
        registerRenderer(EduEntities.UNDERWATER_TNT, class_956::new);
        registerBlockEntityRenderer(EduBlockEntities.CHALKBOARD, ChalkboardRenderer::new);
        registerRenderer(EduEntities.NPC, NpcRenderer::new);
        registerRenderer(EduEntities.TRIPOD_CAMERA, TripodCameraRenderer::new);
        registerRenderer(EduEntities.AGENT, AgentRenderer::new);

        // Late-bound links to the picture taker and screens that common code can't see directly.
        edu.elrotor.photo.PhotoHooks.takePicture = (front, request) -> PictureTaker.request(front, request);
        // Each hook builds a fresh screen only when it is invoked, so nothing is created during
        // startup.
        edu.elrotor.item.GuideBookItem.open = () -> class_310.method_1551()
                .method_1507(new GuideBookScreen());
        edu.elrotor.photo.PhotoHooks.openPortfolio = () -> class_310.method_1551()
                .method_1507(new edu.elrotor.client.photo.PortfolioScreen());
        edu.elrotor.photo.PhotoHooks.viewPhoto = photo -> class_310.method_1551()
                .method_1507(new edu.elrotor.client.photo.PhotoViewScreen(photo));
        edu.elrotor.entity.NpcEntity.openScreen = npc -> class_310.method_1551()
                .method_1507(new NpcDialogScreen(npc));
        edu.elrotor.block.ChalkboardBlock.openEditor = board -> class_310.method_1551()
                .method_1507(new ChalkboardScreen(board));
    }

    /**
     * Reads the render layer of our see-through blocks from a bundled table: "translucent" gets the
     * translucent layer, anything else the cutout layer.
     */
    private static void registerRenderLayers() {
        // Try-with-resources closes the stream on every path, including when parsing throws.
        try (InputStream in = EduClient.class.getResourceAsStream("/assets/edu/render_layers.json")) {
            if (in == null) return; // no file: no layers are set
            JsonObject table = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject();
            for (var entry : table.entrySet()) {
                // Each key must parse as an identifier; a badly formed key throws and is caught
                // below.
                class_2248 block = class_7923.field_41175.method_10223(
                        class_2960.method_60654(entry.getKey()));
                // Only the exact string "translucent" picks the translucent layer; for example,
                // "cutout" or "Translucent" both fall to the cutout layer.
                class_1921 layer = entry.getValue().getAsString().equals("translucent")
                        ? class_1921.method_23583() : class_1921.method_23581();
                class_4696.field_21469.put(block, layer);
            }
        } catch (IOException | RuntimeException e) {
            // A failure partway through leaves earlier entries in the layer map and skips the
            // rest. A non-string value, for instance, makes getAsString throw a RuntimeException.
            edu.elrotor.EduMod.LOG.warn("Couldn't read the see-through block list", e);
        }
    }

    /** Balloon tint: tintindex 0 gets the item's color, everything else plain. */
    public static void registerItemColors(class_325 colors) {
        // Scans every registered item; only BalloonItem instances get a color provider.
        for (class_1792 item : class_7923.field_41178) {
            if (item instanceof BalloonItem balloon) {
                // OR-ing in 0xFF000000 forces full alpha, so a color 0x3AB3DA becomes 0xFF3AB3DA.
                // The result is computed once per item and captured by the lambda.
                int rgb = balloon.color().method_7787() | 0xFF000000;
                // -1 is 0xFFFFFFFF, so layers other than tint index 0 draw untinted.
                colors.method_1708((stack, tintIndex) -> tintIndex == 0 ? rgb : -1, item);
            }
        }
    }

    /**
     * The wildcard lets a factory written for T serve an entity type declared for a subtype of T.
     */
    private static <T extends class_1297> void registerRenderer(
            class_1299<? extends T> type, class_5617<T> factory) {
        class_5619.method_32173(type, factory);
    }

    private static <T extends class_2586> void registerBlockEntityRenderer(
            class_2591<? extends T> type, class_5614<T> factory) {
        class_5616.method_32144(type, factory);
    }

    /**
     * U must satisfy both bounds so the factory's screen matches what method_17542 accepts for
     * menu type M.
     */
    private static <M extends class_1703, U extends class_437 & class_3936<M>>
            void registerScreen(class_3917<M> menu, class_3929.class_3930<M, U> factory) {
        class_3929.method_17542(menu, factory);
    }
}
