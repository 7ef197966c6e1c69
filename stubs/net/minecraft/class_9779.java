// Stand-in for Minecraft's RenderTickCounter (class_9779): the host says how far into the tick a frame is.
// Compiled with the mod, never packed.
package net.minecraft;

@FunctionalInterface
public interface class_9779 {
    /** getTickProgress(ignoreFreeze) */
    float method_60637(boolean ignoreFreeze);
}
