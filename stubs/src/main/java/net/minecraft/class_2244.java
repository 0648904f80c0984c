package net.minecraft;

/** Stand-in for the game's BedBlock. */
public abstract class class_2244 extends class_2248 {
    /**
     * The bed has no part, facing or occupied states here, unlike the game's bed.
     */
    protected class_2244(class_4970.class_2251 settings) {
        super(settings);
    }
}
