// Stand-in for Fabric API's WorldRenderEvents (AFTER_TRANSLUCENT and LAST). Compiled with the mod, never packed.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

/**
 * Holds only the AFTER_TRANSLUCENT and LAST hooks, each calling its listeners in order; Fabric
 * API's class has more world render stages.
 */
public final class WorldRenderEvents {

    public static final Event<AfterTranslucent> AFTER_TRANSLUCENT = Event.create(listeners -> context -> {
        for (AfterTranslucent listener : listeners) {
            listener.afterTranslucent(context);
        }
    });

    public static final Event<Last> LAST = Event.create(listeners -> context -> {
        for (Last listener : listeners) {
            listener.onLast(context);
        }
    });

    private WorldRenderEvents() {}

    @FunctionalInterface
    public interface AfterTranslucent {
        void afterTranslucent(WorldRenderContext context);
    }

    @FunctionalInterface
    public interface Last {
        void onLast(WorldRenderContext context);
    }
}
