package net.minecraft;

/** Stand-in for the game's ArrowItem. */
public class class_1744 extends class_1792 {

    public class_1744(class_1792.class_1793 settings) {
        // Unlike the game's ArrowItem, no createArrow.
        super(settings);
    }
}
