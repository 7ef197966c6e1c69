// Stand-in for Minecraft's LivingEntityRenderer (class_922): a model, its feature layers in the order
// added, and the entity texture. Its render only runs the layers: the model itself is the game's to draw.
// Compiled with the mod, never packed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, S extends class_10042, M extends class_583<? super S>>
        extends class_897<T, S> implements class_3883<S, M> {
    private final M model;
    private final List<class_3887<S, M>> features = new ArrayList<>();

    protected class_922(M model) {
        this.model = model;
    }

    @Override
    public M method_4038() {
        return model;
    }

    /** addFeature */
    public final boolean method_4046(class_3887<S, M> feature) {
        return features.add(feature);
    }

    /** getTexture */
    public abstract class_2960 method_3885(S state);

    /** render(state, matrices, vertexConsumers, light) */
    public void method_3936(S state, class_4587 matrices, class_4597 vertexConsumers, int light) {
        for (class_3887<S, M> feature : features) {
            feature.method_4199(matrices, vertexConsumers, light, state, 0.0F, 0.0F);
        }
    }
}
