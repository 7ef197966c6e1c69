/*
 * While ShaderHandRenderer.isCapturing is true, callers asking the client through method_1522
 * receive the hands buffer, so drawing meant for that framebuffer lands in the hands buffer.
 */
package dev.dorvelio.magicvisuals.mixin;

import dev.dorvelio.magicvisuals.render.ShaderHandRenderer;

import net.minecraft.class_276;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Routes the client's main framebuffer getter to our private hands buffer
 * while {@link ShaderHandRenderer} is capturing.
 */
@Mixin(class_310.class)
public class MinecraftClientMixin {

    @Inject(method = "method_1522", at = @At("HEAD"), cancellable = true)
    private void magicvisuals$redirectShaderHandFramebuffer(CallbackInfoReturnable<class_276> cir) {
        if (ShaderHandRenderer.isCapturing()) {
            class_276 handsBuffer = ShaderHandRenderer.getHandsBuffer();
            // If capturing but no hands buffer exists, the original getter runs rather than
            // returning null.
            if (handsBuffer != null) {
                cir.setReturnValue(handsBuffer);
            }
        }
    }
}
