// Stand-in for Minecraft's EntityRenderer (class_897): makes a fresh render state for an entity.
// Compiled with the mod, never packed.
package net.minecraft;

public abstract class class_897<T extends class_1297, S extends class_10017> {
    /** createRenderState */
    public abstract S method_55269();

    /** getAndUpdateRenderState */
    public final S method_62425(T entity, float tickDelta) {
        return method_55269();
    }
}
