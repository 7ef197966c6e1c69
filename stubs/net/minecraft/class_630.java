// Stand-in for Minecraft's ModelPart (class_630). The stand-in model is never posed, so every part
// sits at the model origin unturned and moving the stack to it changes nothing. Compiled with the mod,
// never packed.
package net.minecraft;

public class class_630 {
    /** rotate: moves the stack to the part's pivot and turns it by the part's angles. */
    public void method_22703(class_4587 matrices) {
    }
}
