package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for the game's ItemStackArgument: the item a command named. */
public class class_2290 {
    private final class_1792 item;
    private final String id;

    class_2290(class_1792 item, String id) {
        this.item = item;
        this.id = id;
    }

    /** getItem */
    public class_1792 method_9785() {
        return item;
    }

    /** createStack: {@code amount} of the item; more than a stack holds fails when {@code checkOverstack}. */
    public class_1799 method_9781(int amount, boolean checkOverstack) throws CommandSyntaxException {
        // The stack carries no extra item data, unlike the game's, which puts the parsed data onto
        // it.
        class_1799 stack = new class_1799(item, amount);
        if (checkOverstack && amount > stack.method_7914()) {
            throw new CommandSyntaxException(class_2561.method_43469("arguments.item.overstacked", id, stack.method_7914()));
        }
        return stack;
    }
}
