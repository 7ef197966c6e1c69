/*
 * Blurs a source target through a pyramid of successively halved targets, first downsampling level
 * by level and then upsampling back to the largest level, and adds optional halos from that blur
 * onto a scene. The pyramid list is the only state. ensurePyramid rebuilds it when the pass count
 * changes and resizes levels when the client size changes, and release frees it. build must run
 * first, because applyHalos samples the texture id it returns.
 */
package dev.dorvelio.magicvisuals.render.hand;

import com.mojang.blaze3d.opengl.GlStateManager;

import dev.dorvelio.magicvisuals.module.impl.ShaderHandModule;
import dev.dorvelio.magicvisuals.utils.OffscreenTarget;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_276;
import net.minecraft.class_310;
import net.minecraft.class_6367;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

public final class DualFilterBloom {
    private final List<class_276> pyramid = new ArrayList<>();

    /**
     * Calls method_1238 on each level and empties the list, so the next ensurePyramid rebuilds
     * from scratch.
     */
    public void release() {
        pyramid.forEach(class_276::method_1238);
        pyramid.clear();
    }

    /**
     * With passes 3, the down loop writes levels 0, 1 and 2, each reading the one before and level
     * 0 reading source; then the up loop writes level 1 from 2 and level 0 from 1.
     */
    public int build(class_310 client, GlShaderBundle shaders, class_276 source, int passes) {
        ensurePyramid(client, passes);
        int sourceTex = OffscreenTarget.textureId(source);

        GL20.glUseProgram(shaders.blurDown);
        GL20.glUniform1i(GL20.glGetUniformLocation(shaders.blurDown, "uSource"), 0);

        for (int i = 0; i < passes; i++) {
            class_276 target = pyramid.get(i);
            // Blending is off so each draw replaces the cleared level instead of mixing into it.
            resetDrawState();
            OffscreenTarget.bind(target, true);
            OffscreenTarget.clear(target);

            float spread = i + 1.0f;
            // This is half a texel of the destination, measured on the fields ensurePyramid
            // matches to w and h: a 960-wide level gives 0.5 / 960.
            GL20.glUniform2f(GL20.glGetUniformLocation(shaders.blurDown, "uTexel"),
                0.5f / target.field_1482, 0.5f / target.field_1481);
            GL20.glUniform2f(GL20.glGetUniformLocation(shaders.blurDown, "uSpread"), spread, spread);

            GlStateManager._activeTexture(GL30.GL_TEXTURE0);
            GlStateManager._bindTexture(sourceTex);
            ScreenQuadDrawer.draw();

            sourceTex = OffscreenTarget.textureId(target);
        }

        GL20.glUseProgram(shaders.blurUp);
        GL20.glUniform1i(GL20.glGetUniformLocation(shaders.blurUp, "uSource"), 0);
        GL20.glUniform3f(GL20.glGetUniformLocation(shaders.blurUp, "uGain"), 1.0f, 1.0f, 1.0f);

        // With passes 1 this loop never runs, and level 0 from the down loop is the result.
        for (int i = passes - 1; i > 0; i--) {
            class_276 target = pyramid.get(i - 1);
            resetDrawState();
            OffscreenTarget.bind(target, true);
            OffscreenTarget.clear(target);

            float spread = i + 1.0f;
            GL20.glUniform2f(GL20.glGetUniformLocation(shaders.blurUp, "uTexel"),
                0.5f / target.field_1482, 0.5f / target.field_1481);
            GL20.glUniform2f(GL20.glGetUniformLocation(shaders.blurUp, "uSpread"), spread, spread);

            GlStateManager._activeTexture(GL30.GL_TEXTURE0);
            GlStateManager._bindTexture(sourceTex);
            ScreenQuadDrawer.draw();

            sourceTex = OffscreenTarget.textureId(target);
        }

        // Zero or fewer passes skip both loops and return the source's own texture.
        return sourceTex;
    }

    /**
     * SRC_ALPHA, ONE blending adds tint times alpha to the scene, so halos only brighten it;
     * blending stays enabled after this returns.
     */
    public void applyHalos(class_276 scene, GlShaderBundle shaders, class_276 mask, int bloomTex,
                           ShaderHandModule settings, float r, float g, float b) {
        OffscreenTarget.bind(scene, true);
        GL11.glEnable(GL11.GL_BLEND);
        int sampleHand = settings.isHandColor() ? 1 : 0;

        // The outer program is the rim shader, whose alpha is bloom.a times (1 - hand.a). So
        // bloom.a 0.6 outside the hand gives 0.6 times the exposure, and a fully opaque hand pixel
        // gets none.
        if (settings.isOuterGlow()) {
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            bindHaloUniforms(shaders.haloOuter, bloomTex, mask, r, g, b,
                settings.getOuterExposure(), sampleHand);
            ScreenQuadDrawer.draw();
        }

        // The inner program discards outside the hand; bloom.a 0.4 with hand.a 1 gives (0.5 + 0.6
        // x 0.5) = 0.8 times the exposure.
        if (settings.isInnerGlow()) {
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            bindHaloUniforms(shaders.haloInner, bloomTex, mask, r, g, b,
                settings.getInnerExposure(), sampleHand);
            ScreenQuadDrawer.draw();
        }
    }

    private static void bindHaloUniforms(int program, int bloomTex, class_276 mask,
                                         float r, float g, float b, float strength, int sampleHand) {
        GL20.glUseProgram(program);
        GL20.glUniform1i(GL20.glGetUniformLocation(program, "uBloomTex"), 0);
        GL20.glUniform1i(GL20.glGetUniformLocation(program, "uMaskTex"), 1);
        GL20.glUniform3f(GL20.glGetUniformLocation(program, "uTintA"), r, g, b);
        GL20.glUniform3f(GL20.glGetUniformLocation(program, "uTintB"), r, g, b);
        GL20.glUniform1f(GL20.glGetUniformLocation(program, "uStrength"), strength);
        GL20.glUniform1i(GL20.glGetUniformLocation(program, "uSampleHandRgb"), sampleHand);
        GlStateManager._activeTexture(GL30.GL_TEXTURE1);
        GlStateManager._bindTexture(OffscreenTarget.textureId(mask));
        GlStateManager._activeTexture(GL30.GL_TEXTURE0);
        GlStateManager._bindTexture(bloomTex);
    }

    /**
     * Sizes are the client size shifted right by i+1, with a floor of 2: 1920 by 1080 with 3
     * passes gives 960x540, 480x270 and 240x135.
     */
    private void ensurePyramid(class_310 client, int passes) {
        if (pyramid.size() != passes) {
            release();
            for (int i = 0; i < passes; i++) {
                int w = Math.max(2, client.method_22683().method_4489() >> (i + 1));
                int h = Math.max(2, client.method_22683().method_4506() >> (i + 1));
                class_276 target = new class_6367("magicvisuals_hand_bloom_" + i, w, h, false);
                // Taps land half a texel off centre, so linear filtering makes each fetch blend
                // neighbouring texels.
                OffscreenTarget.useLinearSampling(target);
                pyramid.add(target);
            }
            return;
        }

        // Same count: only levels whose size changed are resized, and those are given linear
        // sampling again.
        for (int i = 0; i < passes; i++) {
            int w = Math.max(2, client.method_22683().method_4489() >> (i + 1));
            int h = Math.max(2, client.method_22683().method_4506() >> (i + 1));
            class_276 target = pyramid.get(i);
            if (target.field_1482 != w || target.field_1481 != h) {
                target.method_1234(w, h);
                OffscreenTarget.useLinearSampling(target);
            }
        }
    }

    private static void resetDrawState() {
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glColorMask(true, true, true, true);
        GL11.glDepthMask(false);
    }
}
