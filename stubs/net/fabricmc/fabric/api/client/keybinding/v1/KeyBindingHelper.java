// Stand-in for Fabric API's KeyBindingHelper: keeps each registered binding, as the game's options
// list would; presses reach a binding through the game's own key handling (class_304). Compiled with
// the mod, never packed.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.class_304;

public final class KeyBindingHelper {

    private static final List<class_304> KEY_BINDINGS = new ArrayList<>();

    private KeyBindingHelper() {}

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        KEY_BINDINGS.add(Objects.requireNonNull(keyBinding, "keyBinding"));
        return keyBinding;
    }
}
