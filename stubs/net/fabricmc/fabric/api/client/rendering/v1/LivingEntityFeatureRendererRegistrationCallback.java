// Stand-in for Fabric API's LivingEntityFeatureRendererRegistrationCallback. The host fires it
// once per living entity renderer and implements RegistrationHelper. Compiled with the mod, never packed.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_3887;
import net.minecraft.class_5617;
import net.minecraft.class_922;

@FunctionalInterface
public interface LivingEntityFeatureRendererRegistrationCallback {

    Event<LivingEntityFeatureRendererRegistrationCallback> EVENT =
            Event.create(listeners -> (entityType, entityRenderer, registrationHelper, context) -> {
                for (LivingEntityFeatureRendererRegistrationCallback listener : listeners) {
                    listener.registerRenderers(entityType, entityRenderer, registrationHelper, context);
                }
            });

    void registerRenderers(class_1299<? extends class_1309> entityType, class_922<?, ?, ?> entityRenderer,
                           RegistrationHelper registrationHelper, class_5617.class_5618 context);

    /** Adds a feature renderer to the renderer being set up. */
    @FunctionalInterface
    interface RegistrationHelper {
        void register(class_3887<?, ?> featureRenderer);
    }
}
