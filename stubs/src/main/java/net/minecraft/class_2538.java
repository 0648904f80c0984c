package net.minecraft;

/** Stand-in for the game's WeightedPressurePlateBlock (only named in instanceof checks). */
public abstract class class_2538 extends class_2231 {
    protected class_2538(class_4970.class_2251 settings) {
        super(settings);
    }
}
