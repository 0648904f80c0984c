package net.minecraft;

/** Stand-in for the game's MangrovePropaguleBlock (only named by the mod: no behaviour modelled). */
public abstract class class_7115 extends class_2473 {
    /**
     * The game's block also has age and waterlogged properties.
     */
    public static final class_2746 field_37591 = class_2746.method_11825("hanging");

    protected class_7115(class_4970.class_2251 settings) {
        super(settings);
    }
}
