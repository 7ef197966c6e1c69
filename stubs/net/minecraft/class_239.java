// Stand-in for Minecraft's HitResult (class_239): where the crosshair hit. Compiled with the mod, never packed.
package net.minecraft;

public abstract class class_239 {
    private final class_243 pos;

    protected class_239(class_243 pos) {
        this.pos = pos;
    }

    /** getPos */
    public class_243 method_17784() {
        return pos;
    }
}
