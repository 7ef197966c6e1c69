/*
 * Checks the Hotbar module by recording one HUD frame's draw calls as strings and matching them
 * against the expected fills, items and text in both offhand layouts. It also reads back the
 * vertices of the faded strip that MERGED draws between the offhand and slot 0. A second test
 * calls InGameHudMixin's hotbar handler directly through reflection. It expects the handler to
 * cancel the vanilla render only while the module is on, and expects no bar fill to be drawn when
 * the module is off.
 */
package dev.dorvelio.magicvisuals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dorvelio.magicvisuals.mixin.InGameHudMixin;
import example.ExampleSession;
import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_332;
import net.minecraft.class_9779;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The Hotbar on the example's 960x540 GUI (centre x 480, bottom 540); fills show their middle band. */
class HotbarTest {
    @Test
    void hudFrameDrawsTheHotbarWithTheOffhandMergedOrSeparate() {
        ExampleSession s = session("MERGED", true);
        // Slot 8 gets an item and method_61496 is given 8; the expected calls place both the
        // highlight and that item at slot 8's x of 552.
        s.player.method_31548().method_67533().set(8, new class_1799(class_1802.field_8802));
        s.player.method_31548().method_61496(8);
        List<String> hud = frame(s);
        // containsAll ignores order and any extra calls; on failure the message prints the whole
        // frame.
        assertTrue(hud.containsAll(List.of(
                "fill 369 519 570 531 #8C202020", // bar from 480-111, the offhand merged in
                "fill 552 520 569 529 #7C2F2F2F", // the highlight at slot 8's item x
                "item minecraft:diamond_sword 552 514", "overlay minecraft:diamond_sword 552 514",
                "item minecraft:diamond_sword 392 516", "item minecraft:totem_of_undying 371 516",
                "text \"5\" 477 505 #FF80FF20")), hud.toString());
        // The strip between offhand and slot 0 fades in to the bar colour at y 526 and out again.
        assertEquals("407.0 515.0 00202020,407.0 526.0 8C202020,407.5 526.0 8C202020,407.5 515.0 00202020,"
                + "407.0 526.0 8C202020,407.0 536.0 00202020,407.5 536.0 00202020,407.5 526.0 8C202020", strip());

        hud = frame(session("SEPARATE", true));
        assertTrue(hud.containsAll(List.of("fill 368 519 388 531 #8C202020", "fill 390 519 570 531 #8C202020",
                "item minecraft:totem_of_undying 369 516")), hud.toString());
        // SEPARATE draws no strip quads, so the joined vertex string is empty.
        assertEquals("", strip());
    }

    @Test
    void inGameHudMixinHidesTheVanillaHotbarOnlyWhileTheModuleIsOn() throws Exception {
        assertTrue(vanillaCancelled(session("MERGED", true)));
        ExampleSession off = session("MERGED", false);
        assertFalse(vanillaCancelled(off));
        assertFalse(frame(off).stream().anyMatch(call -> call.endsWith("#8C202020")));
    }

    private static ExampleSession session(String leftHandMode, boolean on) {
        return TestHost.session("{\"Hotbar\": {\"enabled\": " + on + ", \"leftHandMode\": \"" + leftHandMode + "\"}}");
    }

    private static List<String> frame(ExampleSession s) {
        // RECORDED is static and keeps draws across frames and tests, so it is cleared first and
        // strip() sees only this frame's quads.
        class_1921.RECORDED.clear();
        return s.hudFrame();
    }

    private static String strip() {
        // Each vertex becomes "x y AARRGGBB", with vertices joined by commas in draw order, which
        // is the form of the expected strip literal.
        return class_1921.RECORDED.stream().filter(d -> d.layer().endsWith("position_color_quads_no_depth"))
                .flatMap(d -> d.buffer().vertices().stream())
                .map(v -> v.x + " " + v.y + String.format(" %08X", v.color)).collect(Collectors.joining(","));
    }

    private static boolean vanillaCancelled(ExampleSession s) throws Exception {
        Method handler = InGameHudMixin.class.getDeclaredMethod("redvisuals$onRenderHotbar",
                class_332.class, class_9779.class, CallbackInfo.class);
        handler.setAccessible(true);
        // The CallbackInfo is cancellable, so isCancelled reports whether the handler cancelled
        // the vanilla hotbar call.
        CallbackInfo ci = new CallbackInfo("method_1759", true);
        handler.invoke(new InGameHudMixin() {}, new class_332(), s.client.method_61966(), ci);
        return ci.isCancelled();
    }
}
