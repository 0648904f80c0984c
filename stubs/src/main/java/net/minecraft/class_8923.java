package net.minecraft;

/** Stand-in for the game's TransparentBlock. */
public class class_8923 extends class_2248 {
    public class_8923(class_4970.class_2251 settings) {
        super(settings);
    }
}
