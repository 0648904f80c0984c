package net.minecraft;

/** Stand-in for the game's DimensionType (only the overworld exists). */
public class class_2874 {
    private final boolean ultrawarm;

    class_2874(boolean ultrawarm) {
        this.ultrawarm = ultrawarm;
    }

    public boolean comp_644() { return ultrawarm; }
}
