package dev.dorvelio.magicvisuals.mixin;

import dev.dorvelio.magicvisuals.render.ShaderHandRenderer;

import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Brackets the hand-rendering method so {@link ShaderHandRenderer} can begin and end
 * its lifecycle. The head inject begins rendering when enabled; the tail inject
 * cancels any render that is still in progress.
 */
@Mixin(class_757.class)
public class GameRendererMixin {

    /**
     * Begin runs only when shouldRender() holds. The TAIL inject below runs unconditionally, so
     * anything begun here and left unfinished is cancelled before method_3172 returns.
     */
    @Inject(method = "method_3172", at = @At("HEAD"))
    private void magicvisuals$shaderHandBegin(float tickProgress, boolean sleeping, Matrix4f positionMatrix, CallbackInfo ci) {
        if (ShaderHandRenderer.shouldRender()) {
            ShaderHandRenderer.beginRender();
        }
    }

    /**
     * Called on every invocation, including when beginRender was never called.
     */
    @Inject(method = "method_3172", at = @At("TAIL"))
    private void magicvisuals$shaderHandCancel(float tickProgress, boolean sleeping, Matrix4f positionMatrix, CallbackInfo ci) {
        ShaderHandRenderer.cancelIfStillRendering();
    }
}
