package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for the game's ItemStackArgumentType: an item id ("stone", "edu:element_6") from the item registry. */
public class class_2287 implements ArgumentType<class_2290> {
    private final class_2378<class_1792> items;

    private class_2287(class_2378<class_1792> items) {
        this.items = items;
    }

    /** itemStack */
    public static class_2287 method_9776(class_7157 registryAccess) {
        return new class_2287(registryAccess.standin$items());
    }

    /** getItemStackArgument */
    public static <S> class_2290 method_9777(CommandContext<S> context, String name) {
        return context.getArgument(name, class_2290.class);
    }

    @Override
    public class_2290 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Only the id is read, so any item data written after it is left unread, unlike the game's
        // argument, which parses that data too.
        class_2960 id = class_2960.method_12835(reader);
        if (!items.method_10250(id)) {
            reader.setCursor(start);
            throw new CommandSyntaxException(class_2561.method_43469("argument.item.id.invalid", id.toString()), reader.getString(), start);
        }
        return new class_2290(items.method_10223(id), id.toString());
    }

    static boolean isIdChar(char c) {
        return c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c == '_' || c == ':' || c == '/' || c == '.' || c == '-';
    }
}
