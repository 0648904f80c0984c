package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.BoolArgumentType;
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
 * (/gamerule, for the boolean rules registered in class_1928; /gamemode survival|creative [target]),
 * and the execute path that reports errors to the source as the game does.
 */
public class class_2170 {
    private static final Logger LOGGER = LoggerFactory.getLogger("CommandManager");

    private final CommandDispatcher<class_2168> field_9832 = new CommandDispatcher<>();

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
            source.method_9213(class_2561.method_43471("command.failed"));
            source.onCommandComplete(false, 0);
        }
    }

    /** Stand-in for the game's CommandManager.RegistrationEnvironment. */
    public static enum class_5364 {
        field_25419  // ALL
    }
}
