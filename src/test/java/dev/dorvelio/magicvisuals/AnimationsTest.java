/*
 * Checks the Animations module through test sessions built from a settings JSON. One tick must
 * leave each switched-on hand holding the player's stack at full equip progress and must leave the
 * other hand untouched. The swing-duration handler must cancel with slowValue only when enabled,
 * mode DEFAULT and slowAnimation all hold. Each case opens its own session.
 */
package dev.dorvelio.magicvisuals;

import static org.junit.jupiter.api.Assertions.*;

import dev.dorvelio.magicvisuals.mixin.LivingEntityAnimationsMixin;

import example.ExampleSession;

import java.lang.reflect.Method;

import net.minecraft.class_1799;
import net.minecraft.class_759;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class AnimationsTest {
    @AfterEach
    void restoreDefaults() {
        // An empty settings object has no module entries, so every module keeps whatever values it
        // holds at that point.
        TestHost.session("{}");
    }

    /** One tick; each hand starts mid re-equip, holding nothing. */
    private static void assertTick(String settings, boolean mainSuppressed, boolean offSuppressed) {
        ExampleSession s = TestHost.session("{\"Animations\": " + settings + "}");
        class_759 held = s.client.method_1561().method_43336();
        // 0.25 differs from the 1.0 that suppression writes, so a hand that was switched and one
        // that was left alone give different results.
        held.field_4043 = 0.25F;
        held.field_4052 = 0.25F;
        s.tick();
        assertSame(mainSuppressed ? s.player.method_6047() : class_1799.field_8037, held.field_4047, settings);
        assertEquals(mainSuppressed ? 1.0F : 0.25F, held.field_4043, settings);
        assertSame(offSuppressed ? s.player.method_6079() : class_1799.field_8037, held.field_4048, settings);
        assertEquals(offSuppressed ? 1.0F : 0.25F, held.field_4052, settings);
    }

    @Test
    void tickSuppressesTheSwapAnimationOfSwitchedOnHands() {
        assertTick("{\"enabled\": true, \"mode\": \"DEFAULT\", \"disableSwapMain\": true, \"disableSwapOff\": false}", true, false);
        assertTick("{\"enabled\": true, \"mode\": \"DEFAULT\", \"disableSwapMain\": false, \"disableSwapOff\": true}", false, true);
        // NORMAL makes shouldAnimate false, so neither hand is touched even though no swap keys
        // are given.
        assertTick("{\"enabled\": true, \"mode\": \"NORMAL\"}", false, false);
        assertTick("{\"enabled\": false, \"mode\": \"DEFAULT\"}", false, false);
    }

    private static CallbackInfoReturnable<Integer> swingDuration(String settings) throws Exception {
        TestHost.session("{\"Animations\": " + settings + "}");
        // Cancellable is true, so the handler is able to cancel the callback and set the return
        // value that the assertions read.
        CallbackInfoReturnable<Integer> info = new CallbackInfoReturnable<>("method_6028", true);
        // The handler is private, so it is called through reflection on a new mixin instance.
        Method handler = LivingEntityAnimationsMixin.class
                .getDeclaredMethod("redvisuals$getHandSwingDuration", CallbackInfoReturnable.class);
        handler.setAccessible(true);
        handler.invoke(new LivingEntityAnimationsMixin(), info);
        return info;
    }

    @Test
    void slowSwingOnlyWhileAnimatingWithSlowAnimation() throws Exception {
        CallbackInfoReturnable<Integer> slow =
                swingDuration("{\"enabled\": true, \"mode\": \"DEFAULT\", \"slowAnimation\": true, \"slowValue\": 20}");
        assertTrue(slow.isCancelled());
        // 20 is the slowValue given in the settings.
        assertEquals(20, slow.getReturnValue());
        for (String vanilla : new String[] {
                "{\"enabled\": true, \"mode\": \"DEFAULT\", \"slowAnimation\": false}",
                "{\"enabled\": true, \"mode\": \"NORMAL\", \"slowAnimation\": true}",
                "{\"enabled\": false, \"mode\": \"DEFAULT\", \"slowAnimation\": true}"}) {
            CallbackInfoReturnable<Integer> info = swingDuration(vanilla);
            assertFalse(info.isCancelled(), vanilla);
            // An unset Integer return value reads as null, which shows that the duration stayed
            // vanilla.
            assertNull(info.getReturnValue(), vanilla);
        }
    }
}
