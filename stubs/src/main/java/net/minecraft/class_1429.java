package net.minecraft;

/** Stand-in for the game's AnimalEntity. */
public abstract class class_1429 extends class_1308 {
    protected class_1429(class_1299<? extends class_1429> type, class_1937 world) {
        super(type, world);
    }

    /** isBreedingItem */
    public abstract boolean method_6481(class_1799 stack);
}
