// Stand-in for Minecraft's Items (class_1802): the items the mod and the host name. Compiled with the
// mod, never packed.
package net.minecraft;

public final class class_1802 {
    private class_1802() {}

    /** AIR */
    public static final class_1792 field_8162 = new class_1792("minecraft:air");
    /** ELYTRA */
    public static final class_1792 field_8833 = new class_1792("minecraft:elytra");
    /** FILLED_MAP */
    public static final class_1792 field_8204 = new class_1792("minecraft:filled_map");
    /** MAP */
    public static final class_1792 field_8895 = new class_1792("minecraft:map");
    /** DIAMOND_SWORD */
    public static final class_1792 field_8802 = new class_1792("minecraft:diamond_sword");
    /** TOTEM_OF_UNDYING */
    public static final class_1792 field_8288 = new class_1792("minecraft:totem_of_undying");
}
