package net.minecraft;

/** Stand-in for the game's StainedGlassBlock. */
public class class_2506 extends class_8923 {
    public class_2506(class_1767 color, class_4970.class_2251 settings) {
        // The colour is dropped here, unlike the game's glass, which keeps it.
        super(settings);
    }
}
