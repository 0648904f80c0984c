package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for the game's BlockPosArgumentType: "x y z" block coordinates (absolute, ~ or ^). */
public class class_2262 implements ArgumentType<class_2267> {

    /** blockPos */
    public static class_2262 method_9698() {
        return new class_2262();
    }

    /** getBlockPos */
    public static class_2338 method_48299(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2267.class).method_9704(context.getSource());
    }

    /** parse */
    public class_2267 method_9699(StringReader reader) throws CommandSyntaxException {
        return reader.canRead() && reader.peek() == '^' ? class_2270.parse(reader) : class_2268.parse(reader, true, false);
    }

    @Override
    public class_2267 parse(StringReader reader) throws CommandSyntaxException {
        return method_9699(reader);
    }
}
