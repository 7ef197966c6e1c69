package dev.dorvelio.magicvisuals.mixin;

import dev.dorvelio.magicvisuals.module.ModuleManager;
import dev.dorvelio.magicvisuals.module.impl.AnimationsModule;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces the hand-swing duration with the module's slow value when the
 * Animations module is active in slow mode.
 */
@Mixin(class_1309.class)
public class LivingEntityAnimationsMixin {

    /**
     * No instance is checked, so this applies to every class_1309, not one player. Both conditions
     * must hold; otherwise the original duration is returned.
     */
    @Inject(method = "method_6028", at = @At("HEAD"), cancellable = true)
    private void redvisuals$getHandSwingDuration(CallbackInfoReturnable<Integer> info) {
        AnimationsModule m = ModuleManager.ANIMATIONS;
        if (m.shouldAnimate() && m.isSlowAnimation()) {
            info.setReturnValue(m.getSlowValue());
        }
    }
}
