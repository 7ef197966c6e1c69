// Stand-in for Minecraft's PlayerEntityRenderState (class_10055). Compiled with the mod, never packed.
package net.minecraft;

public class class_10055 extends class_10042 {
}
