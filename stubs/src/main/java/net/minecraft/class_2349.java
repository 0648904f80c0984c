package net.minecraft;

/** Stand-in for the game's FenceGateBlock. */
public abstract class class_2349 extends class_2248 {
    /**
     * Only takes settings and declares no properties or behaviour, unlike the game's fence gate,
     * which has facing, open and powered states.
     */
    protected class_2349(class_4970.class_2251 settings) {
        super(settings);
    }
}
