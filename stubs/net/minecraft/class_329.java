// Stand-in for Minecraft's InGameHud (class_329). The mod only hooks it by mixin (method_1759,
// renderHotbar), which the real loader applies. Compiled with the mod, never packed.
package net.minecraft;

public class class_329 {
}
