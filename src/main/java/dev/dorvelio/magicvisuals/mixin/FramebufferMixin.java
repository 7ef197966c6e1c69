/*
 * Adds four HEAD injections to class_276's texture getters; each asks
 * ShaderHandRenderer.shouldRedirectFramebuffer about this instance and, when true, returns the
 * same getter's result from the hands buffer instead. Each redirect calls the identically named
 * method, so color view maps to color view, depth to depth, and so on. That call on the hands
 * buffer passes through these same injections, so shouldRedirectFramebuffer must be false for the
 * hands buffer itself or the getter would recurse.
 */
package dev.dorvelio.magicvisuals.mixin;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

import dev.dorvelio.magicvisuals.render.ShaderHandRenderer;

import net.minecraft.class_276;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Redirects framebuffer attachment accesses to our separate hands buffer
 * whenever {@link ShaderHandRenderer} asks for it; otherwise passes through
 * untouched.
 */
@Mixin(class_276.class)
public class FramebufferMixin {

    @Inject(method = "method_71639", at = @At("HEAD"), cancellable = true)
    private void magicvisuals$redirectColorView(CallbackInfoReturnable<GpuTextureView> cir) {
        // The cast goes through Object because the mixin class is not a subtype of class_276 at
        // compile time.
        class_276 self = (class_276) (Object) this;
        if (ShaderHandRenderer.shouldRedirectFramebuffer(self)) {
            // Setting a return value on a cancellable injection skips the original getter body;
            // when the check is false the original runs as normal.
            cir.setReturnValue(ShaderHandRenderer.getHandsBuffer().method_71639());
        }
    }

    @Inject(method = "method_71640", at = @At("HEAD"), cancellable = true)
    private void magicvisuals$redirectDepthView(CallbackInfoReturnable<GpuTextureView> cir) {
        class_276 self = (class_276) (Object) this;
        if (ShaderHandRenderer.shouldRedirectFramebuffer(self)) {
            cir.setReturnValue(ShaderHandRenderer.getHandsBuffer().method_71640());
        }
    }

    @Inject(method = "method_30277", at = @At("HEAD"), cancellable = true)
    private void magicvisuals$redirectColor(CallbackInfoReturnable<GpuTexture> cir) {
        class_276 self = (class_276) (Object) this;
        if (ShaderHandRenderer.shouldRedirectFramebuffer(self)) {
            cir.setReturnValue(ShaderHandRenderer.getHandsBuffer().method_30277());
        }
    }

    @Inject(method = "method_30278", at = @At("HEAD"), cancellable = true)
    private void magicvisuals$redirectDepth(CallbackInfoReturnable<GpuTexture> cir) {
        class_276 self = (class_276) (Object) this;
        if (ShaderHandRenderer.shouldRedirectFramebuffer(self)) {
            cir.setReturnValue(ShaderHandRenderer.getHandsBuffer().method_30278());
        }
    }
}
