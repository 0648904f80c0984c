package net.minecraft;

/** Stand-in for the game's RegistryWrapper. */
public interface class_7225 {

    /** Stand-in for the game's RegistryWrapper.WrapperLookup. */
    public static interface class_7874 {
    }
}
