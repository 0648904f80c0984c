package net.minecraft;

/** Stand-in for the game's SaplingBlock (only named in instanceof checks: no behaviour modelled). */
public abstract class class_2473 extends class_2248 implements class_2256 {
    protected class_2473(class_4970.class_2251 settings) {
        super(settings);
    }
}
