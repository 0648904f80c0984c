package net.minecraft;

/** Stand-in for the game's FireworkRocketItem (no rockets exist in the stand-in; the mod only tests for the type). */
public abstract class class_1781 extends class_1792 implements class_9463 {

    /**
     * Abstract here, so no rocket can be made; the game's rocket item is concrete.
     */
    protected class_1781(class_1792.class_1793 settings) {
        super(settings);
    }
}
