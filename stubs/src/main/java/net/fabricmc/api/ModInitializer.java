package net.fabricmc.api;

/** Stand-in for Fabric Loader's ModInitializer ("main" entry point). */
public interface ModInitializer {
    void onInitialize();
}
