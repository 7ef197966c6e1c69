// Stand-in for Minecraft's Blocks (class_2246): the blocks the mod and the host name. Compiled with the
// mod, never packed.
package net.minecraft;

public final class class_2246 {
    private class_2246() {}

    /** AIR */
    public static final class_2248 field_10124 = new class_2189("air");
    /** STONE */
    public static final class_2248 field_10340 = new class_2248("stone");
    /** WATER */
    public static final class_2248 field_10382 = new class_2248("water");
    /** LAVA */
    public static final class_2248 field_10164 = new class_2248("lava");
}
