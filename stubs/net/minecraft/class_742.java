// Stand-in for Minecraft's AbstractClientPlayerEntity (class_742): a player on the client, wearing the
// default skin. Compiled with the mod, never packed.
package net.minecraft;

public abstract class class_742 extends class_1657 {
    private static final class_8685 DEFAULT_SKIN =
            new class_8685(class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png"));

    protected class_742(class_638 world, String name) {
        super(world, name);
    }

    /** getSkin */
    public class_8685 method_52814() {
        return DEFAULT_SKIN;
    }
}
