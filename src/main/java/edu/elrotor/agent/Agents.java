package edu.elrotor.agent;

import edu.elrotor.registry.EduEntities;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1264;
import net.minecraft.class_1297;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3230;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import org.jspecify.annotations.Nullable;

/**
 * Server knowledge of each player's agent, plus the keep-loaded machinery that keeps the agent
 * reachable across chunk borders, dimensions, and unloads.
 *
 * <p>Chunk loading rides a ticket type: while an agent exists, a ticket at level 2 pins its
 * current chunk. The last known location is the player's own persisted {@code edu_agent_at|}
 * tag, so it survives logout and dimension changes; on join or while a lookup waits, that chunk
 * is loaded again so the agent can come back.
 */
public final class Agents {
    /**
     * Both prefixes are stored as command tags on the player, so they persist with the player's
     * data across logout and dimension changes.
     */
    private static final String AGENT_TAG = "edu_agent:";
    private static final String WHERE_TAG = "edu_agent_at|";

    /** How long a missing agent may take to load back in before it is declared lost. */
    private static final int PENDING_TICKS = 100;

    /** Keeps an agent's chunk (or its last known chunk) loaded. */
    public static final class_3230<class_1923> TICKET = class_3230.method_20628("edu_agent", Comparator.comparingLong(class_1923::method_8324), PENDING_TICKS);

    /** owner uuid -> a summon waiting for the agent to load before teleporting it here. */
    private static final Map<UUID, Pending> PENDING = new HashMap<>();
    /** owner uuid -> server tick the agent was first missing (loading state before declaring it lost). */
    private static final Map<UUID, Long> MISSING = new HashMap<>();

    private record Pending(class_5321<class_1937> dimension, class_243 pos, class_2350 facing, long until) {}

    private Agents() {}

    public static void init() {
    }

    private static void keepLoaded(class_3218 world, class_1923 chunk) {
        // Callers repeat this while the agent lives or a lookup waits, and each call renews the
        // ticket before it lapses.
        world.method_14178().method_17297(TICKET, chunk, 2, chunk);
    }

    private static @Nullable UUID agentId(class_3222 player) {
        // Only the first tag with the prefix is read. A malformed id counts as no agent rather
        // than throwing.
        for (String s : player.method_5752()) {
            if (s.startsWith(AGENT_TAG)) {
                try { return UUID.fromString(s.substring(AGENT_TAG.length())); }
                catch (IllegalArgumentException e) { return null; }
            }
        }
        return null;
    }

    private static void setAgentId(class_3222 player, @Nullable UUID id) {
        // Matching tags are collected into a list before removal so the tag set is not modified
        // while it is streamed. Every match is removed, so at most one id tag remains.
        player.method_5752().stream().filter(s -> s.startsWith(AGENT_TAG)).toList()
                .forEach(player::method_5738);
        if (id != null) player.method_5780(AGENT_TAG + id);
    }

    private static @Nullable String where(class_3222 player) {
        for (String s : player.method_5752()) if (s.startsWith(WHERE_TAG)) return s;
        return null;
    }

    private static void setWhere(class_3222 player, @Nullable String tag) {
        String current = where(player);
        // Runs on every upkeep, so an unchanged location skips the remove and re-add.
        if (current != null && current.equals(tag)) return; // unchanged
        if (current != null) player.method_5738(current);
        if (tag != null) player.method_5780(tag);
    }

    private static String whereTag(class_3218 world, class_2338 pos) {
        // The format is prefix, dimension id, chunk x and chunk z, separated by '|'. The shift
        // floors to chunk coordinates, including negatives: block x 37 gives 2 and block x -1
        // gives -1.
        return WHERE_TAG + world.method_27983().method_29177() + "|" + (pos.method_10263() >> 4) + "|" + (pos.method_10260() >> 4);
    }

    /**
     * Re-arms the keep-loaded ticket for the owner's last-known chunk so their agent loads back
     * in; used both on join and while a lookup is waiting. Returns false if there is no usable
     * location tag.
     */
    private static boolean loadLastSeen(class_3222 player) {
        String tag = where(player);
        if (tag == null) return false;
        String[] parts = tag.substring(WHERE_TAG.length()).split("\\|");
        // The tag must hold exactly dimension, x and z, or it counts as unusable.
        if (parts.length != 3) return false;
        try {
            class_2960 id = class_2960.method_60654(parts[0]);
            class_3218 world = player.method_37908().method_8503()
                    .method_3847(class_5321.method_29179(class_7924.field_41223, id));
            if (world == null) return false;
            keepLoaded(world, new class_1923(Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The owner's agent, wherever it is loaded, or null if it isn't right now. */
    public static @Nullable AgentEntity find(class_3222 player) {
        UUID id = agentId(player);
        if (id == null) return null;
        // Every loaded world is searched because the agent may be in any dimension. A dead entity
        // or one owned by someone else does not count.
        for (class_3218 world : player.method_37908().method_8503().method_3738()) {
            class_1297 entity = world.method_14190(id);
            if (entity instanceof AgentEntity agent && agent.method_5805() && agent.isOwner(player)) {
                return agent;
            }
        }
        return null;
    }

    /**
     * Result of a lookup: the live agent, or none; {@code loading} means the agent is expected to
     * load back in shortly.
     */
    public record Lookup(@Nullable AgentEntity agent, boolean loading) {}

    /**
     * Resolves the agent for a player: live entity, still loading, or lost (and reset, so the
     * next summon spawns a fresh one).
     */
    public static Lookup lookup(class_3222 player) {
        UUID id = player.method_5667();
        AgentEntity agent = find(player);
        if (agent != null) {
            MISSING.remove(id);
            return new Lookup(agent, false);
        }
        if (agentId(player) == null) return new Lookup(null, false);

        long tick = player.method_37908().method_8503().method_3780();
        // putIfAbsent keeps the first missing tick, so the window runs from the first failed
        // lookup. If that was tick 500, the agent is lost from tick 601 on.
        Long first = MISSING.putIfAbsent(id, tick);
        // loadLastSeen only runs inside the window, and there it also renews the last-seen chunk's
        // ticket on each lookup.
        if ((first != null && tick - first > PENDING_TICKS) || !loadLastSeen(player)) {
            // missing for too long, or nowhere to load it from: declare it lost.
            MISSING.remove(id);
            PENDING.remove(id);
            setAgentId(player, null);
            setWhere(player, null);
            return new Lookup(null, false);
        }
        return new Lookup(null, true);
    }

    /**
     * Summons (or recalls) the player's agent to the given position + facing. Returns false if
     * the spawn itself failed.
     */
    public static boolean summon(class_3222 player, class_3218 world, class_243 pos, class_2350 facing) {
        Lookup lookup = lookup(player);
        long now = world.method_8503().method_3780();
        if (lookup.agent() != null) {
            PENDING.remove(player.method_5667());
            return teleport(lookup.agent(), world, pos, facing);
        }
        if (lookup.loading()) {
            // the agent is still loading: finish the summon once it shows up
            PENDING.put(player.method_5667(), new Pending(world.method_27983(), pos, facing, now + PENDING_TICKS));
            return true;
        }
        // A fresh agent is spawned only when none is recorded or the old one was just declared
        // lost.
        AgentEntity agent = EduEntities.AGENT.method_5883(world);
        if (agent == null) return false;
        agent.setOwner(player);
        agent.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, facing.method_10144(), 0.0F);
        // If spawning fails, the player's id and location tags are left as they were.
        if (!world.method_8649(agent)) return false;
        PENDING.remove(player.method_5667());
        setAgentId(player, agent.method_5667());
        setWhere(player, whereTag(world, agent.method_24515()));
        world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_14833, class_3419.field_15254, 0.5F, 1.0F);
        return true;
    }

    private static boolean teleport(AgentEntity agent, class_3218 world, class_243 pos, class_2350 facing) {
        // Within the same world the entity only moves, and moved refreshes the ticket and tag.
        // Across worlds the result comes from the dimension teleport call.
        if (agent.method_37908() == world) {
            agent.method_33574(pos);
            agent.face(facing);
            moved(agent);
            return true;
        }
        return agent.method_48105(world, pos.field_1352, pos.field_1351, pos.field_1350, Set.of(), facing.method_10144(), 0.0F);
    }

    // --- entity hooks ---

    /** Completes a pending summon once the agent exists in the world. */
    static void applyPending(AgentEntity agent, class_3218 world) {
        if (PENDING.isEmpty() || agent.owner() == null) return;
        Pending pending = PENDING.get(agent.owner());
        if (pending == null) return;
        // The entry is removed before the expiry check, so each pending summon is used at most
        // once, stale or not.
        PENDING.remove(agent.owner());
        if (pending.until < world.method_8503().method_3780()) return;
        class_3218 target = world.method_8503().method_3847(pending.dimension);
        if (target != null) teleport(agent, target, pending.pos, pending.facing);
    }

    /** Per live owned agent: re-pin the chunk ticket, refresh the tag, reclaim ownership. */
    static void upkeep(AgentEntity agent, class_3218 world) {
        UUID ownerId = agent.owner();
        if (ownerId == null) return;
        // A live owned agent clears the missing timer even while its owner is offline.
        MISSING.remove(ownerId);
        class_3222 player = world.method_8503().method_3760().method_14602(ownerId);
        if (player == null) {
            return; // owner offline
        }
        UUID recorded = agentId(player);
        if (recorded == null) {
            setAgentId(player, agent.method_5667()); // the owner lost track of it: re-adopt
        } else if (!recorded.equals(agent.method_5667())) {
            class_1264.method_5451(world, agent.method_24515(), agent.inventory()); // not the owner's agent: drop its items and remove it
            agent.method_31472();
            return;
        }
        // This is only reached with the owner online, so upkeep does not renew an offline owner's
        // ticket.
        keepLoaded(world, new class_1923(agent.method_24515()));
        setWhere(player, whereTag(world, agent.method_24515()));
    }

    /** Instant refresh on move, so the location tag and ticket stay accurate. */
    static void moved(AgentEntity agent) {
        if (agent.owner() == null || !(agent.method_37908() instanceof class_3218 world)) return;
        class_3222 player = world.method_8503().method_3760().method_14602(agent.owner());
        if (player == null) return;
        keepLoaded(world, new class_1923(agent.method_24515()));
        setWhere(player, whereTag(world, agent.method_24515()));
    }

    /** Owner-side bookkeeping when the agent goes away. */
    static void forget(AgentEntity agent) {
        UUID ownerId = agent.owner();
        if (ownerId == null || !(agent.method_37908() instanceof class_3218 world)) return;
        class_3222 player = world.method_8503().method_3760().method_14602(ownerId);
        if (player == null) return;
        UUID recorded = agentId(player);
        // Only the recorded agent clears the owner's tags, so discarding a duplicate leaves the
        // real agent's record intact.
        if (recorded != null && recorded.equals(agent.method_5667())) {
            setAgentId(player, null);
            setWhere(player, null);
            PENDING.remove(ownerId);
        }
    }

    /** Loads the agent's last known chunk when its owner joins. */
    public static void onJoin(class_3222 player) {
        // The result is ignored, because a missing or unusable tag just means there is nothing to
        // load.
        loadLastSeen(player);
    }

    public static void reset() {
        // server-lifetime state is cleared along with the server
        PENDING.clear();
        MISSING.clear();
    }
}
