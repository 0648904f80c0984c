package net.minecraft;

/** Stand-in for the game's SimpleParticleType: a particle type that is its own effect. */
public class class_2400 extends class_2396<class_2400> implements class_2394 {
    protected class_2400(class_2960 id) {
        super(id);
    }
}
