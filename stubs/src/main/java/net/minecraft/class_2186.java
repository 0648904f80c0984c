/*
 * Tab completion offers nothing for this argument, since listSuggestions is not overridden. The
 * game's type suggests selectors and online player names.
 */
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

/** Stand-in for the game's EntityArgumentType: a selector (@s @p @a @r @e [options]), a player name or a UUID. */
public class class_2186 implements ArgumentType<class_2300> {
    private final boolean playersOnly;

    private class_2186(boolean playersOnly) {
        this.playersOnly = playersOnly;
    }

    /** entities */
    public static class_2186 method_9306() {
        return new class_2186(false);
    }

    /** players */
    public static class_2186 method_9308() {
        return new class_2186(true);
    }

    /** getPlayers: fails when the selector finds nobody. */
    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        List<class_3222> players = context.getArgument(name, class_2300.class).method_9813(context.getSource());
        if (players.isEmpty()) throw new CommandSyntaxException(class_2561.method_43471("argument.entity.notfound.player"));
        return players;
    }

    /** getEntities: fails when the selector finds nothing. */
    public static Collection<? extends class_1297> method_9317(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        List<? extends class_1297> entities = context.getArgument(name, class_2300.class).method_9816(context.getSource());
        if (entities.isEmpty()) throw new CommandSyntaxException(class_2561.method_43471("argument.entity.notfound.entity"));
        return entities;
    }

    /** parse */
    public class_2300 method_61178(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        class_2300 selector = class_2300.parse(reader);
        if (playersOnly && selector.includesNonPlayers() && !selector.senderOnly()) {
            reader.setCursor(start);
            throw new CommandSyntaxException(class_2561.method_43471("argument.player.entities"), reader.getString(), start);
        }
        return selector;
    }

    @Override
    public class_2300 parse(StringReader reader) throws CommandSyntaxException {
        return method_61178(reader);
    }
}
