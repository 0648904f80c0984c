package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's ClientWorld. Its blocks are the integrated server's world of the same key
 * (the same storage object: the stand-in's chunk sync); its block entities and entities are its own.
 */
public class class_638 extends class_1937 {
    private final class_3218 serverWorld;
    /** The client's own predicted changes (the game's client-side prediction), kept until the next client tick. */
    private final Map<class_2338, class_2680> predicted = new HashMap<>();

    public class_638(class_634 handler, class_5321<class_1937> key) {
        this(class_310.method_1551().method_1576().method_3847(key), key);
    }

    private class_638(class_3218 serverWorld, class_5321<class_1937> key) {
        super(key, true, serverWorld.standin$chunks());
        this.serverWorld = serverWorld;
    }

    @Override
    public net.minecraft.server.MinecraftServer method_8503() { return null; }

    @Override
    public class_5455 method_30349() { return serverWorld.method_30349(); }

    /** Recipes are not synced in the stand-in: the client reads the server's manager. */
    public class_1863 method_8433() { return serverWorld.method_8433(); }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = predicted.get(pos);
        return state != null ? state : super.method_8320(pos);
    }

    /** A change made on the client side stays a prediction; the server's own change is what the storage keeps. */
    @Override
    protected void storeState(class_2338 pos, class_2680 state) {
        predicted.put(pos, state);
    }

    /**
     * The client's own block entity for the block there, made when first asked for (as chunk data
     * would bring it) and loaded with the server's initial chunk data for it; dropped when the block changed.
     */
    @Override
    public class_2586 method_8321(class_2338 pos) {
        class_2680 state = method_8320(pos);
        class_2586 be = blockEntities.get(pos);
        if (be == null || be.method_11010() != state) {
            class_2680 old = be != null ? be.method_11010() : class_2246.field_10124.method_9564();
            updateBlockEntity(pos.method_10062(), old, state);
            class_2586 created = blockEntities.get(pos);
            class_2586 source = serverWorld.method_8321(pos);
            if (created != null && created != be && source != null && source.method_11017() == created.method_11017()) {
                created.method_58690(source.method_16887(method_30349()), method_30349());
            }
            be = created;
        }
        return be;
    }

    @Override
    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        // Only records the particle; the game's client world hands it to the world renderer to be
        // shown.
        addRecord(particles, new Particle(effect, x, y, z, 0, vx, vy, vz, 0));
    }

    /** Client entities: the server entities' mirrors and the local player. */
    public Iterable<class_1297> method_18112() {
        return standin$entities();
    }

    /** Ticks the client entities (the client tick calls it); the client's predictions end here. */
    public void method_18116() {
        predicted.clear();
        tickEntities();
    }

    /**
     * The game's random display ticks around the player: random positions within 16 and 32 blocks
     * run their block's randomDisplayTick (torch flames, the mod's border dust via ClientLevelMixin).
     */
    public void method_2941(int centerX, int centerY, int centerZ) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int i = 0; i < 667; i++) {
            randomBlockDisplayTick(centerX, centerY, centerZ, 16, pos);
            randomBlockDisplayTick(centerX, centerY, centerZ, 32, pos);
        }
    }

    private void randomBlockDisplayTick(int cx, int cy, int cz, int radius, class_2338.class_2339 pos) {
        pos.method_10103(cx + field_9229.method_43048(radius) - field_9229.method_43048(radius),
                cy + field_9229.method_43048(radius) - field_9229.method_43048(radius),
                cz + field_9229.method_43048(radius) - field_9229.method_43048(radius));
        class_2680 state = method_8320(pos);
        // Only the block's display tick runs here; the game's loop also gives the fluid at that
        // position its display tick and may add the biome's ambient particles.
        state.method_26204().method_9496(state, this, pos, field_9229);
    }
}
