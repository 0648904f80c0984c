package net.minecraft;

/** Stand-in for the game's FlyingItemEntity: a flying entity shown as an item. */
public interface class_3856 {
    /** getStack */
    class_1799 method_7495();
}
