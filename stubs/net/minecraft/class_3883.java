// Stand-in for Minecraft's FeatureRendererContext (class_3883). Compiled with the mod, never packed.
package net.minecraft;

public interface class_3883<S, M> {
    /** getModel */
    M method_4038();
}
