package net.minecraft;

import java.util.Random;

/** Stand-in for the game's Random. */
public interface class_5819 {
    int method_43048(int bound);

    float method_43057();

    double method_43058();

    boolean method_43056();

    double method_43059();

    static class_5819 method_43047() {
        // Backed by java.util.Random here rather than the game's own generator, so sequences
        // differ from the game's.
        return new Impl(new Random());
    }

    /** The stand-in's one implementation: java.util.Random underneath. */
    record Impl(Random random) implements class_5819 {
        public int method_43048(int bound) { return random.nextInt(bound); }

        public float method_43057() { return random.nextFloat(); }

        public double method_43058() { return random.nextDouble(); }

        public boolean method_43056() { return random.nextBoolean(); }

        public double method_43059() { return random.nextGaussian(); }
    }
}
