// Stand-in for Fabric API's KeyBindingHelper: keeps each registered binding so the host can find
// and press it. Compiled with the mod, never packed.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.Collections;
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

    /** Host side: every binding registered so far, in registration order. */
    public static List<class_304> getKeyBindings() {
        return Collections.unmodifiableList(KEY_BINDINGS);
    }
}
