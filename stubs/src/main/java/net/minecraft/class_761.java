package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's WorldRenderer: draws each client entity through its registered renderer
 * and each block entity through its renderer, into the frame's vertex recorder, telling it which
 * one draws.
 */
public class class_761 {
    private final class_310 client;
    private final Map<class_1299<?>, class_897<?>> entityRenderers = new HashMap<>();
    private final Map<class_2591<?>, class_827<?>> blockEntityRenderers = new HashMap<>();
    /** The entities that were drawn (or would be, where no renderer is registered) in the last frame. */
    public final List<class_1297> renderedEntities = new ArrayList<>();

    public class_761(class_310 client) {
        this.client = client;
    }

    @SuppressWarnings("unchecked")
    private <T extends class_1297> class_897<T> renderer(T entity) {
        return (class_897<T>) entityRenderers.computeIfAbsent(entity.method_5864(), type -> {
            class_5617<?> factory = class_5619.FACTORIES.get(type);
            return factory == null ? null
                    : factory.create(new class_5617.class_5618(client.itemRenderer, client.field_1772));
        });
    }

    @SuppressWarnings("unchecked")
    private <T extends class_2586> class_827<T> renderer(T blockEntity) {
        return (class_827<T>) blockEntityRenderers.computeIfAbsent(blockEntity.method_11017(), type -> {
            class_5614<?> factory = class_5616.FACTORIES.get(type);
            return factory == null ? null : factory.create(new class_5614.class_5615(client.field_1772));
        });
    }

    /**
     * The game's frame render also draws terrain, sky, weather and particles; this stub draws only
     * entities and block entities.
     */
    public void method_22710(class_9779 tickCounter, class_4184 camera, class_4604 frustum, class_4597 vertexConsumers) {
        class_638 world = client.field_1687;
        float tickDelta = tickCounter.method_60637(false);
        class_243 cam = camera.method_19326();
        class_4587 matrices = new class_4587();
        renderedEntities.clear();
        for (class_1297 entity : world.method_18112()) {
            class_897<class_1297> renderer = renderer(entity);
            boolean visible = renderer != null
                    ? renderer.method_3933(entity, frustum, cam.field_1352, cam.field_1351, cam.field_1350)
                    : frustum.method_23093(entity.method_5830());
            if (!visible) continue;
            // The camera's own entity is hidden in first person (unless asleep), and the local
            // player is hidden while another entity is the camera.
            if (entity == camera.method_19331() && !camera.method_19333()
                    && !(camera.method_19331() instanceof class_1309
                    && ((class_1309) camera.method_19331()).method_6113())
                    || entity instanceof class_746 && camera.method_19331() != entity) {
                continue;
            }
            renderedEntities.add(entity);
            if (renderer == null) continue;
            vertexConsumers.standin$begin("entity " + class_7923.field_41177.method_10221(entity.method_5864())
                    + at(entity.method_24515()));
            class_243 pos = entity.method_30950(tickDelta);
            matrices.method_22903();
            matrices.method_22904(pos.field_1352 - cam.field_1352, pos.field_1351 - cam.field_1351,
                    pos.field_1350 - cam.field_1350);
            renderer.method_3936(entity, entity.method_36454(), tickDelta, matrices, vertexConsumers,
                    light(world, entity.method_24515()));
            matrices.method_22909();
        }
        for (class_2586 blockEntity : world.standin$blockEntities()) {
            class_827<class_2586> renderer = renderer(blockEntity);
            if (renderer == null) continue;
            class_2338 pos = blockEntity.method_11016();
            // There is no distance test here; the game also skips a block entity that lies beyond
            // its renderer's render distance.
            if (!renderer.method_3563(blockEntity) && !frustum.method_23093(new class_238(pos))) continue;
            vertexConsumers.standin$begin("block entity "
                    + class_7923.field_41181.method_10221(blockEntity.method_11017()) + at(pos));
            matrices.method_22903();
            matrices.method_22904(pos.method_10263() - cam.field_1352, pos.method_10264() - cam.field_1351,
                    pos.method_10260() - cam.field_1350);
            renderer.method_3569(blockEntity, tickDelta, matrices, vertexConsumers, light(world, pos),
                    class_4608.field_21444);
            matrices.method_22909();
        }
        vertexConsumers.standin$begin(null);
    }

    private static String at(class_2338 pos) {
        return " at " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260();
    }

    static int light(class_1937 world, class_2338 pos) {
        return class_765.method_23687(world.method_8314(class_1944.field_9282, pos),
                world.method_8314(class_1944.field_9284, pos));
    }
}
