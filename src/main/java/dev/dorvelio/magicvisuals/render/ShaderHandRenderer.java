/*
 * Static entry points over one shared capture session and one compositor for hand rendering.
 * beginRender starts a capture and shouldRedirectFramebuffer asks the session whether a given
 * target's attachments should be swapped. endRender finishes the capture through the supplied
 * vertex consumers, then composites the hand target onto the scene target. clearBuffers releases
 * the session and resets the compositor, and cancelIfStillRendering aborts an open capture.
 */
package dev.dorvelio.magicvisuals.render;

import dev.dorvelio.magicvisuals.module.ModuleManager;
import dev.dorvelio.magicvisuals.module.impl.ShaderHandModule;
import dev.dorvelio.magicvisuals.render.hand.HandCaptureSession;
import dev.dorvelio.magicvisuals.render.hand.HandEffectCompositor;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_276;
import net.minecraft.class_310;
import net.minecraft.class_4597;

/**
 * Bridges {@link HandCaptureSession} and {@link HandEffectCompositor} for shader-style hand rendering.
 */
public final class ShaderHandRenderer {
    private static final HandCaptureSession CAPTURE = new HandCaptureSession();
    private static final HandEffectCompositor COMPOSITOR = new HandEffectCompositor();

    private ShaderHandRenderer() {}

    public static boolean isCapturing() {
        return CAPTURE.isActive();
    }

    public static void clearBuffers() {
        CAPTURE.release();
        COMPOSITOR.reset();
    }

    public static class_276 getHandsBuffer() {
        return CAPTURE.handTarget();
    }

    public static void beginRender() {
        CAPTURE.start(class_310.method_1551());
    }

    public static boolean shouldRedirectFramebuffer(class_276 framebuffer) {
        return CAPTURE.shouldSwapAttachments(framebuffer);
    }

    public static void cancelIfStillRendering() {
        CAPTURE.abortIfOpen();
    }

    public static void endRender(class_4597.class_4598 vertexConsumers) {
        // With no active capture there is nothing to finish or composite, so a call outside
        // begin/end does nothing.
        if (!CAPTURE.isActive()) return;

        class_310 client = class_310.method_1551();
        // Both targets are read before finish is called, and those same references are the ones
        // handed to composite.
        class_276 scene = CAPTURE.sceneTarget();
        class_276 hand = CAPTURE.handTarget();

        CAPTURE.finish(client, vertexConsumers::method_22993);
        // When the session recorded no scene target, compositing falls back to
        // client.method_1522().
        COMPOSITOR.composite(client, module(), hand, scene != null ? scene : client.method_1522());
    }

    public static boolean shouldRender() {
        ShaderHandModule settings = module();
        class_310 client = class_310.method_1551();
        // Rendering is off if the module is disabled or field_1724 is null. Otherwise it is off
        // when either checked stack is non-empty and matches field_8204 or field_8895.
        if (!settings.isEnabled() || client.field_1724 == null) return false;
        return !isMap(client.field_1724.method_6047()) && !isMap(client.field_1724.method_6079());
    }

    private static ShaderHandModule module() {
        return ModuleManager.SHADER_HAND;
    }

    private static boolean isMap(class_1799 stack) {
        return !stack.method_7960() && (stack.method_31574(class_1802.field_8204) || stack.method_31574(class_1802.field_8895));
    }
}
