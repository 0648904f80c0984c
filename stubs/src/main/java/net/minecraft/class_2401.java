package net.minecraft;

/** Stand-in for the game's LeverBlock. */
public abstract class class_2401 extends class_2248 {
    /**
     * Abstract and without behaviour, unlike the game's lever, which is a concrete block that
     * toggles its powered state when used.
     */
    protected class_2401(class_4970.class_2251 settings) {
        super(settings);
    }
}
