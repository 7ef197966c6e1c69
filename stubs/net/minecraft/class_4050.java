// Stand-in for Minecraft's EntityPose (class_4050): the poses the mod tells apart. Compiled with the mod,
// never packed.
package net.minecraft;

public enum class_4050 {
    /** STANDING */
    field_18076,
    /** SLEEPING */
    field_18078,
    /** SWIMMING, also the crawling pose */
    field_18079,
    /** CROUCHING */
    field_18081
}
