/*
 * Registers the China Hat feature on a player renderer through the feature-renderer callback and
 * binds the hat subject through the mixin's private handler. It then records the draws. The local
 * player gets one fan and two quad draws with 42, 1440 and 160 vertices, and any other player gets
 * none.
 */
package dev.dorvelio.magicvisuals;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.dorvelio.magicvisuals.mixin.PlayerEntityRendererMixin;
import example.ExampleSession;
import java.lang.reflect.Method;
import java.util.List;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class ChinaHatTest {
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void playerLayerDrawsHatForLocalSubjectOnly() throws Exception {
        // 1193046 is 0x123456, so both colours give the same RGB.
        ExampleSession s = TestHost.session("{\"China Hat\": {\"enabled\": true, \"color\": 1193046, \"color2\": 1193046}}");
        class_1007 renderer = new class_1007(new class_5617.class_5618());
        // The lambda adds each registered feature to this renderer, which puts the hat feature on
        // it.
        LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers(class_1299.field_6097, renderer,
                feature -> renderer.method_4046((class_3887) feature), new class_5617.class_5618());
        Method bind = PlayerEntityRendererMixin.class.getDeclaredMethod("magicvisuals$bindHatSubject",
                class_742.class, class_10055.class, float.class, CallbackInfo.class);
        bind.setAccessible(true);
        PlayerEntityRendererMixin mixin = new PlayerEntityRendererMixin();

        List<class_1921.Draw> local = render(renderer, bind, mixin, s.player);
        assertEquals(List.of("fan", "quads", "quads"), local.stream()
                .map(d -> d.layer().replaceAll(".*additive_(triangle_)?|_depth", "")).toList());
        // peak: hub + 41 ring points; shell: 9 slices x 40 quads; brim: 40 quads
        assertEquals(List.of(42, 1440, 160), local.stream().map(d -> d.buffer().vertices().size()).toList());
        // the peak's hub carries Color (= Color 2 here) at 90 % alpha
        assertEquals(0xE6123456, local.get(0).buffer().vertices().get(0).color);

        // This player shares the world but is not the session's player, so the hat draws nothing.
        assertEquals(List.of(), render(renderer, bind, mixin, new class_746(s.world, "Other")));
    }

    private static List<class_1921.Draw> render(class_1007 renderer, Method bind, Object mixin, class_742 player)
            throws Exception {
        class_10055 state = renderer.method_55269();
        bind.invoke(mixin, player, state, 0.5F, new CallbackInfo("method_62604", false));
        // Cleared first, so only this render's draws are counted.
        class_1921.RECORDED.clear();
        renderer.method_3936(state, new class_4587(), new class_4597.class_4598(), 0xF000F0);
        // Copied, because the next call clears RECORDED.
        return List.copyOf(class_1921.RECORDED);
    }
}
