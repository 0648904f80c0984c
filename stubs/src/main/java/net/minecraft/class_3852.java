package net.minecraft;

import com.google.common.collect.ImmutableSet;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in for the game's VillagerProfession: the job sites a villager of it keeps and takes.
 * {@link #field_17051} (none) takes any point of interest in the {@code minecraft:acquirable_job_site}
 * tag, whose members are read from the data packs on the class path.
 */
public record class_3852(String id,
                         Predicate<class_6880<class_4158>> heldWorkstation,
                         Predicate<class_6880<class_4158>> acquirableWorkstation,
                         ImmutableSet<class_1792> gatherableItems,
                         ImmutableSet<class_2248> secondaryJobSites,
                         class_3414 workSound) {

    private static Set<class_2960> acquirableJobSites;

    public static final class_3852 field_17051 = class_2378.method_10230(class_7923.field_41195, class_2960.method_60656("none"),
            new class_3852("none", poi -> false, class_3852::isAcquirableJobSite, ImmutableSet.of(), ImmutableSet.of(), null));

    private static boolean isAcquirableJobSite(class_6880<class_4158> poi) {
        // The game checks the world's loaded tag; here the file is read once from the class path,
        // ignoring world data packs.
        if (acquirableJobSites == null) acquirableJobSites = readTag("data/minecraft/tags/point_of_interest_type/acquirable_job_site.json");
        return poi.method_40230().map(key -> acquirableJobSites.contains(key.method_29177())).orElse(false);
    }

    /** The ids a tag lists, over every data pack that has the tag's file. */
    private static Set<class_2960> readTag(String path) {
        Set<class_2960> ids = new HashSet<>();
        try {
            for (URL url : Collections.list(class_3852.class.getClassLoader().getResources(path))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                        ids.add(class_2960.method_60654(value.getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ids;
    }
}
