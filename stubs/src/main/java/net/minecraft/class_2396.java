package net.minecraft;

/** Stand-in for the game's ParticleType (its registry id stands for it in the recorded particles). */
public class class_2396<T extends class_2394> {
    private final class_2960 id;

    protected class_2396(class_2960 id) {
        this.id = id;
    }

    /**
     * Prints the registry id, which the game's particle type does not hold.
     */
    @Override
    public String toString() { return id.toString(); }
}
