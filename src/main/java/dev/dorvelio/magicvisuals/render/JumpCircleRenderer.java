/*
 * Spawns and draws expanding, fading rings at the spot where the player leaves the ground. tick
 * runs on the client tick. It uses wasOnGround to catch a change from on-ground to airborne with
 * upward velocity, records a Circle there, and prunes circles older than module.getSpeed()
 * milliseconds. render walks the same static CIRCLES list every frame. renderSingle turns each
 * circle's age into a bounce-eased size, a fade alpha and a spin angle, then draws the optional
 * glow before the ring. If the module is disabled or client.field_1687 or client.field_1724 is
 * null, tick empties the list.
 */
package dev.dorvelio.magicvisuals.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexFormat;

import dev.dorvelio.magicvisuals.module.ModuleManager;
import dev.dorvelio.magicvisuals.module.impl.JumpCircleModule;
import dev.dorvelio.magicvisuals.utils.ModRenderLayers;
import dev.dorvelio.magicvisuals.utils.TextureUtils;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.minecraft.class_7833;

import org.joml.Matrix4f;

/**
 * JumpCircle renderer with a flat world-space circle and
 * radial colour gradient.
 */
public final class JumpCircleRenderer {
    /**
     * Circles in creation order; tick adds and removes entries, render only reads them.
     */
    private static final List<Circle> CIRCLES = new ArrayList<>();
    /**
     * Ground state from the previous tick. A circle needs a true-to-false change, so each takeoff
     * adds at most one circle.
     */
    private static boolean wasOnGround = true;

    private JumpCircleRenderer() {
    }

    public static void tick(class_310 client) {
        JumpCircleModule module = ModuleManager.JUMP_CIRCLE;
        // Clearing here drops live circles at once instead of letting them finish animating when
        // the module is disabled or there is no world or player.
        if (client.field_1687 == null || !module.isEnabled() || client.field_1724 == null) {
            CIRCLES.clear();
            wasOnGround = true;
            return;
        }

        boolean onGround = client.field_1724.method_24828();

        // The upward-velocity check keeps walking off a ledge (vertical velocity at or below zero)
        // from spawning a ring. The Y is floored plus 0.01, so a takeoff read at Y 64.42 places
        // the ring at 64.01, just above the block top.
        if (wasOnGround && !onGround && client.field_1724.method_18798().field_1351 > 0.0 && isEligible(client.field_1724)) {
            CIRCLES.add(new Circle(new class_243(
                    client.field_1724.method_23317(),
                    Math.floor(client.field_1724.method_23318()) + 0.01,
                    client.field_1724.method_23321()
            )));
        }

        wasOnGround = onGround;

        // getSpeed serves both as lifetime here and as the animation length in renderSingle, in
        // the same milliseconds that elapsed() returns, so a circle is removed soon after its
        // alpha reaches zero.
        long maxTime = module.getSpeed();
        CIRCLES.removeIf(circle -> circle.elapsed() > maxTime);
    }

    /**
     * Any one of these five predicates being true suppresses the circle.
     */
    private static boolean isEligible(class_742 player) {
        return !player.method_7325()
                && !player.method_31549().field_7479
                && !player.method_5799()
                && !player.method_6101()
                && !player.method_6128();
    }

    public static void render(WorldRenderContext context) {
        JumpCircleModule module = ModuleManager.JUMP_CIRCLE;
        if (!module.isEnabled() || CIRCLES.isEmpty()) return;

        class_4587 matrices = context.matrixStack();
        if (matrices == null) return;

        // Subtracted from each circle position so vertices are built relative to the camera.
        class_243 camera = context.camera().method_19326();
        for (Circle circle : CIRCLES) {
            renderSingle(matrices, module, circle, camera);
        }
    }

    private static void renderSingle(class_4587 matrices, JumpCircleModule module, Circle circle, class_243 cam) {
        float speed = module.getSpeed();
        // Clamped because a circle can outlive speed until the next tick prunes it. With speed
        // 2000 and elapsed 500, progress is 0.25, alpha is 1 and bounceOut gives 0.4727 of max
        // size.
        float progress = Math.min(circle.elapsed() / speed, 1.0f);
        float eased = bounceOut(progress);
        float scale = eased * module.getMaxSize();
        float alpha = calculateAlpha(progress);
        // Half a turn per second: after 1000 ms the gradient is shifted 180 degrees.
        float rot = (circle.elapsed() / 1000.0f) * 0.5f * 360.0f;

        if (module.isGlow()) {
            renderGlow(matrices, module, circle.pos, scale, alpha * 0.15f, rot, cam);
        }
        renderCircle(matrices, module, circle.pos, scale, alpha, rot, cam);
    }

    private static void renderCircle(
            class_4587 matrices,
            JumpCircleModule module,
            class_243 pos,
            float size,
            float alpha,
            float rot,
            class_243 cam
    ) {
        // Pushed, moved to the camera-relative centre and turned 90 degrees, so the fan built in
        // local XY lies flat; the pop after the draw balances this push.
        matrices.method_22903();
        matrices.method_22904(pos.field_1352 - cam.field_1352, pos.field_1351 - cam.field_1351, pos.field_1350 - cam.field_1350);
        matrices.method_22907(class_7833.field_40714.rotationDegrees(90.0f));

        Matrix4f mat = matrices.method_23760().method_23761();
        // size is treated as a diameter.
        float radius = size / 2.0f;
        // Forced to full alpha so the fade comes only from the alpha argument and not from alpha
        // bits stored in the configured colours.
        int c1 = opaqueArgb(module.getColor());
        int c2 = opaqueArgb(module.getColor2());

        RenderSystem.setShaderTexture(0, ModRenderLayers.gpuTexture(TextureUtils.RING_TEXTURE));
        class_287 buffer = class_289.method_1348()
                .method_60827(VertexFormat.class_5596.field_27379, class_290.field_1575);

        // Each of the 64 segments is one triangle from the centre to two rim points. The UVs map
        // the unit circle onto the 0..1 texture square, so the centre samples (0.5, 0.5).
        int segments = 64;
        for (int i = 0; i < segments; i++) {
            float a1 = (float) (Math.PI * 2.0 * i / segments);
            float a2 = (float) (Math.PI * 2.0 * (i + 1) / segments);

            // Adding rot/360 and wrapping with % 1 spins the colours. gradientColor folds t so 0
            // and 1 both give c1, which leaves no seam. At rot 180, segment t 0 becomes 0.5, which
            // is pure c2.
            float t = i / (float) segments;
            float tNext = (i + 1) / (float) segments;

            // Radial gradient: shift by rotation
            int col1 = gradientColor(c1, c2, (t + rot / 360.0f) % 1.0f, alpha);
            int col2 = gradientColor(c1, c2, (tNext + rot / 360.0f) % 1.0f, alpha);

            // Use midpoint for center so it isn't flat-shaded
            int mid = lerpColor(col1, col2, 0.5f);

            float x1 = (float) Math.cos(a1) * radius;
            float y1 = (float) Math.sin(a1) * radius;
            float x2 = (float) Math.cos(a2) * radius;
            float y2 = (float) Math.sin(a2) * radius;

            // Every triangle is centre, rim at a1, rim at a2, matching the triangle draw mode
            // requested above.
            buffer.method_22918(mat, 0.0f, 0.0f, 0.0f).method_22913(0.5f, 0.5f).method_39415(mid);
            buffer.method_22918(mat, x1, y1, 0.0f).method_22913(0.5f + (0.5f * (float) Math.cos(a1)), 0.5f + (0.5f * (float) Math.sin(a1))).method_39415(col1);
            buffer.method_22918(mat, x2, y2, 0.0f).method_22913(0.5f + (0.5f * (float) Math.cos(a2)), 0.5f + (0.5f * (float) Math.sin(a2))).method_39415(col2);
        }

        // A single draw covers all 64 triangles.
        ModRenderLayers.draw(ModRenderLayers.POSITION_TEX_COLOR_ADDITIVE_TRIANGLES_DEPTH, buffer.method_60800());
        matrices.method_22909();
    }

    /**
     * Draws three rings of 16 small textured quads at 70% of each ring's radius. Layer i scales
     * size by 1.1, 1.45 and 1.8 and alpha by 0.55, 0.40 and 0.25. Every quad gets its own push,
     * pop and draw.
     */
    private static void renderGlow(
            class_4587 matrices,
            JumpCircleModule module,
            class_243 pos,
            float scale,
            float alpha,
            float rot,
            class_243 cam
    ) {
        // Unlike renderCircle, these colours are not forced opaque, so their own alpha bits are
        // scaled too.
        int c1 = module.getColor();
        int c2 = module.getColor2();

        RenderSystem.setShaderTexture(0, ModRenderLayers.gpuTexture(TextureUtils.BLOOM_TEXTURE));

        for (int i = 0; i < 3; i++) {
            float s = scale * (1.1f + (i * 0.35f));
            float a = alpha * (0.55f - (i * 0.15f));
            if (a <= 0.01f) continue;

            float radius = s / 2.0f;
            for (int j = 0; j < 16; j++) {
                float angle = (float) (Math.PI * 2.0 * j / 16.0);
                int color = gradientColor(c1, c2, (j / 16.0f + rot / 360.0f) % 1.0f, a);
                double px = pos.field_1352 + Math.cos(angle) * radius * 0.70;
                double pz = pos.field_1350 + Math.sin(angle) * radius * 0.70;

                matrices.method_22903();
                matrices.method_22904(px - cam.field_1352, pos.field_1351 - cam.field_1351, pz - cam.field_1350);
                matrices.method_22907(class_7833.field_40714.rotationDegrees(90.0f));

                Matrix4f m = matrices.method_23760().method_23761();
                // Quad half-width: each glow sprite spans a quarter of its layer's diameter.
                float h = (s * 0.25f) / 2.0f;
                class_287 buffer = class_289.method_1348()
                        .method_60827(VertexFormat.class_5596.field_27382, class_290.field_1575);

                buffer.method_22918(m, -h, -h, 0.0f).method_22913(0.0f, 0.0f).method_39415(color);
                buffer.method_22918(m, h, -h, 0.0f).method_22913(1.0f, 0.0f).method_39415(color);
                buffer.method_22918(m, h, h, 0.0f).method_22913(1.0f, 1.0f).method_39415(color);
                buffer.method_22918(m, -h, h, 0.0f).method_22913(0.0f, 1.0f).method_39415(color);

                ModRenderLayers.draw(ModRenderLayers.POSITION_TEX_COLOR_ADDITIVE_QUADS_DEPTH, buffer.method_60800());
                matrices.method_22909();
            }
        }
    }

    private static int opaqueArgb(int argb) {
        // Keeps RGB and sets the alpha byte to 255.
        return 0xFF000000 | (argb & 0x00FFFFFF);
    }

    /**
     * Fades in over the first 15% and out over the last 15%: progress 0.075 gives 0.5, 0.925 gives
     * 0.5 and 1.0 gives 0.
     */
    private static float calculateAlpha(float progress) {
        if (progress < 0.15f) return progress / 0.15f;
        if (progress >= 0.85f) return 1.0f - ((progress - 0.85f) / 0.15f);
        return 1.0f;
    }

    private static int gradientColor(int c1, int c2, float t, float a) {
        // Triangle wave over t: 0 maps to c1, 0.5 maps to c2 and 0.75 back to a half mix, and the
        // result is then faded by a.
        return multAlpha(lerpColor(c1, c2, t <= 0.5f ? t * 2.0f : (1.0f - t) * 2.0f), a);
    }

    /**
     * Linear per-channel blend with truncation; t is expected in 0..1 so each channel stays within
     * 0..255.
     */
    private static int lerpColor(int c1, int c2, float t) {
        int a1 = (c1 >> 24) & 0xFF, r1 = (c1 >> 16) & 0xFF, g1 = (c1 >> 8) & 0xFF, b1 = c1 & 0xFF;
        int a2 = (c2 >> 24) & 0xFF, r2 = (c2 >> 16) & 0xFF, g2 = (c2 >> 8) & 0xFF, b2 = c2 & 0xFF;
        return (int) (a1 + t * (a2 - a1)) << 24 |
                (int) (r1 + t * (r2 - r1)) << 16 |
                (int) (g1 + t * (g2 - g1)) << 8 |
                (int) (b1 + t * (b2 - b1));
    }

    private static int multAlpha(int c, float a) {
        // Scales only the alpha byte: 255 at a 0.5 gives 127.
        return (c & 0x00FFFFFF) | (((int) (((c >> 24) & 0xFF) * a)) << 24);
    }

    /**
     * Four-piece parabolic bounce ease: v 0 gives 0, v 0.25 gives 0.4727 and v 1 gives exactly 1.
     */
    private static float bounceOut(float v) {
        float n1 = 7.5625f, d1 = 2.75f;
        if (v < 1 / d1) return n1 * v * v;
        if (v < 2 / d1) return n1 * (v -= 1.5f / d1) * v + 0.75f;
        if (v < 2.5f / d1) return n1 * (v -= 2.25f / d1) * v + 0.9375f;
        return n1 * (v -= 2.625f / d1) * v + 0.984375f;
    }

    /**
     * The start time is taken at construction and elapsed() returns wall-clock milliseconds as a
     * float, so the animation does not depend on tick rate.
     */
    private static final class Circle {
        final class_243 pos;
        final long startTime = System.currentTimeMillis();

        Circle(class_243 pos) {
            this.pos = pos;
        }

        float elapsed() {
            return System.currentTimeMillis() - startTime;
        }
    }
}
