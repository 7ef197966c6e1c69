// Stand-in for Fabric API's KeyBindingHelper. The binding keeps itself in the game's key table
// (class_304), where presses reach it, so registering only hands it back. Compiled with the mod,
// never packed.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {

    private KeyBindingHelper() {}

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        return keyBinding;
    }
}
