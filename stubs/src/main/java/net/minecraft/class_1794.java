package net.minecraft;

/** Stand-in for the game's HoeItem. */
public class class_1794 extends class_1792 {

    /**
     * Using it on dirt tills nothing here.
     */
    public class_1794(class_1792.class_1793 settings) {
        super(settings);
    }
}
