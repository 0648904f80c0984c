package standin;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mezz.jei.api.IModPlugin;
import mezz.jei.standin.JeiStandin;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_310;
import net.minecraft.class_525;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.MixinEnvironment;

/**
 * Stand-in for Fabric Loader's launch of the game (used by the start, the tests and every run):
 * loads each mod (the mod, and Legacy4J when it is on the class path) as its {@code fabric.mod.json}
 * describes it, calls the {@code main} entry points, builds the client and calls the {@code client}
 * ones, then hands the {@code jei_mod_plugin} ones to the JEI stand-in. The mixins were applied by
 * {@link Agent} as the classes loaded.
 */
public final class Launcher {

    private static JeiStandin jei;

    /** Loads the mod once per JVM; later calls return at once. */
    public static synchronized void boot() {
        if (jei != null) return;
        List<JsonObject> mods = Agent.modJsons();
        // Every mixin target is loaded now, so a mixin that does not apply stops the start here.
        MixinEnvironment.getCurrentEnvironment().audit();
        class_7923.standin$bootstrap();
        for (ModInitializer entry : entrypoints(mods, "main", ModInitializer.class)) entry.onInitialize();
        new class_310();
        for (ClientModInitializer entry : entrypoints(mods, "client", ClientModInitializer.class)) entry.onInitializeClient();
        jei = new JeiStandin();
        jei.run(entrypoints(mods, "jei_mod_plugin", IModPlugin.class));
    }

    /** What the JEI stand-in kept of the plug-ins' registrations. */
    public static JeiStandin jei() {
        boot();
        return jei;
    }

    /** A new singleplayer world with its host joined. */
    public static Game start() {
        boot();
        return new Game();
    }

    /** The game at the create-world screen (as Singleplayer, Create New World opens it), no world yet. */
    public static Game createWorld() {
        boot();
        return new Game(new class_525(null));
    }

    private static <T> List<T> entrypoints(List<JsonObject> mods, String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (JsonObject mod : mods) out.addAll(entrypoints(mod, key, type));
        return out;
    }

    private static <T> List<T> entrypoints(JsonObject mod, String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (entrypoints == null || !entrypoints.has(key)) return out;
        for (JsonElement name : entrypoints.getAsJsonArray(key)) {
            try {
                // Each entry is taken as a class name and built with its no-argument constructor,
                // whereas Fabric Loader's default adapter also accepts Class::member references
                // and entries written as objects that name an adapter, and both of those fail
                // here.
                out.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Couldn't create the entry point " + name.getAsString(), e);
            }
        }
        return out;
    }

    private Launcher() {}
}
