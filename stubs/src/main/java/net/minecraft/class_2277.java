package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for the game's Vec3ArgumentType: "x y z" positions (absolute, ~ or ^; whole x/z mean the block centre). */
public class class_2277 implements ArgumentType<class_2267> {

    /** vec3 */
    public static class_2277 method_9737() {
        return new class_2277();
    }

    /** parse */
    public class_2267 method_9738(StringReader reader) throws CommandSyntaxException {
        return reader.canRead() && reader.peek() == '^' ? class_2270.parse(reader) : class_2268.parse(reader, false, true);
    }

    @Override
    public class_2267 parse(StringReader reader) throws CommandSyntaxException {
        return method_9738(reader);
    }
}
