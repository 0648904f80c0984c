/*
 * Turns routed agent command words into actions on the caller's agent, summoning one first when
 * needed. act() parses the verb and its 1-based slot, count and direction arguments, calls the
 * matching AgentEntity method and wraps the outcome as an Outcome carrying a numeric action id, a
 * name, a JSON body and a busy delay. Directional actions and queries share the directional() and
 * query() helpers. runNow() is the command path; it reports a null outcome as a parse failure and
 * otherwise copies the body into the result's extra data.
 */
package edu.elrotor.code;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import edu.elrotor.agent.AgentDirection;
import edu.elrotor.agent.AgentEntity;
import edu.elrotor.agent.Agents;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.jspecify.annotations.Nullable;

/**
 * Agent actions for the {@code agent} commands. Each action runs on the caller's
 * agent and yields an {@link Outcome} with its action id, name and result body.
 */
public final class AgentActions {

    /** Synthesized result: action id + name + result body + ticks busy. */
    public record Outcome(int action, String name, JsonObject body, int delay) {}

    /** The caller's agent; summoned at the caller when there is none yet. */
    static @Nullable AgentEntity agentFor(class_3222 caller) {
        // A found agent is returned directly; otherwise the agent is summoned at the caller's
        // block position and facing, then looked up again.
        Agents.Lookup lookup = Agents.lookup(caller);
        if (lookup.agent() != null) return lookup.agent();
        // Still loading: defer rather than summon a duplicate.
        if (lookup.loading()) return null;
        Agents.summon(caller, caller.method_51469(),
            class_243.method_24955(caller.method_24515()),
            caller.method_5735());
        // The result is whatever Agents.find gives after the summon, so a summon that leaves no
        // agent still yields null.
        return Agents.find(caller);
    }

    /**
     * Matches the lowercased input against each direction's word and returns null when none match,
     * which act() treats as bad arguments.
     */
    private static @Nullable AgentDirection direction(String s) {
        for (AgentDirection d : AgentDirection.values()) {
            if (d.word.equals(s.toLowerCase(Locale.ROOT))) return d;
        }
        return null;
    }

    private static JsonObject result(boolean ok) {
        JsonObject b = new JsonObject();
        b.addProperty("result", ok);
        return b;
    }

    /**
     * Every verb here has a case in act()'s switch; a new action needs an entry in both, or
     * isAction() and act() disagree.
     */
    private static final Set<String> ACTIONS = Set.of(
        "move", "turn", "attack", "destroy", "till", "interact", "dropall", "detect",
        "detectredstone", "place", "drop", "transfer", "collect",
        "inspect", "inspectdata", "getitemcount", "getitemspace", "getitemdetail");

    static boolean isAction(String verb) {
        return ACTIONS.contains(verb.toLowerCase(Locale.ROOT));
    }

    /** Apply one agent action and synthesize its result.
     * Returns {@code null} for an unknown action or bad args. */
    public static @Nullable Outcome act(class_3222 caller, List<String> routed) {
        // The agent is resolved or summoned before the verb is checked, so even an unknown verb
        // can summon one; a null agent, including while it is loading, makes the whole call return
        // null.
        AgentEntity agent = agentFor(caller);
        if (agent == null) return null;
        String verb = BedrockCommands.arg(routed, 0, "").toLowerCase(Locale.ROOT);
        String first = BedrockCommands.arg(routed, 1, "");
        Outcome run = switch (verb) {
            case "move" -> {
                AgentDirection d = direction(first);
                if (d == null) { yield null; }
                boolean moved = agent.move(d);
                JsonObject b = result(moved);
                // Status is 2 when the agent moved and 1 when it was blocked, alongside the
                // boolean result.
                b.addProperty("status", moved ? 2 : 1);
                yield new Outcome(14, "move", b, 8);
            }
            case "turn" -> {
                // Only "right" or "left" is accepted, in any case, and a turn always reports
                // success.
                boolean right = first.equalsIgnoreCase("right");
                if (!right && !first.equalsIgnoreCase("left")) { yield null; }
                agent.turn(right);
                yield new Outcome(18, "turn", result(true), 6);
            }
            case "attack" -> directional(agent, first, 1, "attack", 8, agent::attack);
            case "destroy" -> directional(agent, first, 3, "destroy", 8, agent::destroy);
            case "till" -> directional(agent, first, 16, "till", 8, agent::till);
            case "interact" -> directional(agent, first, 13, "interact", 8, agent::interactWith);
            case "dropall" -> directional(agent, first, 7, "dropAll", 6, agent::dropAll);
            case "detect" -> query(agent, first, 5, "detectObstacle", agent::detect);
            case "detectredstone" -> query(agent, first, 4, "detectRedstone", agent::detectRedstone);
            case "place" -> {
                // Slot arguments are 1-based and the direction comes third, so "place 1 forward"
                // places from slot 0.
                AgentDirection d = direction(BedrockCommands.arg(routed, 2, ""));
                yield d == null || !BedrockCommands.isInt(first) ? null : new Outcome(15, "placeBlock",
                    result(agent.place(Integer.parseInt(first) - 1, d)), 8);
            }
            case "drop" -> {
                // Here the count is the third word and the direction the fourth, so the direction
                // is required and "drop 1" alone is rejected. A count of 0 or less is raised to 1.
                AgentDirection d = direction(BedrockCommands.arg(routed, 3, ""));
                String count = BedrockCommands.arg(routed, 2, "1");
                yield d == null || !BedrockCommands.isInt(first) || !BedrockCommands.isInt(count) ? null : new Outcome(
                    6, "drop",
                    result(agent.drop(Integer.parseInt(first) - 1, Math.max(1, Integer.parseInt(count)), d)), 6);
            }
            case "transfer" -> {
                // The target slot has no default and must be given.
                String count = BedrockCommands.arg(routed, 2, "1");
                String toSlot = BedrockCommands.arg(routed, 3, "");
                // Unlike drop, the count is passed through unclamped; "transfer 2 5 3" moves 5
                // items from slot 1 to slot 2.
                yield !BedrockCommands.isInt(first) || !BedrockCommands.isInt(count) || !BedrockCommands.isInt(toSlot)
                    ? null
                    : new Outcome(17, "transferItemTo",
                        result(agent.transfer(Integer.parseInt(first) - 1, Integer.parseInt(count),
                            Integer.parseInt(toSlot) - 1)), 4);
            }
            case "collect" -> {
                // A null filter, chosen by "all", lets collect take any item.
                class_1792 filter = null;
                if (!first.equalsIgnoreCase("all")) {
                    String id = BedrockNames.item(first, 0);
                    // An unknown item name gives a false result instead of a syntax error; its
                    // delay of 2 also keeps it out of the shrug check below.
                    if (id == null) { yield new Outcome(2, "collect", result(false), 2); }
                    filter = class_7923.field_41178.method_10223(class_2960.method_60654(id));
                }
                yield new Outcome(2, "collect", result(agent.collect(filter)), 6);
            }
            case "inspect", "inspectdata" -> {
                // Both names report the block ahead in the same shape.
                AgentDirection d = direction(first);
                if (d == null) { yield null; }
                BedrockNames.Ref ref = BedrockNames.bedrock(
                    caller.method_51469().method_8320(agent.target(d)));
                JsonObject b = result(true);
                JsonObject block = new JsonObject();
                block.addProperty("id", ref.id());
                block.addProperty("aux", ref.aux());
                b.add("block", block);
                boolean byName = verb.equals("inspect");
                yield new Outcome(byName ? 8 : 9,
                    byName ? "inspect" : "inspectData", b, 2);
            }
            case "getitemcount", "getitemspace", "getitemdetail" -> {
                if (!BedrockCommands.isInt(first)) { yield null; }
                int slot = Integer.parseInt(first) - 1;
                // Slots outside 1..SLOTS are rejected as bad arguments rather than reported as
                // empty.
                if (slot < 0 || slot >= AgentEntity.SLOTS) { yield null; }
                class_1799 stack = agent.inventory().method_5438(slot);
                JsonObject b = result(true);
                JsonObject item = new JsonObject();
                switch (verb) {
                    case "getitemcount" -> item.addProperty("count", stack.method_7947());
                    // An empty slot reports a full stack of 64.
                    case "getitemspace" -> item.addProperty("freeStackSize",
                        stack.method_7960() ? 64 : stack.method_7914() - stack.method_7947());
                    default -> {
                        // An empty slot reports id "air" with aux 0, while stackSize still comes
                        // from the empty stack.
                        item.addProperty("id", stack.method_7960() ? "air" : BedrockNames.bedrock(stack.method_7909()).id());
                        item.addProperty("aux", stack.method_7960() ? 0 : BedrockNames.bedrock(stack.method_7909()).aux());
                        item.addProperty("stackSize", stack.method_7947());
                    }
                }
                b.add("item", item);
                int action = verb.equals("getitemcount") ? 10
                    : verb.equals("getitemdetail") ? 11
                    : 12;
                String name = verb.equals("getitemcount") ? "inspectItemCount"
                    : verb.equals("getitemdetail") ? "inspectItemDetail" : "inspectItemSpace";
                yield new Outcome(action, name, b, 1);
            }
            default -> null;
        };
        // Only actions busy for more than 2 ticks shrug on a false result, so queries such as
        // detect, whose false means nothing found, never do; a blocked move (delay 8) does.
        if (run != null && run.delay() > 2 && run.body().has("result") && !run.body().get("result").getAsBoolean()) {
            // A refused action earns a shrug.
            agent.shrug();
        }
        return run;
    }

    /**
     * The agent parameter is unused; the bound method reference already targets it.
     */
    private static @Nullable Outcome directional(AgentEntity agent, String dir, int action, String name, int delay,
                                                 DirectionalAction fn) {
        AgentDirection d = direction(dir);
        if (d == null) { return null; }
        return new Outcome(action, name, result(fn.run(d)), delay);
    }

    /**
     * Queries are always busy for 1 tick and return only the boolean result.
     */
    private static @Nullable Outcome query(AgentEntity agent, String dir, int action, String name, DirectionalAction fn) {
        AgentDirection d = direction(dir);
        if (d == null) { return null; }
        return new Outcome(action, name, result(fn.run(d)), 1);
    }

    /**
     * Receives a parsed direction and reports whether the action succeeded.
     */
    private interface DirectionalAction { boolean run(AgentDirection d); }

    /** Command path: act now and report the result body as extra data. */
    static BedrockCommands.Result runNow(class_3222 caller, List<String> routed) {
        Outcome o = act(caller, routed);
        if (o == null) {
            // Null from act() covers an unknown verb, bad arguments and a missing or loading agent
            // alike, and all of them report the same syntax error with the routed words.
            return BedrockCommands.Result.fail(BedrockCommands.FAILED_TO_PARSE,
                "Syntax error: agent " + String.join(" ", routed));
        }
        BedrockCommands.Result r = BedrockCommands.Result.ok("Agent " + o.name() + " done");
        // Body fields such as result, status, block or item go into the extra data under their own
        // keys.
        for (Map.Entry<String, JsonElement> e : o.body().entrySet()) {
            r.extra().add(e.getKey(), e.getValue());
        }
        return r;
    }

    private AgentActions() {}
}
