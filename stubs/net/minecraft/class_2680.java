// Stand-in for Minecraft's BlockState (class_2680). Compiled with the mod, never packed.
package net.minecraft;

public final class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    /** getBlock */
    public class_2248 method_26204() {
        return block;
    }

    /** isAir */
    public boolean method_26215() {
        return block instanceof class_2189;
    }
}
