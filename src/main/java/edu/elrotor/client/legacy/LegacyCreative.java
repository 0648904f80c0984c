package edu.elrotor.client.legacy;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import edu.elrotor.EduMod;
import edu.elrotor.EduRules;
import edu.elrotor.registry.EduTabs;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Gives Legacy4J users the Education Edition creative-menu tabs.
 *
 * Each Education Edition category ({@link EduTabs}) is turned into one of
 * Legacy4J's creative listings and copied into its listing map while the
 * Education Edition rules are enabled, and taken out again when they aren't.
 * Legacy4J's console-creative option is mirrored into {@link EduTabs#consoleCreative}.
 *
 * Legacy4J is reached only through reflection. Any failure deactivates us entirely.
 */
public final class LegacyCreative {
    /**
     * Set if any step below failed
     */
    private static boolean failed;
    /**
     * Did we finish setup already.
     */
    private static boolean ready;

    /**
     * Legacy4J's listing map, which our entries are copied into while enabled
     */
    private static Map<Object, Object> listingMap;
    /**
     * Legacy4J's console-creative config value
     */
    private static Object consoleCreativeOption;
    /**
     * Reads the configured value
     */
    private static Method optionGet;

    /**
     * Our listings, keyed by their id
     */
    private static final Map<class_2960, Object> LISTINGS = new LinkedHashMap<>();

    private LegacyCreative() {
    }

    /**
     * Keeps Legacy4J's creative menu in sync with the Education Edition rules.
     */
    public static void sync() {
        // A failure here is permanent: once failed is set, later calls return at once and nothing
        // is retried.
        if (failed || !LegacyUi.active()) return;
        try {
            // Setup runs lazily on the first sync after Legacy4J's UI is found active. If it
            // throws partway, ready stays false, but failed then stops any retry.
            if (!ready) setup();
            boolean console = (boolean) optionGet.invoke(consoleCreativeOption);
            // EduTabs is refreshed only when Legacy4J's option actually changes, not on every
            // sync.
            if (console != EduTabs.consoleCreative) {
                EduTabs.consoleCreative = console;
                EduTabs.refresh();
            }
            // The first listing id stands in for all of them, since every entry is added or
            // removed together. With no categories, next() throws NoSuchElementException, which
            // the catch below turns into a permanent failure.
            var ours = LISTINGS.keySet().iterator().next();
            boolean added = listingMap.containsKey(ours);
            if (EduRules.clientEnabled && !added) {
                LISTINGS.forEach(listingMap::put);
            } else if (!EduRules.clientEnabled && added) {
                LISTINGS.keySet().forEach(listingMap::remove);
            }
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            failed = true;
            // On failure, consoleCreative is reset to false and the tabs are rebuilt, so EduTabs
            // no longer follows Legacy4J's option.
            EduTabs.consoleCreative = false;
            EduTabs.refresh();
            EduMod.LOG.warn("Couldn't add the Education Edition tabs to Legacy4J's creative menu", e);
        }
    }

    /**
     * Is called once to find Legacy4J's internals and make listing entries for every EDU category.
     */
    private static void setup() throws ReflectiveOperationException {
        ClassLoader legacy = LegacyCreative.class.getClassLoader();

        // Find the listing map and the console-creative option
        Object manager = Class.forName("wily.legacy.Legacy4JClient", false, legacy)
                .getField("legacyCreativeListingManager").get(null);
        listingMap = (Map<Object, Object>) manager.getClass().getMethod("map").invoke(manager);
        consoleCreativeOption = Class.forName("wily.legacy.client.LegacyOptions", false, legacy)
                .getField("legacyCreativeTab").get(null);
        optionGet = Class.forName("wily.factoryapi.base.config.FactoryConfig", false, legacy)
                .getMethod("get");

        // Their codec turns our JSON into listing objects
        Codec<Object> codec = (Codec<Object>) Class
                .forName("wily.legacy.client.LegacyCreativeTabListing", false, legacy)
                .getField("CODEC").get(null);

        // Prefer registry-aware ops for their codec
        DynamicOps<JsonElement> ops = JsonOps.INSTANCE;
        // The registry-aware ops are optional. Any failure to find or call them keeps plain
        // JsonOps.
        try {
            ops = (DynamicOps<JsonElement>) Class
                    .forName("wily.factoryapi.util.DynamicUtil", false, legacy)
                    .getMethod("getActualRegistryOps", DynamicOps.class)
                    .invoke(null, JsonOps.INSTANCE);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            // Fall back to plain JsonOps.
        }

        // Build one listing per category from the same data EduTabs uses
        for (var category : EduTabs.CATEGORIES) {
            // For a category key "k", the id is EduMod.id("console_k") and the name key is
            // "itemGroup.edu.category.k".
            var id = EduMod.id("console_" + category.key());
            var json = new JsonObject();
            json.addProperty("id", id.toString());
            var name = new JsonObject();
            name.addProperty("translate", "itemGroup.edu.category." + category.key());
            json.add("name", name);
            var icon = new JsonObject();
            icon.addProperty("type", "item");
            icon.addProperty("value", class_7923.field_41178.method_10221(category.icon().get()).toString());
            json.add("icon", icon);
            var items = new JsonArray();
            for (class_1792 item : category.items().get()) {
                items.add(class_7923.field_41178.method_10221(item).toString());
            }
            json.add("listing", items);
            // getOrThrow throws if Legacy4J's codec rejects the JSON; sync catches that and
            // disables this class.
            LISTINGS.put(id, codec.parse(ops, json).getOrThrow());
        }
        // Set only after every category has parsed, so a half-built LISTINGS is never treated as
        // ready.
        ready = true;
    }
}
