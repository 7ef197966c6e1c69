// Stand-in for Minecraft's EntityModel (class_583). Compiled with the mod, never packed.
package net.minecraft;

public class class_583<S> {
}
