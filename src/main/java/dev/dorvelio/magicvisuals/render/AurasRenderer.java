/*
 * Draws one of three animated effects around a single living entity picked from the crosshair,
 * chosen by the TargetESPModule style. tick selects the target and advances an animation counter,
 * both kept in static fields. render reads those fields, places the entity relative to the camera
 * for the current frame and dispatches to renderRings, renderFireflies or renderSpiral. cycleColor
 * supplies either the module colour or a time-based rainbow hue, and withAlpha then sets the
 * per-vertex transparency.
 */
package dev.dorvelio.magicvisuals.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexFormat;

import dev.dorvelio.magicvisuals.module.ModuleManager;
import dev.dorvelio.magicvisuals.module.impl.TargetESPModule;
import dev.dorvelio.magicvisuals.utils.ModRenderLayers;
import dev.dorvelio.magicvisuals.utils.Render2DUtil;
import dev.dorvelio.magicvisuals.utils.TextureUtils;

import java.awt.Color;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3966;
import net.minecraft.class_4184;
import net.minecraft.class_4587;

import org.joml.Matrix4f;

public final class AurasRenderer {
    /**
     * Only tick assigns this and render only reads it; null means there is nothing to draw.
     */
    private static class_1309 target;
    private static float circleStep;
    private static float prevCircleStep;

    private AurasRenderer() {
    }

    public static void tick(class_310 client) {
        TargetESPModule module = ModuleManager.TARGET_ESP;
        if (client.field_1687 == null || !module.isEnabled()) {
            target = null;
            targetLostAtMs = -1L;
            return;
        }

        class_1309 crosshairTarget = resolveCrosshairTarget(client);
        long now = System.currentTimeMillis();
        if (crosshairTarget != null) {
            target = crosshairTarget;
            targetLostAtMs = -1L;
        } else if (target != null) {
            // Keep the previous target briefly after the crosshair leaves it
            if (targetLostAtMs < 0L) {
                // Example: the crosshair leaves at t=1000 ms, so the first empty tick stores 1000.
                // A tick at 1200 keeps the target, and one at 1250 or later drops it.
                targetLostAtMs = now;
            } else if (now - targetLostAtMs >= TARGET_LINGER_MS) {
                target = null;
                targetLostAtMs = -1L;
            }
        }
        // Copying before the increment lets render blend from prevCircleStep to circleStep. The
        // step advances 0.15 per tick whether or not there is a target.
        prevCircleStep = circleStep;
        circleStep += 0.15F;
    }

    private static class_1309 resolveCrosshairTarget(class_310 client) {
        if (client.field_1755 != null || client.field_1724 == null) {
            return null;
        }

        class_239 result = client.field_1765;
        if (!(result instanceof class_3966 entityHit)) {
            return null;
        }

        class_1297 hit = entityHit.method_17782();
        if (!(hit instanceof class_1309 living) || living == client.field_1724 || !living.method_5805()) {
            return null;
        }

        return living;
    }

    public static void render(WorldRenderContext context) {
        TargetESPModule module = ModuleManager.TARGET_ESP;
        class_1309 entity = target;
        if (!module.isEnabled() || entity == null || entity.method_31481()) {
            return;
        }

        class_4587 matrices = context.matrixStack();
        class_4184 camera = context.camera();
        if (matrices == null || camera == null) {
            return;
        }

        float tickDelta = class_310.method_1551().method_61966().method_60637(true);
        // This push is matched by the pop after the switch, so the stack depth is unchanged
        // whichever style runs.
        matrices.method_22903();

        switch (module.getStyle()) {
            case RINGS -> renderRings(matrices, camera, entity, module, tickDelta);
            case FIREFLIES -> renderFireflies(matrices, camera, entity, module, tickDelta);
            case SPIRAL -> renderSpiral(matrices, camera, entity, module, tickDelta);
            default -> {
            }
        }

        matrices.method_22909();
    }

    private static void renderRings(
            class_4587 matrices, class_4184 camera, class_1309 entity,
            TargetESPModule module, float tickDelta
    ) {
        // Interpolated step: e.g. prevCircleStep 3.0, circleStep 3.15 and tickDelta 0.5 give
        // 3.075.
        double step = prevCircleStep + (circleStep - prevCircleStep) * tickDelta;
        // Both values lie in 0..1 and are scaled by method_17682 above the base y. The faded edge
        // at s1 trails the opaque edge at s2 by 0.45 radians, so the band stretches and shrinks as
        // it moves.
        double s1 = absSinAnimation(step - 0.45f);
        double s2 = absSinAnimation(step);

        class_243 camPos = camera.method_19326();
        double px = class_3532.method_16436(tickDelta, entity.field_6038, entity.method_23317()) - camPos.field_1352;
        double py = class_3532.method_16436(tickDelta, entity.field_5971, entity.method_23318()) - camPos.field_1351;
        double pz = class_3532.method_16436(tickDelta, entity.field_5989, entity.method_23321()) - camPos.field_1350;

        double py2 = py + (s2 * entity.method_17682());
        py += (s1 * entity.method_17682());

        class_287 buffer = class_289.method_1348()
                .method_60827(VertexFormat.class_5596.field_27380, class_290.field_1576);

        // Builds 31 vertex pairs at angles i * 6.28 / 30. Because 6.28 is close to 2π, the last
        // pair lands almost on the first and the strip closes the ring.
        for (int i = 0; i <= 30; i++) {
            float x = (float) (px + Math.cos(i * 6.28 / 30.0) * entity.method_17681() * 0.8);
            float z = (float) (pz + Math.sin(i * 6.28 / 30.0) * entity.method_17681() * 0.8);

            // The hue offset i * 12 reaches 360 degrees at i = 30, so a rainbow wraps once around
            // the ring. The top vertex gets alpha 170 and the bottom alpha 0, which makes the band
            // fade.
            int topColor = withAlpha(cycleColor(module, i * 12.0f), 170);
            int bottomColor = withAlpha(cycleColor(module, i * 12.0f), 0);
            buffer.method_22918(matrices.method_23760().method_23761(), x, (float) py2, z).method_39415(topColor);
            buffer.method_22918(matrices.method_23760().method_23761(), x, (float) py, z).method_39415(bottomColor);
        }

        Render2DUtil.endBuilding(ModRenderLayers.POSITION_COLOR_TRANSLUCENT_TRIANGLE_STRIP, buffer);
    }

    private static void renderSpiral(
            class_4587 matrices, class_4184 camera, class_1309 entity,
            TargetESPModule module, float tickDelta
    ) {
        class_243 camPos = camera.method_19326();
        double x = class_3532.method_16436(tickDelta, entity.field_6038, entity.method_23317()) - camPos.field_1352;
        double y = class_3532.method_16436(tickDelta, entity.field_5971, entity.method_23318()) - camPos.field_1351;
        double z = class_3532.method_16436(tickDelta, entity.field_5989, entity.method_23321()) - camPos.field_1350;

        matrices.method_22903();
        matrices.method_22904(x, y, z);

        double height = entity.method_17682();
        long elapsed = (System.currentTimeMillis() - INIT_TIME_MS) % 100000;

        // The three strands start 120 degrees apart. Each gets its own buffer and is ended before
        // the next one, so the separate strips are not joined into one.
        for (int i = 0; i < 3; i++) {
            class_287 buffer = class_289.method_1348()
                    .method_60827(VertexFormat.class_5596.field_27380, class_290.field_1576);
            double currentHeight = height;
            for (int n = 0; n <= 120; n++) {
                double angle = Math.toRadians(n + i * 120.0);
                float drawX = (float) (Math.cos(angle) * 0.5);
                float drawZ = (float) (Math.sin(angle) * 0.5);
                // A bright segment travels along the strand. With elapsed 0, n = 0 gives alpha 1,
                // n = 30 gives 0.5, and from n = 60 on it falls to 0 after method_15363 with 0 and
                // 1. elapsed / 5 moves the segment one step every 5 ms.
                float alpha = 1f - ((n + elapsed / 5f) % 360) / 60f;
                alpha = class_3532.method_15363(alpha, 0.0f, 1.0f);
                // The hue offset runs from 0 at n = 0 to 180 degrees at n = 120, half a rainbow
                // per strand.
                int color = withAlpha(cycleColor(module, (n / 20.0f) * 30.0f), (int) (alpha * 255));

                Matrix4f mat = matrices.method_23760().method_23761();
                buffer.method_22918(mat, drawX, (float) currentHeight, drawZ).method_39415(color);
                buffer.method_22918(mat, drawX, (float) currentHeight + 0.1f, drawZ).method_39415(color);
                // Height drops by height / 120 per step, so each strand runs from the top at n = 0
                // to 0 at n = 120 while sweeping 120 degrees. Each vertex pair forms a ribbon 0.1
                // tall.
                currentHeight -= height / 120.0;
            }
            Render2DUtil.endBuilding(ModRenderLayers.POSITION_COLOR_TRANSLUCENT_TRIANGLE_STRIP, buffer);
        }

        matrices.method_22909();
    }

    private static void renderFireflies(
            class_4587 matrices, class_4184 camera, class_1309 entity,
            TargetESPModule module, float tickDelta
    ) {
        class_243 camPos = camera.method_19326();
        double tPosX = class_3532.method_16436(tickDelta, entity.field_6038, entity.method_23317()) - camPos.field_1352;
        double tPosY = class_3532.method_16436(tickDelta, entity.field_5971, entity.method_23318()) - camPos.field_1351;
        double tPosZ = class_3532.method_16436(tickDelta, entity.field_5989, entity.method_23321()) - camPos.field_1350;

        float time = ((System.currentTimeMillis() - INIT_TIME_MS) % 1000000) / 1000.0f * 20.0f;
        int length = module.getParticleLength();
        int factor = module.getParticleFactor();
        float shaking = module.getParticleShaking();
        float amplitude = module.getParticleAmplitude();

        RenderSystem.setShaderTexture(0, ModRenderLayers.gpuTexture(TextureUtils.FIREFLY_TEXTURE));
        class_287 buffer = class_289.method_1348()
                .method_60827(VertexFormat.class_5596.field_27382, class_290.field_1575);

        for (int pass = 0; pass < 3; pass++) {
            for (int i = 0; i <= length; i++) {
                float offset = (float) i / length;
                // Particle i sits at (i / 1.5 + time) * factor degrees, plus 120 per pass. With
                // factor 1 and time 0, i = 3 is at 2 degrees.
                double radians = Math.toRadians((((i / 1.5f) + time) * factor + pass * 120) % (factor * 360));
                // amplitude multiplies the sine's argument, which changes how fast the particle
                // bobs. shaking divides the result, so the vertical offset stays within ±1 /
                // shaking.
                double sinQuad = Math.sin(Math.toRadians(time * 2.5f + i * (pass + 1)) * amplitude) / shaking;

                matrices.method_22903();
                matrices.method_22904(
                        tPosX + Math.cos(radians) * entity.method_17681(),
                        tPosY + 1.0 + sinQuad,
                        tPosZ + Math.sin(radians) * entity.method_17681()
                );

                // Rotating after the translation turns the quad about its own centre rather than
                // about the camera-relative origin.
                matrices.method_22907(camera.method_23767());

                Matrix4f entry = matrices.method_23760().method_23761();
                // offset runs from 0 to 1 along the trail; alpha 1 - offset² gives 1 at the head,
                // 0.75 at the midpoint and 0 at the tail.
                float alpha = 1.0f - (offset * offset);
                alpha = class_3532.method_15363(alpha, 0.0f, 1.0f);
                int color = withAlpha(cycleColor(module, 180.0f * offset), Math.round(255.0f * alpha));
                // Scale shrinks from 0.24 at the head but never drops below 0.15, which it reaches
                // at offset 0.75.
                float scale = Math.max(0.24f * (1.0f - (offset * 0.5f)), 0.15f);

                buffer.method_22918(entry, -scale, scale, 0.0f).method_22913(0.0f, 1.0f).method_39415(color);
                buffer.method_22918(entry, scale, scale, 0.0f).method_22913(1.0f, 1.0f).method_39415(color);
                buffer.method_22918(entry, scale, -scale, 0.0f).method_22913(1.0f, 0.0f).method_39415(color);
                buffer.method_22918(entry, -scale, -scale, 0.0f).method_22913(0.0f, 0.0f).method_39415(color);

                matrices.method_22909();
            }
        }

        ModRenderLayers.draw(ModRenderLayers.POSITION_TEX_COLOR_ADDITIVE_QUADS_DEPTH, buffer.method_60800());
    }

    private static double absSinAnimation(double input) {
        return Math.abs(1.0 + Math.sin(input)) / 2.0;
    }

    private static int cycleColor(TargetESPModule module, float offsetDegrees) {
        if (!module.isRainbow()) {
            return module.getColor();
        }

        // Speed sets the hue period in milliseconds: speed 1 gives 3600 ms per cycle. Speeds below
        // 0.1 count as 0.1, so the period is at most 36000 ms.
        float period = 3600.0F / Math.max(module.getRainbowSpeed(), 0.1F);
        // The offset shifts the hue: halfway through the period with a 180 degree offset gives 0.5
        // + 0.5, which wraps to 0.
        float hue = (((System.currentTimeMillis() % (long) period) / period) + (offsetDegrees / 360.0F)) % 1.0F;
        int alpha = (module.getColor() >>> 24) & 0xFF;
        if (alpha == 0) {
            alpha = 255;
        }
        int rgb = Color.HSBtoRGB(hue, 0.85F, 1.0F) & 0x00FFFFFF;
        return (alpha << 24) | rgb;
    }

    private static int withAlpha(int argb, int alpha) {
        // Passes alpha through method_15340 with 0 and 255, then replaces only the top byte; e.g.
        // 0xFF112233 with 128 becomes 0x80112233.
        alpha = class_3532.method_15340(alpha, 0, 255);
        return (alpha << 24) | (argb & 0x00FFFFFF);
    }

    private static final long TARGET_LINGER_MS = 250L;

    /**
     * -1 means no loss time is recorded; tick sets it on the first tick without a crosshair
     * target.
     */
    private static long targetLostAtMs = -1L;

    /**
     * Class-load time. Subtracting it keeps elapsed values small before they are converted to
     * floats.
     */
    private static final long INIT_TIME_MS = System.currentTimeMillis();
}
