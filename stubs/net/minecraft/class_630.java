// Stand-in for Minecraft's ModelPart (class_630): a pivot in pixels and three angles in radians.
// Compiled with the mod, never packed.
package net.minecraft;

import org.joml.Quaternionf;

public class class_630 {
    /** pivotX, pivotY, pivotZ */
    public float field_3657;
    public float field_3656;
    public float field_3655;
    /** pitch, yaw, roll */
    public float field_3654;
    public float field_3675;
    public float field_3674;

    /** rotate: moves the stack to the part's pivot and turns it by the part's angles. */
    public void method_22703(class_4587 matrices) {
        matrices.method_46416(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
        if (field_3654 != 0.0F || field_3675 != 0.0F || field_3674 != 0.0F) {
            matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
    }
}
