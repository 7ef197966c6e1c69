package dev.dorvelio.magicvisuals.render;

import dev.dorvelio.magicvisuals.mixin.accessor.HeldItemRendererAccessor;
import dev.dorvelio.magicvisuals.module.ModuleManager;
import dev.dorvelio.magicvisuals.module.impl.AnimationsModule;

import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Suppresses the re-equip (swap) animation of the first-person hands. The slow swing is done
 * separately, by LivingEntityAnimationsMixin.
 */
public final class AnimationsRenderer {
    private AnimationsRenderer() {
    }

    /**
     * Runs after the game's own tick, which lowers a hand whose held stack differs from the
     * player's. Handing it the player's stack and a full equip progress means the next tick finds
     * nothing changed, so the hand stays up. Hands whose switch is off are left to vanilla.
     */
    public static void tick(class_310 client) {
        AnimationsModule module = ModuleManager.ANIMATIONS;
        class_746 player = client.field_1724;
        if (!module.shouldAnimate() || player == null) {
            return;
        }

        // The accessor is applied to class_759 by Mixin, so the cast holds in game.
        HeldItemRendererAccessor heldItems = (HeldItemRendererAccessor) client.method_1561().method_43336();
        if (module.isDisableSwapMain()) {
            heldItems.setMainHand(player.method_6047());
            heldItems.setEquipProgressMainHand(1.0F);
        }
        if (module.isDisableSwapOff()) {
            heldItems.setOffHand(player.method_6079());
            heldItems.setEquipProgressOffHand(1.0F);
        }
    }
}
