// Stand-in for Minecraft's BufferManager (class_10874) of the GL backend; framebuffer lookups take it
// along, nothing more. Compiled with the mod, never packed.
package net.minecraft;

public final class class_10874 {
}
