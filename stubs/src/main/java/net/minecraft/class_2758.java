package net.minecraft;

import java.util.stream.IntStream;

/** Stand-in for the game's IntProperty. */
public class class_2758 extends class_2769<Integer> {
    protected class_2758(String name, int min, int max) {
        // No range check, unlike the game, which throws for a negative min or a max not above min.
        super(name, Integer.class, IntStream.rangeClosed(min, max).boxed().toList());
    }

    public static class_2758 method_11867(String name, int min, int max) {
        return new class_2758(name, min, max);
    }

    @Override
    public String method_11901(Integer value) { return value.toString(); }
}
