// Stand-in for Minecraft's PlayerEntityRenderer (class_1007). Its render-state update (method_62604) is
// where the mod's mixin binds the hat subject; only the real loader applies that. Compiled with the mod,
// never packed.
package net.minecraft;

public class class_1007 extends class_922<class_742, class_10055, class_591> {
    public class_1007(class_5617.class_5618 context) {
        super(new class_591());
    }

    @Override
    public class_10055 method_55269() {
        return new class_10055();
    }

    /** updateRenderState */
    public void method_62604(class_742 player, class_10055 state, float tickDelta) {
    }

    @Override
    public class_2960 method_3885(class_10055 state) {
        return class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png");
    }
}
