package net.minecraft;

/** Stand-in for the game's ProjectileItem: an item a dispenser can shoot. */
public interface class_9463 {

    /** createEntity: the projectile for a stack shot from a position in a direction. */
    class_1676 method_58648(class_1937 world, class_2374 pos, class_1799 stack, class_2350 direction);
}
