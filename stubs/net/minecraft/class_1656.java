// Stand-in for Minecraft's PlayerAbilities (class_1656). Compiled with the mod, never packed.
package net.minecraft;

public class class_1656 {
    /** flying */
    public boolean field_7479;
}
