// Stand-in for Minecraft's EntityRendererFactory (class_5617) and its Context (class_5618), which
// Fabric's feature-renderer callback hands along. Compiled with the mod, never packed.
package net.minecraft;

public interface class_5617 {
    /** Context */
    final class class_5618 {
    }
}
