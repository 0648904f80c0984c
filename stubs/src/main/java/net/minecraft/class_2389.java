package net.minecraft;

/** Stand-in for the game's PaneBlock. */
public class class_2389 extends class_2248 {
    /**
     * Extends the plain block directly with no connection properties, unlike the game's pane,
     * which is a horizontal connecting block.
     */
    public class_2389(class_4970.class_2251 settings) {
        super(settings);
    }
}
