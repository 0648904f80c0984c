package net.minecraft;

/** Stand-in for the game's BoneMealItem. */
public class class_1752 extends class_1792 {

    /**
     * No useOnBlock here, so it grows nothing; the game's bone meal fertilizes crops and saplings.
     */
    public class_1752(class_1792.class_1793 settings) {
        super(settings);
    }
}
