package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the game's RecipeManager: the recipes of every {@code data/<ns>/recipe/**.json} on
 * the class path, each decoded with the codec of the serializer its "type" names, in id order.
 */
public class class_1863 {
    private static final Logger LOGGER = LoggerFactory.getLogger("RecipeManager");

    private final Map<class_2960, class_8786<?>> recipes = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));

    /** Loads the recipes from the class path (serializers must be registered first). */
    public class_1863() {
        // Recipes are read once, here; the game's manager reloads them with every data pack
        // reload.
        try {
            Enumeration<URL> roots = class_1863.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URI uri = roots.nextElement().toURI();
                try {
                    loadTree(Path.of(uri));
                } catch (FileSystemNotFoundException e) {
                    try (FileSystem jar = FileSystems.newFileSystem(uri, Map.of())) {
                        loadTree(jar.provider().getPath(uri));
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            LOGGER.error("Couldn't list recipes on the class path", e);
        }
        LOGGER.info("Loaded {} recipes", recipes.size());
    }

    /** {@code root} is a "data" folder: reads &lt;ns&gt;/recipe/&lt;path&gt;.json under it. */
    private void loadTree(Path root) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path rel = root.relativize(file);
                if (rel.getNameCount() < 3 || !rel.getName(1).toString().equals("recipe")
                        || !rel.toString().endsWith(".json")) {
                    continue;
                }
                String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
                class_2960 id = class_2960.method_60655(rel.getName(0).toString(), path.substring(0, path.length() - 5));
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    load(id, JsonParser.parseReader(reader));
                } catch (RuntimeException e) {
                    LOGGER.error("Parsing error loading recipe {}", id, e);
                }
            }
        }
    }

    private void load(class_2960 id, JsonElement json) {
        JsonObject object = json.getAsJsonObject();
        class_2960 type = class_2960.method_60654(object.get("type").getAsString());
        class_1865<?> serializer = class_7923.field_41189.method_10223(type);
        if (serializer == null) {
            throw new IllegalArgumentException("Unknown recipe serializer " + type);
        }
        class_1860<?> recipe = serializer.method_53736().codec().parse(JsonOps.INSTANCE, object).getOrThrow();
        recipes.put(id, new class_8786<>(id, recipe));
    }

    public Collection<class_8786<?>> method_8126() {
        return recipes.values();
    }

    @SuppressWarnings("unchecked")
    public <I extends class_9695, T extends class_1860<I>> List<class_8786<T>> method_30027(class_3956<T> type) {
        List<class_8786<T>> out = new ArrayList<>();
        for (class_8786<?> entry : recipes.values()) {
            if (entry.comp_1933().method_17716() == type) {
                out.add((class_8786<T>) entry);
            }
        }
        return out;
    }

    /** The first recipe of {@code type} that matches {@code input}. */
    public <I extends class_9695, T extends class_1860<I>> Optional<class_8786<T>> method_8132(class_3956<T> type, I input, class_1937 world) {
        for (class_8786<T> entry : method_30027(type)) {
            if (entry.comp_1933().method_8115(input, world)) {
                return Optional.of(entry);
            }
        }
        return Optional.empty();
    }
}
