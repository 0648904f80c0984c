package net.minecraft;

/**
 * Stand-in for the game's GameRenderer: a frame is the world (entities, block entities, the held
 * items) into a vertex recorder, then the HUD and the open screen into a DrawContext.
 */
public class class_757 {
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private final class_759 heldItemRenderer;
    /** What the last frame drew: world vertices (null when no world) and the GUI. */
    public class_4597.Recorder lastWorld;
    public class_332 lastGui;
    /** How many of lastGui's draws the HUD made; the open screen's follow them. */
    public int hudDraws;

    public class_757(class_310 client) {
        this.client = client;
        this.heldItemRenderer = new class_759(client.itemRenderer);
    }

    public class_4184 method_19418() {
        return camera;
    }

    public void method_3192(class_9779 tickCounter, boolean tick) {
        lastWorld = null;
        if (client.field_1687 != null) {
            method_3188(tickCounter);
        }
        class_332 context = new class_332(client.scaledWidth, client.scaledHeight);
        if (client.field_1687 != null) {
            client.field_1705.method_1753(context, tickCounter);
        }
        int hud = context.drawn.size();
        if (client.field_1755 != null) {
            client.field_1755.method_47413(context, (int) client.mouseX, (int) client.mouseY,
                    tickCounter.method_60637(false));
        }
        lastGui = context;
        hudDraws = hud;
    }

    public void method_3188(class_9779 tickCounter) {
        float tickDelta = tickCounter.method_60637(true);
        class_1297 focus = client.method_1560();
        if (focus == null) return;
        method_3190(focus);
        camera.method_19321(client.field_1687, focus, false, false, tickDelta);
        class_4604 frustum = new class_4604(camera,
                (float) client.framebuffer.field_1482 / client.framebuffer.field_1481, 256.0F);
        class_4597.Recorder vertices = new class_4597.Recorder();
        client.worldRenderer.method_22710(tickCounter, camera, frustum, vertices);
        // The game also skips the held items outside first-person view, while the camera entity
        // sleeps and in spectator mode.
        if (!client.field_1690.field_1842 && focus == client.field_1724) {
            heldItemRenderer.method_22976(tickDelta, new class_4587(), vertices, client.field_1724,
                    class_761.light(client.field_1687, client.field_1724.method_24515()));
        }
        lastWorld = vertices;
    }

    /**
     * The crosshair target: the nearest entity or block (fluids aside, every non-air block counts as
     * a full cube) on the camera entity's line of sight within reach; null when there is none.
     */
    private void method_3190(class_1297 viewer) {
        boolean creative = viewer instanceof class_1657 player && player.method_31549().field_7477;
        double blockReach = creative ? 5.0 : 4.5;
        double entityReach = creative ? 5.0 : 3.0;
        class_243 eye = viewer.method_33571();
        double yaw = Math.toRadians(viewer.method_36454());
        double pitch = Math.toRadians(viewer.method_36455());
        double[] start = {eye.field_1352, eye.field_1351, eye.field_1350};
        double[] dir = {-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch)};
        // Walks the block grid cell by cell (each step crosses the nearest cell face).
        class_2350[][] entered = {{class_2350.field_11039, class_2350.field_11034},
                {class_2350.field_11033, class_2350.field_11036}, {class_2350.field_11043, class_2350.field_11035}};
        int[] cell = new int[3];
        int[] step = new int[3];
        double[] next = new double[3];
        double[] delta = new double[3];
        for (int a = 0; a < 3; a++) {
            cell[a] = (int) Math.floor(start[a]);
            step[a] = dir[a] > 0 ? 1 : -1;
            delta[a] = dir[a] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dir[a]);
            next[a] = dir[a] == 0 ? Double.POSITIVE_INFINITY
                    : ((dir[a] > 0 ? cell[a] + 1 : cell[a]) - start[a]) / dir[a];
        }
        class_239 hit = null;
        double hitDistance = blockReach;
        while (true) {
            int a = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            double t = next[a];
            if (t > blockReach) break;
            cell[a] += step[a];
            next[a] += delta[a];
            class_2338 pos = new class_2338(cell[0], cell[1], cell[2]);
            class_2680 state = client.field_1687.method_8320(pos);
            // The game tests each block's outline shape, so slabs, torches and the like are hit
            // only within that shape.
            if (!state.method_26215() && !(state.method_26204() instanceof class_2404)) {
                hit = new class_3965(new class_243(start[0] + dir[0] * t, start[1] + dir[1] * t,
                        start[2] + dir[2] * t), entered[a][step[a] > 0 ? 0 : 1], pos, false);
                hitDistance = t;
                break;
            }
        }
        double entityDistance = Math.min(hitDistance, entityReach);
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (entity == viewer || entity.method_7325() || !entity.method_5863()) continue;
            // The game widens this box by the entity's targeting margin; here the plain box is
            // tested.
            class_238 box = entity.method_5830();
            double[] min = {box.field_1323, box.field_1322, box.field_1321};
            double[] max = {box.field_1320, box.field_1325, box.field_1324};
            double enter = 0;
            double exit = entityDistance;
            for (int a = 0; a < 3 && enter <= exit; a++) {
                if (dir[a] == 0) {
                    if (start[a] < min[a] || start[a] > max[a]) enter = Double.POSITIVE_INFINITY;
                    continue;
                }
                double t1 = (min[a] - start[a]) / dir[a];
                double t2 = (max[a] - start[a]) / dir[a];
                enter = Math.max(enter, Math.min(t1, t2));
                exit = Math.min(exit, Math.max(t1, t2));
            }
            if (enter <= exit && enter < entityDistance) {
                entityDistance = enter;
                hit = new class_3966(entity);
            }
        }
        // With nothing in reach this stores null; the game stores a hit result of the miss type
        // instead.
        client.field_1765 = hit;
    }
}
