package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the game's CommandManager: the dispatcher with the stand-in's vanilla commands
 * (/gamerule, for the boolean rules registered in class_1928; /gamemode survival|creative [target];
 * /recipe, /effect give and /summon with the arguments the jobs use), and the execute path that
 * reports errors to the source as the game does.
 */
public class class_2170 {
    private static final Logger LOGGER = LoggerFactory.getLogger("CommandManager");

    private final CommandDispatcher<class_2168> field_9832 = new CommandDispatcher<>();

    /**
     * The environment and registry access arguments are ignored here, unlike the game, which uses
     * the environment to add some commands only on a dedicated or an integrated server and the
     * registry access to build argument types.
     */
    public class_2170(class_5364 environment, class_7157 registryAccess) {
        LiteralArgumentBuilder<class_2168> gamerule = method_9247("gamerule");
        gamerule.requires(source -> source.method_9259(2));
        for (class_1928.class_4313<?> key : class_1928.keys()) {
            @SuppressWarnings("unchecked")
            class_1928.class_4313<class_1928.class_4310> rule = (class_1928.class_4313<class_1928.class_4310>) key;
            gamerule.then(method_9247(rule.name())
                    .executes(ctx -> queryRule(ctx.getSource(), rule))
                    .then(method_9244("value", BoolArgumentType.bool()).executes(ctx -> setRule(ctx, rule))));
        }
        field_9832.register(gamerule);
        LiteralArgumentBuilder<class_2168> gamemode = method_9247("gamemode");
        gamemode.requires(source -> source.method_9259(2));
        for (class_1934 mode : new class_1934[] {class_1934.field_9215, class_1934.field_9220}) {
            String name = mode == class_1934.field_9215 ? "survival" : "creative";
            gamemode.then(method_9247(name)
                    .executes(ctx -> setGameMode(ctx.getSource(), List.of(ctx.getSource().method_9207()), name, mode))
                    .then(method_9244("target", class_2186.method_9308())
                            .executes(ctx -> setGameMode(ctx.getSource(), class_2186.method_9312(ctx, "target"), name, mode))));
        }
        field_9832.register(gamemode);
        registerRecipe();
        registerEffect();
        registerSummon();
    }

    /** /gamemode: each player not yet in the mode changes; the source hears of each, a changed other player too. */
    private static int setGameMode(class_2168 source, Collection<class_3222> players, String name, class_1934 mode) {
        class_2561 modeText = class_2561.method_43471("gameMode." + name);
        int changed = 0;
        for (class_3222 player : players) {
            if (!player.method_7336(mode)) continue;
            if (source.method_9228() == player) {
                source.method_9226(() -> class_2561.method_43469("commands.gamemode.success.self", modeText), true);
            } else {
                // This message is always sent here, unlike the game, which tells the changed
                // player only while the sendCommandFeedback rule is on.
                player.method_43496(class_2561.method_43469("gameMode.changed", modeText));
                source.method_9226(() -> class_2561.method_43469("commands.gamemode.success.other", player.method_5476(), modeText), true);
            }
            changed++;
        }
        return changed;
    }

    private static int setRule(CommandContext<class_2168> ctx, class_1928.class_4313<class_1928.class_4310> key) {
        class_2168 source = ctx.getSource();
        class_1928.class_4310 rule = source.method_9211().method_3767().method_20746(key);
        rule.method_20758(BoolArgumentType.getBool(ctx, "value"), source.method_9211());
        source.method_9226(() -> class_2561.method_43469("commands.gamerule.set", key.name(), rule.toString()), true);
        return rule.method_20753() ? 1 : 0;
    }

    private static int queryRule(class_2168 source, class_1928.class_4313<class_1928.class_4310> key) {
        class_1928.class_4310 rule = source.method_9211().method_3767().method_20746(key);
        source.method_9226(() -> class_2561.method_43469("commands.gamerule.query", key.name(), rule.toString()), false);
        return rule.method_20753() ? 1 : 0;
    }

    // === /recipe give|take <targets> <recipe|*> (the game's RecipeCommand) ===

    private void registerRecipe() {
        LiteralArgumentBuilder<class_2168> recipe = method_9247("recipe");
        recipe.requires(source -> source.method_9259(2));
        for (boolean give : new boolean[] {true, false}) {
            recipe.then(method_9247(give ? "give" : "take")
                    .then(method_9244("targets", class_2186.method_9308())
                            .then(method_9244("recipe", (ArgumentType<class_2960>) class_2960::method_12835)
                                    .executes(ctx -> recipes(ctx, give, List.of(recipeArgument(ctx)))))
                            .then(method_9247("*")
                                    .executes(ctx -> recipes(ctx, give, List.copyOf(ctx.getSource().method_9211().method_3772().method_8126()))))));
        }
        field_9832.register(recipe);
    }

    /** getRecipeArgument: the recipe with the typed id, or "Unknown recipe". */
    private static class_8786<?> recipeArgument(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2960 id = ctx.getArgument("recipe", class_2960.class);
        for (class_8786<?> entry : ctx.getSource().method_9211().method_3772().method_8126()) {
            if (entry.comp_1932().equals(id)) return entry;
        }
        throw new CommandSyntaxException(class_2561.method_43469("recipe.notFound", id.toString()));
    }

    private static int recipes(CommandContext<class_2168> ctx, boolean give, Collection<class_8786<?>> recipes) throws CommandSyntaxException {
        Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
        int changed = 0;
        for (class_3222 player : targets) changed += give ? player.method_7254(recipes) : player.method_7333(recipes);
        String key = "commands.recipe." + (give ? "give" : "take");
        if (changed == 0) throw new CommandSyntaxException(class_2561.method_43471(key + ".failed"));
        // The count shown is of the recipes named, as the game's.
        Object who = targets.size() == 1 ? targets.iterator().next().method_5476() : targets.size();
        ctx.getSource().method_9226(() -> class_2561.method_43469(key + (targets.size() == 1 ? ".success.single" : ".success.multiple"),
                recipes.size(), who), true);
        return changed;
    }

    // === /effect give <targets> <effect> [seconds] [amplifier] (the game's EffectCommand) ===

    private void registerEffect() {
        LiteralArgumentBuilder<class_2168> effect = method_9247("effect");
        effect.requires(source -> source.method_9259(2));
        effect.then(method_9247("give").then(method_9244("targets", class_2186.method_9306())
                .then(method_9244("effect", registryEntry(class_7923.field_41174))
                        .executes(ctx -> giveEffect(ctx, 30, 0))
                        .then(method_9244("seconds", IntegerArgumentType.integer(1, 1000000))
                                .executes(ctx -> giveEffect(ctx, IntegerArgumentType.getInteger(ctx, "seconds"), 0))
                                .then(method_9244("amplifier", IntegerArgumentType.integer(0, 255))
                                        .executes(ctx -> giveEffect(ctx, IntegerArgumentType.getInteger(ctx, "seconds"),
                                                IntegerArgumentType.getInteger(ctx, "amplifier"))))))));
        field_9832.register(effect);
    }

    @SuppressWarnings("unchecked")
    private static int giveEffect(CommandContext<class_2168> ctx, int seconds, int amplifier) throws CommandSyntaxException {
        class_6880<class_1291> effect = ctx.getArgument("effect", class_6880.class);
        Collection<? extends class_1297> targets = class_2186.method_9317(ctx, "targets");
        int applied = 0;
        for (class_1297 target : targets) {
            // No source entity goes with the effect here, unlike the game, which passes the
            // command source's entity as the effect's source.
            if (target instanceof class_1309 living && living.method_6092(new class_1293(effect, seconds * 20, amplifier))) applied++;
        }
        if (applied == 0) throw new CommandSyntaxException(class_2561.method_43471("commands.effect.give.failed"));
        Object who = targets.size() == 1 ? targets.iterator().next().method_5476() : targets.size();
        ctx.getSource().method_9226(() -> class_2561.method_43469("commands.effect.give.success." + (targets.size() == 1 ? "single" : "multiple"),
                effect.comp_349().method_5560(), who, seconds), true);
        return applied;
    }

    // === /summon <entity> [x y z] (the game's SummonCommand) ===

    private void registerSummon() {
        LiteralArgumentBuilder<class_2168> summon = method_9247("summon");
        summon.requires(source -> source.method_9259(2));
        summon.then(method_9244("entity", registryEntry(class_7923.field_41177))
                .executes(ctx -> summon(ctx, ctx.getSource().method_9222()))
                .then(method_9244("pos", class_2277.method_9737())
                        .executes(ctx -> summon(ctx, ctx.getArgument("pos", class_2267.class).method_9708(ctx.getSource())))));
        field_9832.register(summon);
    }

    @SuppressWarnings("unchecked")
    private static int summon(CommandContext<class_2168> ctx, class_243 pos) throws CommandSyntaxException {
        class_6880<class_1299<?>> type = ctx.getArgument("entity", class_6880.class);
        // The player is the one type here the game doesn't let a command summon.
        if (type.comp_349() == class_1299.field_6097) {
            throw new CommandSyntaxException(class_2561.method_43469("entity.not_summonable", type.method_55840()));
        }
        if (Math.abs(pos.field_1352) >= 3.0E7 || Math.abs(pos.field_1350) >= 3.0E7 || pos.field_1351 < -2.0E7 || pos.field_1351 >= 2.0E7) {
            throw new CommandSyntaxException(class_2561.method_43471("commands.summon.invalidPosition"));
        }
        class_3218 world = ctx.getSource().method_9225();
        // The new entity is not initialized as a mob here, unlike the game, which prepares a mob
        // summoned without NBT as a command spawn. This stub also takes no NBT argument.
        class_1297 entity = type.comp_349().method_5883(world);
        if (entity == null) throw new CommandSyntaxException(class_2561.method_43471("commands.summon.failed"));
        entity.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, entity.method_36454(), entity.method_36455());
        if (!world.method_8649(entity)) throw new CommandSyntaxException(class_2561.method_43471("commands.summon.failed.uuid"));
        ctx.getSource().method_9226(() -> class_2561.method_43469("commands.summon.success", entity.method_5476()), true);
        return 1;
    }

    // === argument types ===

    /** The game's RegistryEntryReferenceArgumentType: an entry of the registry, by id. */
    private static <T> ArgumentType<class_6880<T>> registryEntry(class_2378<T> registry) {
        return reader -> {
            class_2960 id = class_2960.method_12835(reader);
            return registry.method_55841(id).orElseThrow(() -> new CommandSyntaxException(class_2561.method_43469("argument.resource.not_found",
                    id.toString(), registry.method_30517().method_29177().toString()), reader.getString(), reader.getCursor()));
        };
    }

    /** literal */
    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    /** argument */
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** createRegistryAccess: argument types read items from the server's registries. */
    public static class_7157 method_46732(class_7225.class_7874 registries) {
        // The returned access reaches only the item registry, unlike the game's, which can look up
        // any registry.
        class_2378<class_1792> items = ((class_5455) registries).method_30530(class_7924.field_41197);
        return () -> items;
    }

    /** executeWithPrefix: parses the line (one leading '/' dropped) and runs it. */
    public void method_44252(class_2168 source, String command) {
        command = command.startsWith("/") ? command.substring(1) : command;
        method_9249(field_9832.parse(command, source), command);
    }

    /**
     * execute: runs a parsed command. A syntax error is shown to the source with the
     * "...input<--[HERE]" context line; any other failure as "command.failed".
     */
    public void method_9249(ParseResults<class_2168> parseResults, String command) {
        class_2168 source = parseResults.getContext().getSource();
        try {
            int result = field_9832.execute(parseResults);
            source.onCommandComplete(true, result);
        } catch (CommandSyntaxException e) {
            source.method_9213(e.getRawMessage() instanceof class_2561 text ? text : class_2561.method_43470(e.getRawMessage().getString()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int at = Math.min(e.getInput().length(), e.getCursor());
                // The game's context line also has a click action that puts the command back into
                // the chat box. This line has none.
                class_5250 context = class_2561.method_43473().method_27692(class_124.field_1080);
                if (at > 10) context.method_10852(class_2561.method_43470("..."));
                context.method_10852(class_2561.method_43470(e.getInput().substring(Math.max(0, at - 10), at)));
                if (at < e.getInput().length()) {
                    context.method_10852(class_2561.method_43470(e.getInput().substring(at))
                            .method_27692(class_124.field_1061).method_27692(class_124.field_1073));
                }
                context.method_10852(class_2561.method_43471("command.context.here")
                        .method_27692(class_124.field_1061).method_27692(class_124.field_1056));
                source.method_9213(context);
            }
            source.onCommandComplete(false, 0);
        } catch (RuntimeException e) {
            LOGGER.error("Command exception: /{}", command, e);
            // The game's message also shows the exception text on hover. Here only the translated
            // key is sent.
            source.method_9213(class_2561.method_43471("command.failed"));
            source.onCommandComplete(false, 0);
        }
    }

    /** Stand-in for the game's CommandManager.RegistrationEnvironment. */
    public static enum class_5364 {
        field_25419  // ALL
    }
}
