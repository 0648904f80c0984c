/*
 * Builds the `/agent` command tree with Brigadier and routes each subcommand through one of three
 * helpers: bring for create and tp, act for actions that succeed or fail, and ask for questions
 * that return a reply and a value. act and ask first resolve the caller's agent through agentFor,
 * which refuses while the education features are off and summons an agent when the caller has
 * none. Every helper reports through translation keys built from its key as
 * "commands.agent.<key>.success" or ".failed". Slot numbers are typed 1-based and turned into
 * 0-based inventory indexes before use.
 */
package edu.elrotor.agent;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import edu.elrotor.EduRules;

import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2262;
import net.minecraft.class_2287;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.minecraft.class_7923;

import org.jspecify.annotations.Nullable;

/**
 * `/agent` — the player-facing half of {@link AgentEntity}:
 *
 * <p>    /agent create
 * <p>    /agent tp [destination] [yRot]
 * <p>    /agent move &lt;direction&gt; / turn &lt;left|right&gt; / attack &lt;dir&gt;
 * <p>    /agent destroy &lt;dir&gt; / till &lt;dir&gt; / place &lt;slot&gt; &lt;dir&gt;
 * <p>    /agent collect &lt;item|all&gt; / drop &lt;slot&gt; &lt;qty&gt; &lt;dir&gt; / dropall &lt;dir&gt;
 * <p>    /agent setitem &lt;slot&gt; &lt;item&gt; &lt;count&gt; [&lt;data&gt;]
 * <p>    /agent transfer &lt;srcSlot&gt; &lt;qty&gt; &lt;dstSlot&gt;
 * <p>    /agent detect &lt;dir&gt; / detectredstone &lt;dir&gt;
 * <p>    /agent inspect &lt;dir&gt; / inspectdata &lt;dir&gt;
 * <p>    /agent getitem{count,space,detail} &lt;slot&gt; / getposition
 */
public final class AgentCommand {

    /** An agent action that reports whether it succeeded. */
    private interface Action {
        /**
         * Returning false makes act have the agent shrug, send the failed message and give the
         * command a result of 0.
         */
        boolean run(AgentEntity agent) throws CommandSyntaxException;
    }

    /** A question's reply text and the command's result value. */
    private record Answer(String text, int value) {}

    /**
     * A null answer counts as failure: ask sends the failed message and returns 0.
     */
    private interface Question {
        @Nullable Answer ask(AgentEntity agent) throws CommandSyntaxException;
    }

    /**
     * The context is passed in so the closure can read further arguments, such as the slot or
     * quantity, when the command runs.
     */
    private interface DirectionalAction {
        boolean run(AgentEntity agent, AgentDirection dir, CommandContext<class_2168> ctx)
                throws CommandSyntaxException;
    }

    private interface DirectionalQuestion {
        Answer ask(AgentEntity agent, AgentDirection dir);
    }

    /**
     * buildContext is only needed by the item arguments of collect and setitem; every subtree is
     * attached to root before it is registered at the end.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher,
            class_7157 buildContext) {
        // Both create and tp go through bring. Without a destination the caller's own position and
        // facing are used; with a destination alone the caller's facing is kept; with yRot the
        // angle is turned into a horizontal direction.
        LiteralArgumentBuilder<class_2168> root =
                class_2170.method_9247("agent")
                        .then(class_2170.method_9247("create").executes(c -> bring(c.getSource(), "createagent", null, null)))
                        .then(class_2170.method_9247("tp")
                                .executes(c -> bring(c.getSource(), "tpagent", null, null))
                                .then(class_2170.method_9244("destination", class_2262.method_9698())
                                        .executes(c -> bring(c.getSource(), "tpagent", class_2262.method_48299(c, "destination"), null))
                                        .then(class_2170.method_9244("yRot", FloatArgumentType.floatArg())
                                                .executes(c -> bring(c.getSource(), "tpagent", class_2262.method_48299(c, "destination"), FloatArgumentType.getFloat(c, "yRot"))))));

        root.then(directions(class_2170.method_9247("move"), "move", (a, d, c) -> a.move(d)));
        // turn has no failure case, so both branches always report success.
        root.then(class_2170.method_9247("turn")
                .then(class_2170.method_9247("left").executes(c -> act(c.getSource(), "turn", a -> { a.turn(false); return true; })))
                .then(class_2170.method_9247("right").executes(c -> act(c.getSource(), "turn", a -> { a.turn(true); return true; }))));
        root.then(directions(class_2170.method_9247("attack"), "attack", (a, d, c) -> a.attack(d)));
        root.then(directions(class_2170.method_9247("destroy"), "destroy", (a, d, c) -> a.destroy(d)));
        root.then(directions(class_2170.method_9247("till"), "till", (a, d, c) -> a.till(d)));
        // The directions hang below the slot argument, giving "place <slot> <dir>", and the slot
        // is read from the context when the command runs.
        root.then(class_2170.method_9247("place")
                .then(directions(slot(), "place", (a, d, c) -> a.place(slot(c), d))));
        // "collect all" passes null to collect, while a named item passes that item.
        root.then(class_2170.method_9247("collect")
                .then(class_2170.method_9247("all").executes(c -> act(c.getSource(), "collect", a -> a.collect(null))))
                .then(class_2170.method_9244("item", class_2287.method_9776(buildContext)).executes(c -> act(c.getSource(), "collect", a -> a.collect(class_2287.method_9777(c, "item").method_9785())))));
        // The syntax is "drop <slot> <quantity> <dir>", with quantity limited to 1..64.
        root.then(class_2170.method_9247("drop")
                .then(slot().then(directions(class_2170.method_9244("quantity", IntegerArgumentType.integer(1, 64)), "drop",
                        (a, d, c) -> a.drop(slot(c), IntegerArgumentType.getInteger(c, "quantity"), d)))));
        root.then(directions(class_2170.method_9247("dropall"), "dropall", (a, d, c) -> a.dropAll(d)));
        // Both slots are typed 1-based and reduced by one here, so "transfer 1 5 2" moves up to 5
        // items from index 0 to index 1.
        root.then(class_2170.method_9247("transfer")
                .then(class_2170.method_9244("srcSlotNum", IntegerArgumentType.integer(1, AgentEntity.SLOTS))
                        .then(class_2170.method_9244("quantity", IntegerArgumentType.integer(1, 64))
                                .then(class_2170.method_9244("dstSlotNum", IntegerArgumentType.integer(1, AgentEntity.SLOTS))
                                        .executes(c -> act(c.getSource(), "transfer", a -> a.transfer(
                                                IntegerArgumentType.getInteger(c, "srcSlotNum") - 1,
                                                IntegerArgumentType.getInteger(c, "quantity"),
                                                IntegerArgumentType.getInteger(c, "dstSlotNum") - 1)))))));

        // yesNo answers "true" or "false" with a result of 1 or 0, so the detection can be tested
        // through the command's result.
        root.then(questions(class_2170.method_9247("detect"), "detect",
                (a, d) -> yesNo(a.detect(d))));
        root.then(questions(class_2170.method_9247("detectredstone"), "detectredstone",
                (a, d) -> yesNo(a.detectRedstone(d))));
        // inspect and inspectdata always yield a result of 1; only their text varies.
        root.then(questions(class_2170.method_9247("inspect"), "inspect",
                (a, d) -> new Answer(a.inspect(d), 1)));
        root.then(questions(class_2170.method_9247("inspectdata"), "inspectdata",
                (a, d) -> new Answer(a.inspectData(d), 1)));

        // The stack count is both the reply text and the result value.
        root.then(class_2170.method_9247("getitemcount").then(slot().executes(c -> ask(c.getSource(), "getitemcount", a -> {
            int count = a.inventory().method_5438(slot(c)).method_7947();
            return new Answer(Integer.toString(count), count);
        }))));
        root.then(class_2170.method_9247("getitemspace").then(slot().executes(c -> ask(c.getSource(), "getitemspace", a -> {
            class_1799 stack = a.inventory().method_5438(slot(c));
            // An empty slot always reports 64; otherwise it is max stack size minus count, so a
            // stack of 40 with a maximum of 64 reports 24.
            int space = stack.method_7960() ? 64 : stack.method_7914() - stack.method_7947();
            return new Answer(Integer.toString(space), space);
        }))));
        root.then(class_2170.method_9247("getitemdetail").then(slot().executes(c -> ask(c.getSource(), "getitemdetail", a -> {
            class_1799 stack = a.inventory().method_5438(slot(c));
            // The id is built even for an empty stack, but then the reply is "air" with a result
            // of 0.
            String item = AgentEntity.shortId(class_7923.field_41178
                    .method_10221(stack.method_7909()).toString());
            return new Answer(stack.method_7960() ? "air" : stack.method_7947() + " " + item,
                    stack.method_7960() ? 0 : 1);
        }))));
        // Replies with the agent's block position as "x, y, z" and a result of 1.
        root.then(class_2170.method_9247("getposition").executes(c -> ask(c.getSource(), "getposition", a -> {
            class_2338 p = a.method_24515();
            return new Answer(p.method_10263() + ", " + p.method_10264() + ", " + p.method_10260(), 1);
        })));

        // Writing straight into the agent's inventory needs permission level 2.
        root.then(class_2170.method_9247("setitem")
                .requires(s -> s.method_9259(2))
                .then(slot().then(class_2170.method_9244("item", class_2287.method_9776(buildContext))
                        .then(class_2170.method_9244("count", IntegerArgumentType.integer(0, 64))
                                .executes(AgentCommand::setItem)
                                .then(class_2170.method_9244("data", IntegerArgumentType.integer(0))
                                        .executes(AgentCommand::setItem))))));
        dispatcher.register(root);
    }

    /**
     * A new argument node is built on each call, since every subtree needs its own; the range is
     * 1..SLOTS.
     */
    private static ArgumentBuilder<class_2168, ?> slot() {
        return class_2170.method_9244("slotNum", IntegerArgumentType.integer(1, AgentEntity.SLOTS));
    }

    /**
     * Converts the typed 1-based slot into an inventory index, so slot 1 becomes index 0.
     */
    private static int slot(CommandContext<class_2168> ctx) {
        return IntegerArgumentType.getInteger(ctx, "slotNum") - 1;
    }

    /**
     * Adds one literal per AgentDirection, each capturing its own dir; they share the key, so
     * every direction uses the same success and failure messages.
     */
    private static ArgumentBuilder<class_2168, ?> directions(
            ArgumentBuilder<class_2168, ?> builder, String key, DirectionalAction action) {
        for (AgentDirection dir : AgentDirection.values()) {
            builder.then(class_2170.method_9247(dir.word).executes(c -> act(c.getSource(), key,
                    a -> action.run(a, dir, c))));
        }
        return builder;
    }

    /**
     * Same shape as directions, but each literal runs ask, so the answer's value becomes the
     * command result.
     */
    private static ArgumentBuilder<class_2168, ?> questions(
            ArgumentBuilder<class_2168, ?> builder, String key, DirectionalQuestion question) {
        for (AgentDirection dir : AgentDirection.values()) {
            builder.then(class_2170.method_9247(dir.word).executes(c -> ask(c.getSource(), key, a -> question.ask(a, dir))));
        }
        return builder;
    }

    private static Answer yesNo(boolean value) {
        return new Answer(Boolean.toString(value), value ? 1 : 0);
    }

    /** The caller's agent, creating it in front of them if need be. */
    private static @Nullable AgentEntity agentFor(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        if (!EduRules.enabled(source.method_9225())) {
            source.method_9213(class_2561.method_43471("message.edu.disabled"));
            return null;
        }
        // The lookup yields the agent itself, an agent that is still loading, or nothing.
        var found = Agents.lookup(player);
        if (found.agent() != null) {
            return found.agent();
        }
        // A still-loading agent is reported as out of range, and no second agent is summoned.
        if (found.loading()) {
            source.method_9213(class_2561.method_43471("commands.agent.outofrange"));
            return null;
        }
        // The new agent is placed at the caller's block position, facing the caller's horizontal
        // direction; summon only reports success, so the agent is then fetched with find.
        if (!Agents.summon(player, (class_3218) player.method_37908(), class_243.method_24955(player.method_24515()),
                player.method_5735())) {
            source.method_9213(class_2561.method_43471("commands.agent.createagent.failed"));
            return null;
        }
        return Agents.find(player);
    }

    /**
     * Returns 1 on success and 0 on any failure, including when no agent could be obtained.
     */
    private static int act(class_2168 source, String key, Action action)
            throws CommandSyntaxException {
        AgentEntity agent = agentFor(source);
        if (agent == null) return 0;
        if (action.run(agent)) {
            source.method_9226(() -> class_2561.method_43471("commands.agent." + key + ".success"), false);
            return 1;
        }
        // The agent shrugs before the failure message, so a visible reaction goes with each failed
        // action.
        agent.shrug();
        source.method_9213(class_2561.method_43471("commands.agent." + key + ".failed"));
        return 0;
    }

    private static int ask(class_2168 source, String key, Question question)
            throws CommandSyntaxException {
        AgentEntity agent = agentFor(source);
        if (agent == null) return 0;
        // The command result is the answer's value, so a getitemspace answer of 24 makes the
        // command return 24.
        Answer answer = question.ask(agent);
        if (answer == null) {
            source.method_9213(class_2561.method_43471("commands.agent." + key + ".failed"));
            return 0;
        }
        // The reply wraps the success text and the answer text in the single
        // "commands.edu.agent.result" message.
        source.method_9226(() -> class_2561.method_43469("commands.edu.agent.result",
                class_2561.method_43471("commands.agent." + key + ".success"), answer.text()), false);
        return answer.value();
    }

    /**
     * Unlike act and ask, this does not go through agentFor, so it never creates an agent as a
     * side effect before placing one.
     */
    private static int bring(class_2168 source, String key, @Nullable class_2338 destination, @Nullable Float yRot)
            throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        if (!EduRules.enabled(source.method_9225())) {
            source.method_9213(class_2561.method_43471("message.edu.disabled"));
            return 0;
        }
        class_3218 level = source.method_9225();
        class_2338 where = destination != null ? destination : player.method_24515();
        class_2350 facing = yRot != null ? class_2350.method_10150(yRot.floatValue()) : player.method_5735();
        // The target must lie inside the build height and inside the world border; because of
        // short-circuiting, summon only runs when both checks pass.
        boolean ok = !level.method_31606(where)
                && level.method_8621().method_11952(where)
                && Agents.summon(player, level, class_243.method_24955(where), facing);
        if (!ok) {
            // The existing agent, if any, shrugs at the refusal.
            AgentEntity existing = Agents.find(player);
            if (existing != null) existing.shrug();
            source.method_9213(class_2561.method_43471("commands.agent." + key + ".failed"));
            return 0;
        }
        source.method_9226(() -> class_2561.method_43471("commands.agent." + key + ".success"), false);
        return 1;
    }

    /**
     * Both setitem variants, with and without the data argument, run this. A count of 0 yields the
     * empty stack; any other count builds a stack of that size from the item argument.
     */
    private static int setItem(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        int count = IntegerArgumentType.getInteger(ctx, "count");
        class_1799 stack = count == 0 ? class_1799.field_8037
                : class_2287.method_9777(ctx, "item").method_9781(count, false);
        final int slot = slot(ctx);
        return act(ctx.getSource(), "setitem", a -> {
            // Each run stores a copy, so the slot never holds the stack object captured by the
            // closure.
            a.inventory().method_5447(slot, stack.method_7972());
            return true;
        });
    }

    private AgentCommand() {}
}
