// Stand-in for Fabric Loader's FabricLoader: only the config folder, which is "config" in the
// working directory, as in a game instance. Compiled with the mod, never packed.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.nio.file.Paths;

public interface FabricLoader {

    static FabricLoader getInstance() {
        // The folder is resolved on each getConfigDir call, never cached, so it always follows
        // the working directory.
        return () -> Paths.get("config").toAbsolutePath();
    }

    Path getConfigDir();
}
