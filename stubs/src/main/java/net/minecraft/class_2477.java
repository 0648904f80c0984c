package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/** Stand-in for the game's Language: en_us translations from every assets/&lt;ns&gt;/lang/en_us.json on the class path. */
public class class_2477 {
    private static final Pattern LANG_FILE = Pattern.compile("assets/([^/]+)/lang/en_us\\.json");
    private static class_2477 instance;

    private final Map<String, String> translations;

    private class_2477(Map<String, String> translations) {
        this.translations = translations;
    }

    /** getInstance */
    public static synchronized class_2477 method_10517() {
        // Built once on the first call and never replaced. The game's Language can be swapped
        // through its setInstance when the client changes language.
        if (instance == null) instance = new class_2477(load());
        return instance;
    }

    /** get(key, fallback) */
    public String method_4679(String key, String fallback) {
        return translations.getOrDefault(key, fallback);
    }

    /** Reads the files, the game's own (minecraft) first so a mod's entries win. */
    private static Map<String, String> load() {
        List<Map.Entry<String, String>> files = new ArrayList<>();  // namespace -> JSON text
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Enumeration<URL> roots = (loader != null ? loader : class_2477.class.getClassLoader()).getResources("assets");
            for (URL root : Collections.list(roots)) {
                if (root.getProtocol().equals("jar")) {
                    JarURLConnection connection = (JarURLConnection) root.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        for (JarEntry entry : Collections.list(jar.entries())) {
                            Matcher m = LANG_FILE.matcher(entry.getName());
                            if (!m.matches()) continue;
                            try (InputStream in = jar.getInputStream(entry)) {
                                files.add(Map.entry(m.group(1), new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                            }
                        }
                    }
                } else if (root.getProtocol().equals("file")) {
                    try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
                        for (Path ns : namespaces.toList()) {
                            Path file = ns.resolve("lang/en_us.json");
                            if (Files.isRegularFile(file)) files.add(Map.entry(ns.getFileName().toString(), Files.readString(file)));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        files.sort((a, b) -> Boolean.compare(!a.getKey().equals("minecraft"), !b.getKey().equals("minecraft")));
        Map<String, String> translations = new HashMap<>();
        for (Map.Entry<String, String> file : files) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(file.getValue()).getAsJsonObject().entrySet()) {
                // Stores each value as written. The game's loader rewrites %d and %f style format
                // tokens to %s while reading.
                translations.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return translations;
    }
}
