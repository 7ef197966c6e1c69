// Stand-in for Minecraft's Screen (class_437): a titled screen. Compiled with the mod, never packed.
package net.minecraft;

public class class_437 {
    /** title */
    public final class_2561 field_22785;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }
}
