package dev.dorvelio.magicvisuals.mixin;

import dev.dorvelio.magicvisuals.render.chinahat.HatSubjectTracker;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tells {@link HatSubjectTracker} which player is about to be rendered so the
 * China Hat layer sitting on the same render state knows whose head to match.
 */
@Mixin(class_1007.class)
public class PlayerEntityRendererMixin {

    /**
     * Binding at HEAD sets the subject before the rest of method_62604 runs. Each call overwrites
     * the previous binding, so the hat layer sees the player bound most recently.
     */
    @Inject(
            method = "method_62604(Lnet/minecraft/class_742;Lnet/minecraft/class_10055;F)V",
            at = @At("HEAD")
    )
    private void magicvisuals$bindHatSubject(class_742 player,
                                             class_10055 state,
                                             float tickDelta,
                                             CallbackInfo ci) {
        HatSubjectTracker.bind(player);
    }
}
