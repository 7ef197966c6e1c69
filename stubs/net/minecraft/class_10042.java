// Stand-in for Minecraft's LivingEntityRenderState (class_10042). Compiled with the mod, never packed.
package net.minecraft;

public class class_10042 extends class_10017 {
}
