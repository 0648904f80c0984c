package net.minecraft;

/** Stand-in for the game's (a block the agent and NPC trigger by contact; only named in instanceof checks). */
public abstract class class_9797 extends class_2248 {
    protected class_9797(class_4970.class_2251 settings) {
        super(settings);
    }
}
