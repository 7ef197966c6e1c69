/*
 * Keeps a capped queue of short-lived bubble quads at world positions and draws each one facing
 * the yaw and pitch it was spawned with, growing, spinning and fading over its life. spawn copies
 * the module's current settings into an Instance and timestamps it. tick drops instances whose
 * lifetime has passed, and render draws the rest relative to the camera. All three share the
 * static INSTANCES queue and read System.currentTimeMillis, so timing follows wall-clock time
 * rather than game ticks.
 */
package dev.dorvelio.magicvisuals.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexFormat;

import dev.dorvelio.magicvisuals.module.ModuleManager;
import dev.dorvelio.magicvisuals.module.impl.HitBubblesModule;
import dev.dorvelio.magicvisuals.utils.ModRenderLayers;
import dev.dorvelio.magicvisuals.utils.TextureUtils;

import java.util.ArrayDeque;
import java.util.Deque;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

import org.joml.Matrix4f;

public final class HitBubbleRenderer {
    /**
     * Upper bound on live bubbles; once a new bubble pushes the queue past it, spawn evicts the
     * oldest ones.
     */
    private static final int MAX_INSTANCES = 32;
    private static final float BASE_SIZE = 0.9f;
    private static final long MS_PER_TICK = 50L;
    private static final float SPIN_DEGREES_PER_SECOND = 180.0f;
    private static final Deque<Instance> INSTANCES = new ArrayDeque<>();

    private HitBubbleRenderer() {}

    public static void spawn(class_243 pos, float yaw, float pitch) {
        HitBubblesModule module = ModuleManager.HIT_BUBBLES;
        // Lifetime is clamped to 1..200 ticks and converted at 50 ms per tick, so a setting of 20
        // gives a 1000 ms bubble and the maximum gives 10 s.
        int lifetimeTicks = class_3532.method_15340(module.getLifetimeTicks(), 1, 200);
        INSTANCES.addLast(new Instance(
                pos,
                yaw,
                pitch,
                module.getColor(),
                class_3532.method_15363(module.getOpacity(), 0.0f, 1.0f),
                class_3532.method_15363(module.getScale(), 0.1f, 3.0f),
                class_3532.method_15363(module.getGlow(), 0.0f, 3.0f),
                lifetimeTicks * MS_PER_TICK
        ));
        // The queue is in spawn order, so removing from the front discards the oldest bubbles;
        // with 32 live and one more spawned, exactly one is dropped.
        while (INSTANCES.size() > MAX_INSTANCES) {
            INSTANCES.removeFirst();
        }
    }

    public static void tick() {
        long now = System.currentTimeMillis();
        // Expiry compares wall-clock milliseconds, so how often tick runs only changes how
        // promptly dead bubbles leave the queue; render clamps progress, so a late removal just
        // draws at zero fade and is skipped.
        INSTANCES.removeIf(instance -> now - instance.spawnTimeMs >= instance.lifetimeMs);
    }

    public static void render(WorldRenderContext context) {
        if (INSTANCES.isEmpty()) {
            return;
        }

        class_4587 matrices = context.matrixStack();
        if (matrices == null) {
            return;
        }

        class_243 camera = context.camera().method_19326();
        long now = System.currentTimeMillis();
        // Bound once before the loop because every quad drawn below uses the same bubble texture.
        RenderSystem.setShaderTexture(0, ModRenderLayers.gpuTexture(TextureUtils.HIT_BUBBLE_TEXTURE));

        for (Instance instance : INSTANCES) {
            float elapsedMs = now - instance.spawnTimeMs;
            // Progress runs 0..1 over the lifetime; e.g. 300 ms into a 1000 ms bubble gives 0.3.
            float progress = class_3532.method_15363(elapsedMs / instance.lifetimeMs, 0.0f, 1.0f);
            float fade = calculateEndFade(progress);
            float alpha = instance.opacity * fade;
            if (alpha <= 0.01f) {
                continue;
            }

            // The quad grows by half over its life: with scale 1, progress 0 gives 0.9/2 - 0.1 =
            // 0.35 and progress 1 gives 1.35/2 - 0.1 = 0.575.
            float scale = ((BASE_SIZE * instance.scale * (1.0f + 0.5f * progress)) / 2.0f) - 0.1f;
            // Spin comes from elapsed time at 180 degrees per second, so 500 ms in gives 90
            // degrees at any frame rate.
            float spin = elapsedMs / 1000.0f * SPIN_DEGREES_PER_SECOND;

            matrices.method_22903();
            // The offset is taken from the camera position because the world matrices are
            // camera-centred; the two rotations after it turn the bubble to the yaw and pitch
            // stored at spawn.
            matrices.method_22904(
                    instance.pos.field_1352 - camera.field_1352,
                    instance.pos.field_1351 - camera.field_1351,
                    instance.pos.field_1350 - camera.field_1350
            );
            matrices.method_22907(class_7833.field_40716.rotationDegrees(-instance.yaw));
            matrices.method_22907(class_7833.field_40714.rotationDegrees(instance.pitch));

            // Glow adds a larger, dimmer quad behind the main one; glow 1 gives a halo 1.8 times
            // the size at 0.4 times the alpha, set back 0.01 along the local z axis.
            if (instance.glow > 0.0f) {
                float haloScale = scale * (1.0f + 0.8f * instance.glow);
                float haloAlpha = class_3532.method_15363(alpha * 0.4f * instance.glow, 0.0f, 1.0f);
                drawQuad(matrices, haloScale, instance.color, haloAlpha, spin, -0.01f);
            }

            drawQuad(matrices, scale, instance.color, alpha, spin, 0.0f);
            matrices.method_22909();
        }
    }

    /**
     * Full strength for the first 70% of life, then a quadratic drop to zero at the end; progress
     * 0.85 gives t = 0.5 and a fade of 0.75.
     */
    private static float calculateEndFade(float progress) {
        if (progress <= 0.7f) {
            return 1.0f;
        }
        float t = (progress - 0.7f) / 0.3f;
        return 1.0f - t * t;
    }

    /**
     * Each call begins its own buffer and draws it at once, so a glowing bubble costs two draws;
     * the offset and spin sit inside a push that is popped before returning, leaving the caller's
     * stack unchanged.
     */
    private static void drawQuad(class_4587 matrices, float size, int color, float alpha, float spinDegrees, float zOffset) {
        matrices.method_22903();
        matrices.method_22904(0.0, 0.0, zOffset);
        matrices.method_22907(class_7833.field_40718.rotationDegrees(spinDegrees));

        float half = size / 2.0f;
        // Channels are multiplied by alpha before packing because the quad goes through an
        // additive layer; red 200 at alpha 0.5 becomes 100, so fading also dims the added light.
        int red = class_3532.method_15340(Math.round((color >> 16 & 255) * alpha), 0, 255);
        int green = class_3532.method_15340(Math.round((color >> 8 & 255) * alpha), 0, 255);
        int blue = class_3532.method_15340(Math.round((color & 255) * alpha), 0, 255);
        int alphaByte = class_3532.method_15340(Math.round(alpha * 255.0f), 0, 255);
        int argb = alphaByte << 24 | red << 16 | green << 8 | blue;
        Matrix4f model = matrices.method_23760().method_23761();
        class_287 buffer = class_289.method_1348().method_60827(
                VertexFormat.class_5596.field_27382,
                class_290.field_1575
        );

        buffer.method_22918(model, -half, half, 0.0f).method_22913(0.0f, 0.0f).method_39415(argb);
        buffer.method_22918(model, half, half, 0.0f).method_22913(1.0f, 0.0f).method_39415(argb);
        buffer.method_22918(model, half, -half, 0.0f).method_22913(1.0f, 1.0f).method_39415(argb);
        buffer.method_22918(model, -half, -half, 0.0f).method_22913(0.0f, 1.0f).method_39415(argb);
        ModRenderLayers.draw(ModRenderLayers.POSITION_TEX_COLOR_ADDITIVE_QUADS_DEPTH, buffer.method_60800());

        matrices.method_22909();
    }

    private static final class Instance {
        final class_243 pos;
        final float yaw;
        final float pitch;
        final int color;
        final float opacity;
        final float scale;
        final float glow;
        final long lifetimeMs;
        /**
         * Set at construction, so spawn time is the moment spawn builds the Instance.
         */
        final long spawnTimeMs = System.currentTimeMillis();

        Instance(class_243 pos, float yaw, float pitch, int color, float opacity, float scale, float glow, long lifetimeMs) {
            this.pos = pos;
            this.yaw = yaw;
            this.pitch = pitch;
            this.color = color;
            this.opacity = opacity;
            this.scale = scale;
            this.glow = glow;
            this.lifetimeMs = lifetimeMs;
        }
    }
}
