package net.minecraft;

/** Stand-in for the game's StemBlock (only named in instanceof checks: no behaviour modelled). */
public abstract class class_2513 extends class_2248 implements class_2256 {
    protected class_2513(class_4970.class_2251 settings) {
        super(settings);
    }
}
