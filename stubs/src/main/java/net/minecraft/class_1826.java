package net.minecraft;

/** Stand-in for the game's SpawnEggItem. */
public class class_1826 extends class_1792 {

    /**
     * Takes no entity type and spawns nothing, unlike the game's spawn egg.
     */
    public class_1826(class_1792.class_1793 settings) {
        super(settings);
    }
}
