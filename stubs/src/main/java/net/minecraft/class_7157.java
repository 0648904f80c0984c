package net.minecraft;

/** Stand-in for the game's CommandRegistryAccess: the registries argument types look names up in. */
public interface class_7157 {
    /** The item registry (the stand-in's argument types only read items). */
    class_2378<class_1792> standin$items();
}
