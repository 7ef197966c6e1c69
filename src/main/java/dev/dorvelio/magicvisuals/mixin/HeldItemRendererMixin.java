package dev.dorvelio.magicvisuals.mixin;

import dev.dorvelio.magicvisuals.render.ShaderHandRenderer;

import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_746;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Ends the Shader Hand capture once the held-item renderer has drawn the hands, so the composite
 * runs inside method_3172, before {@link GameRendererMixin}'s TAIL cancel.
 */
@Mixin(class_759.class)
public class HeldItemRendererMixin {

    /**
     * method_22976 is the call in method_3172 that draws both hands with the entity vertex
     * consumers. endRender flushes them into the capture, binds the scene target again and
     * composites; outside a capture it returns at once.
     */
    @Inject(method = "method_22976", at = @At("TAIL"))
    private void magicvisuals$endShaderHand(float tickProgress, class_4587 matrices,
                                            class_4597.class_4598 vertexConsumers,
                                            class_746 player, int light, CallbackInfo ci) {
        ShaderHandRenderer.endRender(vertexConsumers);
    }
}
