// Stand-in for Minecraft's PlayerEntityModel (class_591): the head part the mod anchors to.
// Compiled with the mod, never packed.
package net.minecraft;

public class class_591 extends class_583<class_10055> {
    /** head */
    public final class_630 field_3398 = new class_630();
}
