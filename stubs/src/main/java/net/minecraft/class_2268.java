package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for the game's DefaultPosArgument: world coordinates, each absolute or ~relative to the source. */
public class class_2268 implements class_2267 {
    private final double[] values = new double[3];
    private final boolean[] relative = new boolean[3];

    /**
     * Reads "x y z". Block positions take whole absolute numbers; otherwise a whole absolute x or z
     * means the block's centre when {@code centerIntegers}.
     */
    static class_2268 parse(StringReader reader, boolean blockPos, boolean centerIntegers) throws CommandSyntaxException {
        int start = reader.getCursor();
        class_2268 pos = new class_2268();
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') {
                    reader.setCursor(start);
                    throw error("argument.pos3d.incomplete", reader);
                }
                reader.skip();
            }
            if (!reader.canRead()) throw error(blockPos ? "argument.pos.missing.int" : "argument.pos.missing.double", reader);
            if (reader.peek() == '^') throw error("argument.pos.mixed", reader);
            pos.relative[i] = reader.peek() == '~';
            if (pos.relative[i]) reader.skip();
            int numberStart = reader.getCursor();
            if (reader.canRead() && reader.peek() != ' ') {
                pos.values[i] = blockPos && !pos.relative[i] ? reader.readInt() : reader.readDouble();
            }
            boolean whole = !reader.getString().substring(numberStart, reader.getCursor()).contains(".");
            if (centerIntegers && i != 1 && !pos.relative[i] && whole) pos.values[i] += 0.5;
        }
        return pos;
    }

    static CommandSyntaxException error(String key, StringReader reader) {
        return new CommandSyntaxException(class_2561.method_43471(key), reader.getString(), reader.getCursor());
    }

    @Override
    public class_243 method_9708(class_2168 source) {
        class_243 origin = source.method_9222();
        return new class_243(values[0] + (relative[0] ? origin.field_1352 : 0), values[1] + (relative[1] ? origin.field_1351 : 0),
                values[2] + (relative[2] ? origin.field_1350 : 0));
    }
}
