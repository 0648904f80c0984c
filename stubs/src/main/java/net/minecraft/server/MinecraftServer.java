package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import com.mojang.authlib.GameProfile;

import net.minecraft.StandinEntityTracker;
import net.minecraft.class_1863;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2165;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_3785;
import net.minecraft.class_5321;
import net.minecraft.class_5455;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the game's MinecraftServer: game rules, one overworld, the player list and the
 * command manager, built in the constructor; tasks queued with execute run on the next tick.
 */
public abstract class MinecraftServer implements class_2165 {
    private static final Logger LOG = LoggerFactory.getLogger("MinecraftServer");

    private final class_5455 registryManager = class_5455.standin$create();
    private final class_1928 gameRules;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager;
    private final class_2170 commandManager;
    private final class_1863 recipeManager;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int ticks;

    protected MinecraftServer(class_1928 gameRules) {
        this.gameRules = gameRules;
        class_3785.standin$addVanillaPools(registryManager);
        this.recipeManager = new class_1863();
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179));
        this.playerManager = new class_3324(this);
        this.commandManager = new class_2170(class_2170.class_5364.field_25419, class_2170.method_46732(registryManager));
    }

    /** tick: handles the players' packets, runs queued tasks, ticks the worlds, mirrors entities
     * to the client (StandinEntityTracker); the players' own tick syncs their open menu. */
    public void method_3748(BooleanSupplier shouldKeepTicking) {
        ticks++;
        for (class_3222 player : playerManager.method_14571()) {
            player.field_13987.handlePackets();
        }
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        for (class_3218 world : worlds.values()) {
            world.method_18765(shouldKeepTicking);
        }
        StandinEntityTracker.sync(this);
    }

    /** Queues a task for the next tick (any thread). */
    public void execute(Runnable task) {
        // The task is always queued, even from the server thread, where the game's executor may
        // run it at once.
        tasks.add(task);
    }

    /** getTicks */
    public int method_3780() {
        return ticks;
    }

    /** getGameRules */
    public class_1928 method_3767() {
        return gameRules;
    }

    /** getPlayerManager */
    public class_3324 method_3760() {
        return playerManager;
    }

    /** getCommandManager */
    public class_2170 method_3734() {
        return commandManager;
    }

    /** getRecipeManager */
    public class_1863 method_3772() {
        return recipeManager;
    }

    /** getRegistryManager */
    public class_5455 method_30611() {
        return registryManager;
    }

    /** getOverworld */
    public class_3218 method_30002() {
        return worlds.get(class_1937.field_25179);
    }

    /** getWorld(key): null for a world this server doesn't have. */
    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    /** getWorlds */
    public Iterable<class_3218> method_3738() {
        return worlds.values();
    }

    /** getCommandSource: the server itself, in the overworld, at permission level 4. */
    public class_2168 method_3739() {
        class_3218 world = method_30002();
        // The source sits at the origin here; the game places it at the overworld's spawn
        // position.
        return new class_2168(this, class_243.field_1353, class_241.field_1340, world, 4, "Server",
                class_2561.method_43470("Server"), this, null);
    }

    /** isDedicated */
    public abstract boolean method_3816();

    /** isHost(profile) */
    public abstract boolean method_19466(GameProfile profile);

    /** getPermissionLevel(profile): the stand-in keeps no operator list; the host has level 4. */
    public int method_3835(GameProfile profile) {
        return method_19466(profile) ? 4 : 0;
    }

    /** CommandOutput: the server's own command output goes to the log. */
    @Override
    public void method_43496(class_2561 message) {
        LOG.info(message.getString());
    }

    @Override
    public boolean method_9200() {
        return true;
    }

    @Override
    public boolean method_9202() {
        return true;
    }

    @Override
    public boolean method_9201() {
        return false;
    }
}
