/*
 * Runs the Shader Hand path in a real hidden GLFW window with a GL 3.2 core context, calling the
 * mixin handlers through reflection in the game's order. handFrame clears a 1920x1080 scene target
 * to 0x336699 and begins capture. It paints a white box into the capture target that the client
 * mixin returns, then ends and cancels the hand pass so the shaders composite it into the scene.
 * Pixels read back then check the tint, the glass opacity and the glow. A second test checks that
 * shouldRender turns false when the module is off or a map is held in either hand.
 */
package dev.dorvelio.magicvisuals;

import static org.junit.jupiter.api.Assertions.*;

import dev.dorvelio.magicvisuals.mixin.GameRendererMixin;
import dev.dorvelio.magicvisuals.mixin.HeldItemRendererMixin;
import dev.dorvelio.magicvisuals.mixin.MinecraftClientMixin;
import dev.dorvelio.magicvisuals.render.ShaderHandRenderer;
import dev.dorvelio.magicvisuals.utils.OffscreenTarget;

import example.ExampleSession;

import java.lang.reflect.Method;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_276;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_6367;

import org.joml.Matrix4f;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Runs under a real GL 3.2 core context, as the game has; CI gives it Xvfb with Mesa. */
class ShaderHandTest {
    /** The scene's colour, 0x336699. */
    private static final double[] SCENE = {51, 102, 153};
    /**
     * The GLFW window handle; 0 means creation failed, which closeContext checks before tearing
     * anything down.
     */
    private static long window;

    @BeforeAll
    static void openContext() {
        GLFWErrorCallback.createPrint(System.err).set();
        assertTrue(GLFW.glfwInit(), "GLFW needs a display: run under xvfb-run");
        // The window stays hidden; only its context is used, and all drawing goes to offscreen
        // targets.
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MAJOR, 3);
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MINOR, 2);
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_PROFILE, GLFW.GLFW_OPENGL_CORE_PROFILE);
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_FORWARD_COMPAT, GLFW.GLFW_TRUE);
        window = GLFW.glfwCreateWindow(64, 64, "shader hand", 0, 0);
        assertNotEquals(0L, window, "no GL 3.2 core context");
        GLFW.glfwMakeContextCurrent(window);
        // LWJGL needs capabilities created for the context current on this thread before any GL11
        // call works.
        GL.createCapabilities();
    }

    @AfterAll
    static void closeContext() {
        if (window != 0) {
            // Modules are reset and the renderer's buffers are freed while the context is still
            // current, before the capabilities are cleared and the window is destroyed.
            TestHost.session("{}");
            ShaderHandRenderer.clearBuffers();
            GL.setCapabilities(null);
            GLFW.glfwDestroyWindow(window);
        }
        // glfwTerminate runs even when no window was made, since glfwInit may still have
        // succeeded.
        GLFW.glfwTerminate();
    }

    private static void call(Object mixin, String handler, Object... args) throws Exception {
        // The handler is matched by name alone, so overloads are not told apart; the first match
        // is invoked with the given arguments, and no match fails the test.
        for (Method m : mixin.getClass().getDeclaredMethods()) {
            if (m.getName().equals(handler)) {
                m.setAccessible(true);
                m.invoke(mixin, args);
                return;
            }
        }
        fail("no handler " + handler);
    }

    /** One method_3172 hand pass as the mixins run it; the hand is a white box at 800..1119 x 300..699. */
    private static class_276 handFrame(String settings) throws Exception {
        ExampleSession s = TestHost.session("{\"Shader Hand\": " + settings + "}");
        // The scene is set as the client's field_1689 so that the handlers composite the hand into
        // it.
        class_276 scene = new class_6367("main", 1920, 1080, true);
        s.client.field_1689 = scene;
        OffscreenTarget.bind(scene, true);
        // 0.2, 0.4 and 0.6 times 255 are 51, 102 and 153, the SCENE bytes.
        GL11.glClearColor(0.2F, 0.4F, 0.6F, 1.0F);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

        GameRendererMixin gameRenderer = new GameRendererMixin();
        // Begin and cancel get the same argument array, as both belong to one method_3172 call.
        Object[] renderHand = {0.5F, false, new Matrix4f(), new CallbackInfo("method_3172", false)};
        call(gameRenderer, "magicvisuals$shaderHandBegin", renderHand);
        assertTrue(ShaderHandRenderer.isCapturing());
        // The hand draws into client.method_1522(), which the client mixin turns to the capture.
        CallbackInfoReturnable<class_276> drawTarget = new CallbackInfoReturnable<>("method_1522", true);
        call(new MinecraftClientMixin(), "magicvisuals$redirectShaderHandFramebuffer", drawTarget);
        class_276 hand = drawTarget.getReturnValue();
        // The capture must be a separate target, so the hand's pixels reach the scene only through
        // the composite.
        assertNotSame(scene, hand);
        OffscreenTarget.bind(hand, true);
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        // The scissor limits the white clear to x 800 + 320 and y 300 + 400, which is the box
        // 800..1119 × 300..699.
        GL11.glScissor(800, 300, 320, 400);
        GL11.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        GL11.glDisable(GL11.GL_SCISSOR_TEST);

        call(new HeldItemRendererMixin(), "magicvisuals$endShaderHand", 0.5F, new class_4587(),
                new class_4597.class_4598(), s.player, 0xF000F0, new CallbackInfo("method_22976", false));
        call(gameRenderer, "magicvisuals$shaderHandCancel", renderHand);

        assertFalse(ShaderHandRenderer.isCapturing());
        // blits counts direct copies into the scene; zero shows that the shader path ran instead.
        assertEquals(0, scene.blits, "took the blit fallback");
        // Any GL error raised during the pass would still be pending here.
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
        return scene;
    }

    private static int[] pixel(class_276 target, int x, int y) {
        OffscreenTarget.bind(target, false);
        var rgba = BufferUtils.createByteBuffer(4);
        GL11.glReadPixels(x, y, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, rgba);
        // Java bytes are signed, so masking with 0xFF gives 0..255; alpha is read but dropped.
        return new int[] {rgba.get(0) & 0xFF, rgba.get(1) & 0xFF, rgba.get(2) & 0xFF};
    }

    /** Far from the hand the scene is untouched; just outside it only the green glow adds. */
    private static void assertGlowAround(class_276 scene) {
        assertArrayEquals(new int[] {51, 102, 153}, pixel(scene, 100, 100));
        // x 1126 is seven pixels right of the box's last column, 1119: outside the hand but inside
        // the outer glow.
        int[] rim = pixel(scene, 1126, 500);
        assertEquals(SCENE[0], rim[0], 1.5);
        assertTrue(rim[1] > SCENE[1] + 10, "no glow: " + rim[1]);
        assertEquals(SCENE[2], rim[2], 1.5);
    }

    @Test
    void handIsCompositedThroughTheShadersWithGlow() throws Exception {
        String common = "\"enabled\": true, \"glass\": true, \"glassAlpha\": 0.5, \"blur\": true, \"glow\": true,"
                + " \"outerGlow\": true, \"innerGlow\": false, \"color\": " + 0x00FF00;

        // FILL1 draws the tint (green only) at half opacity: red and blue drop to half the scene's.
        class_276 scene = handFrame("{\"mode\": \"FILL1\", " + common + "}");
        int[] inside = pixel(scene, 960, 500);
        assertEquals(0.5 * SCENE[0], inside[0], 1.5);
        assertEquals(0.5 * SCENE[2], inside[2], 1.5);
        assertGlowAround(scene);
        // Each scene's pixels are read before method_1238 is called on it, and the next handFrame
        // makes a new scene.
        scene.method_1238();

        // With no colour saved the tint is the menu's default pink, so the glow adds red.
        scene = handFrame("{\"mode\": \"FILL1\", " + common.substring(0, common.indexOf(", \"color\"")) + "}");
        // The frame above cuts common at ', "color"', which drops only the colour setting and
        // keeps the other flags.
        assertTrue(pixel(scene, 1126, 500)[0] > SCENE[0] + 10, "no pink glow");
        scene.method_1238();

        // NORMAL draws the hand's own colour at the glass opacity: half the white hand, half the
        // scene. Blur stays off: it samples the scene target the composite draws into.
        scene = handFrame("{\"mode\": \"NORMAL\", " + common.replace("\"blur\": true", "\"blur\": false") + "}");
        inside = pixel(scene, 960, 500);
        assertGlowAround(scene);
        scene.method_1238();
        for (int c = 0; c < 3; c++) {
            // For red, 0.5 × 51 + 127.5 = 153; for blue, 0.5 × 153 + 127.5 = 204, each within 1.5.
            assertEquals(0.5 * SCENE[c] + 0.5 * 255, inside[c], 1.5, "hand over the scene, channel " + c);
        }
    }

    @Test
    void noHandPassWhileOffOrHoldingAMap() {
        TestHost.session("{\"Shader Hand\": {\"enabled\": false}}");
        assertFalse(ShaderHandRenderer.shouldRender());

        ExampleSession s = TestHost.session("{\"Shader Hand\": {\"enabled\": true}}");
        assertTrue(ShaderHandRenderer.shouldRender());
        // The item in the field_6171 slot alone turns the pass off; a fresh session then checks
        // the field_6173 slot with another item.
        s.player.method_5673(class_1304.field_6171, new class_1799(class_1802.field_8204));
        assertFalse(ShaderHandRenderer.shouldRender());

        s = TestHost.session("{\"Shader Hand\": {\"enabled\": true}}");
        s.player.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8895));
        assertFalse(ShaderHandRenderer.shouldRender());
    }
}
