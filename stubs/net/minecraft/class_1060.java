// Stand-in for Minecraft's TextureManager (class_1060): finds a texture's PNG on the class path under
// assets/<namespace>/<path>, as the game's resource manager does, and fails when it is absent.
// Compiled with the mod, never packed.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    /** getTexture */
    public class_1044 method_4619(class_2960 id) {
        return textures.computeIfAbsent(id, key -> {
            String resource = "assets/" + key.namespace() + "/" + key.path();
            if (class_1060.class.getClassLoader().getResource(resource) == null) {
                throw new IllegalStateException("Missing texture " + key + " (no " + resource + ")");
            }
            return new class_1044(key.toString());
        });
    }
}
