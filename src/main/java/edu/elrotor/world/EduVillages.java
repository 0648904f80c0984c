package edu.elrotor.world;

import edu.elrotor.EduMod;
import edu.elrotor.EduRules;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3781;
import net.minecraft.class_3784;
import net.minecraft.class_3785;
import net.minecraft.class_5455;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/** Adds the chemistry lab house to vanilla village house pools. */
public final class EduVillages {

    /**
     * Each name forms a pool id, e.g. "village/desert/houses".
     */
    public static final List<String> BIOMES = List.of("plains", "desert", "savanna", "snowy", "taiga");
    /**
     * Number of copies of the lab added to each pool.
     */
    public static final int WEIGHT = 2;

    /** Pool elements that are lab pieces. */
    private static final Set<class_3784> LABS =
            ConcurrentHashMap.newKeySet();

    /** Server whose gamerules are read live by {@link #labsAllowed()}. */
    private static volatile MinecraftServer server;

    /** Remembers the server, forgets previously known lab pieces and adds the houses to its registries. */
    public static void addHouses(MinecraftServer server) {
        EduVillages.server = server;
        // Elements recorded for an earlier server must not be treated as labs any more.
        LABS.clear();
        addHouses(server.method_30611());
    }

    /** Reads the education-features rule live; false while no server is set or the rules can't be read. */
    public static boolean labsAllowed() {
        // Read the volatile field once, so the null check and the call use the same server.
        MinecraftServer server = EduVillages.server;
        if (server == null) return false;
        try {
            return server.method_3767().method_8355(EduRules.EDUCATION_FEATURES);
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean isLab(class_3784 element) {
        return LABS.contains(element);
    }

    /** Whether any element of the list is a lab piece. */
    public static boolean containsLab(List<class_3784> list) {
        if (LABS.isEmpty()) return false;
        for (class_3784 e : list) if (LABS.contains(e)) return true;
        return false;
    }

    /** The list itself if it holds no lab piece, otherwise a copy without them. */
    public static List<class_3784> withoutLabs(List<class_3784> list) {
        // Returns the same instance when nothing is removed, so no copy is made.
        if (!containsLab(list)) return list;
        List<class_3784> keep = new ArrayList<>(list.size());
        for (class_3784 e : list) if (!LABS.contains(e)) keep.add(e);
        return keep;
    }

    public static void addHouses(class_5455 registryManager) {
        class_2378<class_3785> pools = registryManager
                .method_30530(class_7924.field_41249);
        for (String biome : BIOMES) {
            var id = class_2960.method_60656("village/" + biome + "/houses");
            class_3785 pool = pools.method_10223(id);
            if (pool == null) continue; // pool missing - skip it
            // e.g. "edu:village/plains/houses/chemist_lab".
            addTo(pool, EduMod.MOD_ID + ":village/" + biome + "/houses/chemist_lab", WEIGHT);
        }
    }

    /** Adds the lab element {@code weight} times to the pool and marks it as a lab. If a
     * single element with that id is already in the pool, only that one is marked. */
    public static void addTo(class_3785 pool, String lab, int weight) {
        // The pool's element list is changed in place.
        var elements = pool.field_16680;
        for (var e : elements) {
            // Only single elements whose id is the lab id match.
            if (e instanceof class_3781 s
                    && s.field_24015.left().map(id -> id.toString().equals(lab)).orElse(false)) {
                LABS.add(e);
                // Calling this again on the same pool adds no further copies. Only the first match
                // is marked.
                return; // already present
            }
        }
        var element = class_3784.method_30425(lab)
                .apply(class_3785.class_3786.field_16687);
        // The same instance is added weight times, so a single LABS entry covers every copy. A
        // weight of 0 adds nothing but still marks the element.
        for (int i = 0; i < weight; i++) elements.add(element);
        LABS.add(element);
    }

    private EduVillages() {}
}
