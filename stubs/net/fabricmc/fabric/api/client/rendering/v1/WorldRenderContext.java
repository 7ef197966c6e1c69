// Stand-in for Fabric API's WorldRenderContext: what the mod reads during a world render event.
// The host implements it and hands it to the event. Compiled with the mod, never packed.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;

public interface WorldRenderContext {
    class_4587 matrixStack();

    class_4184 camera();
}
