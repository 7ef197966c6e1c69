// Stand-in for Minecraft's EntityRenderState (class_10017). Compiled with the mod, never packed.
package net.minecraft;

public class class_10017 {
    /** invisible */
    public boolean field_53333;
}
