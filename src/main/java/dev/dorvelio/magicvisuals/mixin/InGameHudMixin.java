package dev.dorvelio.magicvisuals.mixin;

import dev.dorvelio.magicvisuals.module.ModuleManager;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Suppresses the vanilla hotbar while the HOTBAR module is enabled.
 * {@link dev.dorvelio.magicvisuals.render.HotbarRenderer} draws the custom UI on HUD.
 */
@Mixin(class_329.class)
public abstract class InGameHudMixin {

    /**
     * Cancelling at HEAD skips the whole vanilla method_1759. The check runs on each call, so
     * turning HOTBAR off restores it on the next call.
     */
    @Inject(method = "method_1759", at = @At("HEAD"), cancellable = true)
    private void redvisuals$onRenderHotbar(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (ModuleManager.HOTBAR.isEnabled()) {
            ci.cancel();
        }
    }
}
