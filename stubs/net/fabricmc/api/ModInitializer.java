// Stand-in for Fabric Loader's ModInitializer (the "main" entrypoint). Compiled with the mod, never packed.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
