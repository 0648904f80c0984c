package net.minecraft;

/** Stand-in for the game's ButtonBlock. */
public abstract class class_2269 extends class_2248 {
    /**
     * Nothing here presses, powers redstone or releases on a timer, unlike the game's button,
     * which does all three.
     */
    protected class_2269(class_4970.class_2251 settings) {
        super(settings);
    }
}
