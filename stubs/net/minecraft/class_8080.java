// Stand-in for Minecraft's LimbAnimator (class_8080): the limb swing speed, which stays 0 here since
// nothing walks. Compiled with the mod, never packed.
package net.minecraft;

public class class_8080 {
    private float speed;

    /** getSpeed */
    public float method_48566() {
        return speed;
    }
}
