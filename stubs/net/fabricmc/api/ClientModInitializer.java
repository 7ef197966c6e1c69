// Stand-in for Fabric Loader's ClientModInitializer (the "client" entrypoint). Compiled with the mod, never packed.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
