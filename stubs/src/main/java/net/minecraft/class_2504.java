package net.minecraft;

/** Stand-in for the game's StainedGlassPaneBlock. */
public class class_2504 extends class_2389 {
    public class_2504(class_1767 color, class_4970.class_2251 settings) {
        // The colour is dropped here, unlike the game's pane, which keeps it.
        super(settings);
    }
}
