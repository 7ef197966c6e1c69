// Stand-in for Minecraft's EntityType (class_1299): the types the mod and the host name, with their
// size. Compiled with the mod, never packed.
package net.minecraft;

public final class class_1299<T extends class_1297> {
    /** PLAYER */
    public static final class_1299<class_1657> field_6097 = new class_1299<>("Player", 0.6F, 1.8F);
    /** IRON_GOLEM */
    public static final class_1299<class_1439> field_6147 = new class_1299<>("Iron Golem", 1.4F, 2.7F);

    final String name;
    final float width;
    final float height;

    private class_1299(String name, float width, float height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }
}
