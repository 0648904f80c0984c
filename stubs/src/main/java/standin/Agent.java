package standin;

import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Stand-in for Fabric Loader's class transformation (the {@code -javaagent} of the start, the tests
 * and every run): bootstraps Sponge Mixin with the mixin configs that each {@code fabric.mod.json}
 * names (the mod's, and Legacy4J's when it is on the class path) and applies them to the game's
 * classes as the JVM loads them.
 */
public final class Agent {

    static final Set<String> loaded = ConcurrentHashMap.newKeySet();

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        System.setProperty("mixin.service", MixinServiceStandin.class.getName());
        MixinBootstrap.init();
        for (JsonObject mod : modJsons()) {
            if (!mod.has("mixins")) continue;
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                // Each entry is read as a plain config name; Fabric Loader also accepts an object
                // naming a config and an environment.
                Mixins.addConfiguration(config.getAsString());
            }
        }
        // The side is always CLIENT here; Fabric Loader sets it from the environment it launches,
        // so a dedicated server gets SERVER.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new Transformer());
    }

    /** Every mod's metadata on the class path, as the loader reads each from its mod jar. */
    public static List<JsonObject> modJsons() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        if (mods.isEmpty()) throw new IllegalStateException("fabric.mod.json is not on the class path");
        return mods;
    }

    private static final class Transformer implements ClassFileTransformer {
        @Override
        public byte[] transform(ClassLoader classLoader, String internalName, Class<?> redefined,
                                ProtectionDomain domain, byte[] bytes) {
            // Only classes under these packages reach Mixin, where Fabric Loader runs Mixin over
            // the classes its own class loader loads.
            if (classLoader == null || internalName == null
                    || !(internalName.startsWith("net/minecraft/") || internalName.startsWith("wily/")
                    || internalName.startsWith("edu/elrotor/mixin/"))) {
                return null;
            }
            String name = internalName.replace('/', '.');
            try {
                byte[] mixed = MixinServiceStandin.transformer.transformClassBytes(name, name, bytes);
                loaded.add(name);
                return mixed;
            } catch (Throwable error) {
                // The JVM would swallow the error and load the class unmixed; a mixin that does not
                // apply stops the game instead, as it does under the real loader.
                System.err.println("Mixin failed on " + name);
                error.printStackTrace();
                System.err.flush();
                Runtime.getRuntime().halt(1);
                return null;
            }
        }
    }

    private Agent() {}
}
