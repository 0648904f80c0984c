package net.minecraft;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the game's MinecraftClient: the window (854x480, GUI scale 2), the local player and
 * world, the open screen, and the tick and frame the launcher drives.
 */
public class class_310 {
    private static class_310 instance;

    public final File field_1697;
    public final class_315 field_1690;
    public final class_327 field_1772 = new class_327();
    public final class_329 field_1705;
    public final class_757 field_1773;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public class_636 field_1761;
    public class_239 field_1765;

    /**
     * The GUI size is fixed here at 427x240, which is 854x480 at GUI scale 2. The game's size
     * follows the window and the chosen GUI scale.
     */
    public final int scaledWidth = 427;
    public final int scaledHeight = 240;
    /** The mouse position in scaled (GUI) coordinates; the harness moves it. */
    public double mouseX;
    public double mouseY;
    /** Set by the launcher: the integrated server, and the handler once connected. */
    public class_1132 server;
    public class_634 networkHandler;

    final class_325 itemColors;
    final class_918 itemRenderer;
    public final class_761 worldRenderer;
    final class_276 framebuffer = new class_276(854, 480) {};
    private final class_1144 soundManager = new class_1144(this);
    private final class_1060 textureManager = new class_1060();
    private final class_3300 resourceManager = new class_3300();
    private final class_340 debugHud = new class_340();
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private class_1297 cameraEntity;
    private int itemUseCooldown;

    public class_310() {
        instance = this;
        // The game directory comes from the standin.gameDir system property here, defaulting to
        // run, rather than from the launch arguments as in the game.
        this.field_1697 = new File(System.getProperty("standin.gameDir", "run"));
        this.field_1690 = new class_315(this, field_1697);
        this.itemColors = class_325.method_1706(class_324.method_1689());
        this.itemRenderer = new class_918(itemColors);
        this.field_1705 = new class_329(this);
        this.worldRenderer = new class_761(this);
        this.field_1773 = new class_757(this);
        field_1690.method_1640();
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Runs the task now on the client thread, else queues it for the next frame. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, scaledWidth, scaledHeight);
    }

    /** One client tick: packets from the server, then the client world's entities. */
    public void method_1574() {
        if (itemUseCooldown > 0) itemUseCooldown--;
        if (networkHandler != null) networkHandler.handlePackets();
        // Only the inventory, use and attack keys are acted on here. The game's tick also handles
        // the hotbar, drop, chat, pick-block and perspective keys.
        if (field_1755 == null) handleInputEvents();
        if (field_1755 != null) field_1755.method_25393();
        if (field_1687 != null) field_1687.method_18116();
        if (field_1687 != null && field_1724 != null) {
            class_2338 p = field_1724.method_24515();
            field_1687.method_2941(p.method_10263(), p.method_10264(), p.method_10260());
        }
    }

    /**
     * The inventory key opens the player's inventory. The use and attack keys: a click uses or
     * attacks what the crosshair targets; holding use repeats it every 4 ticks, letting go stops
     * using an item; holding attack mines the block.
     */
    private void handleInputEvents() {
        if (field_1724 == null || field_1761 == null) return;
        while (field_1690.field_1822.method_1436()) method_1507(new class_490(field_1724));
        class_304 use = field_1690.field_1904;
        class_304 attack = field_1690.field_1886;
        if (field_1724.method_6115()) {
            if (!use.method_1434()) field_1761.method_2897(field_1724);
            while (use.method_1436()) {
                // clicks while an item is in use do nothing
            }
            while (attack.method_1436()) {
                // likewise
            }
        } else {
            while (attack.method_1436()) doAttack();
            while (use.method_1436()) doItemUse();
        }
        if (use.method_1434() && itemUseCooldown == 0 && !field_1724.method_6115()) doItemUse();
        if (attack.method_1434() && field_1765 instanceof class_3965 hit) {
            field_1761.method_2902(hit.method_17777(), hit.method_17780());
        }
    }

    private void doAttack() {
        if (field_1765 instanceof class_3966 hit) {
            field_1761.method_2918(field_1724, hit.method_17782());
        } else if (field_1765 instanceof class_3965 hit) {
            field_1761.method_2910(hit.method_17777(), hit.method_17780());
        }
    }

    /** Each hand in turn: the targeted entity, then the targeted block, then the item alone. */
    private void doItemUse() {
        itemUseCooldown = 4;
        for (class_1268 hand : class_1268.values()) {
            if (field_1765 instanceof class_3966 hit
                    && field_1761.method_2905(field_1724, hit.method_17782(), hand).method_23665()) {
                return;
            }
            if (field_1765 instanceof class_3965 hit
                    && field_1761.method_2896(field_1724, hand, hit).method_23665()) {
                return;
            }
            if (!field_1724.method_5998(hand).method_7960()
                    && field_1761.method_2919(field_1724, hand).method_23665()) {
                return;
            }
        }
    }

    /** One frame: queued tasks, a tick if asked, the world, HUD and screen, then the picture shown. */
    public void method_1523(boolean tick) {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        if (tick) method_1574();
        // Every frame renders with a tick delta of 1 here, so nothing is interpolated between
        // ticks. The game passes the fraction of a tick that has elapsed.
        field_1773.method_3192(ignoreFreeze -> 1.0F, tick);
        framebuffer.method_1237(framebuffer.field_1482, framebuffer.field_1481);
    }

    public static boolean method_1498() {
        return !instance.field_1690.field_1842;
    }

    public class_276 method_1522() {
        return framebuffer;
    }

    /** The entity the view comes from: the local player unless another was set. */
    public class_1297 method_1560() {
        return cameraEntity != null ? cameraEntity : field_1724;
    }

    public void method_1504(class_1297 entity) {
        this.cameraEntity = entity;
    }

    public class_634 method_1562() {
        return field_1724 == null ? null : networkHandler;
    }

    public class_1132 method_1576() {
        return server;
    }

    /** The multiplayer server joined; always null, the stand-in plays singleplayer. */
    public class_642 method_1558() {
        return null;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_340 method_53526() {
        return debugHud;
    }
}
