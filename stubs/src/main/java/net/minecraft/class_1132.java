package net.minecraft;

import java.nio.file.Path;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

/** Stand-in for the game's IntegratedServer: the singleplayer server in the client's JVM. */
public class class_1132 extends MinecraftServer {
    private final Path worldDir;
    private final GameProfile hostProfile;

    /** worldDir: the save folder (saves/NAME under the game folder); hostProfile: the local player's. */
    public class_1132(Path worldDir, class_1928 gameRules, GameProfile hostProfile) {
        super(gameRules);
        this.worldDir = worldDir;
        this.hostProfile = hostProfile;
    }

    /**
     * A player joins: links a connection pair, gives its client end a class_634 (for the game
     * window's client, or null for an extra player without one) and runs the player list's join.
     * The client's tick handles the handler's packets (class_310.networkHandler, set here).
     */
    public class_634 connect(GameProfile profile, class_310 client) {
        class_2535[] ends = class_2535.pair();
        class_634 handler = new class_634(client, ends[0], profile);
        if (client != null) client.networkHandler = handler;
        class_3222 player = new class_3222(this, method_30002(), profile);
        method_3760().method_14570(ends[1], player, new class_8792());
        return handler;
    }

    @Override
    public boolean method_3816() {
        return false;
    }

    @Override
    public boolean method_19466(GameProfile profile) {
        return profile.getName().equalsIgnoreCase(hostProfile.getName());
    }

    /** getSavePath */
    public Path method_27050(class_5218 path) {
        return worldDir.resolve(path.relativePath());
    }
}
