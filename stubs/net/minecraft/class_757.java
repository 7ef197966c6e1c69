// Stand-in for Minecraft's GameRenderer (class_757). The mod only hooks it by mixin (method_3172,
// renderHand), which the real loader applies. Compiled with the mod, never packed.
package net.minecraft;

public class class_757 {
}
