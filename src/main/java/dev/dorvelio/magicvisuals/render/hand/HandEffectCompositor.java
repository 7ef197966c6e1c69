/*
 * Draws the captured hand target over the world target with the composite program and, when glow
 * is on, builds a bloom pyramid from the hand and adds halos. Programs compile on the first
 * composite call and live until reset, which also frees the pyramid and the shared quad. If the
 * programs are not valid, a plain copy through method_68445 runs instead. The caller's program and
 * texture binding are saved and restored, but depth testing and blending are set to fixed values
 * at the end.
 */
package dev.dorvelio.magicvisuals.render.hand;

import com.mojang.blaze3d.opengl.GlStateManager;

import dev.dorvelio.magicvisuals.module.impl.ShaderHandModule;
import dev.dorvelio.magicvisuals.utils.OffscreenTarget;

import net.minecraft.class_276;
import net.minecraft.class_310;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

/**
 * Composites captured hand pixels into the world scene with optional blur, bloom, and glow.
 */
public final class HandEffectCompositor {
    private GlShaderBundle shaders;
    private final DualFilterBloom bloom = new DualFilterBloom();

    public void reset() {
        if (shaders != null) {
            shaders.delete();
            shaders = null;
        }
        bloom.release();
        ScreenQuadDrawer.destroy();
    }

    public void composite(class_310 client, ShaderHandModule settings, class_276 handSrc, class_276 worldSrc) {
        if (handSrc == null || !settings.isEnabled()) {
            return;
        }
        ensureShaders();
        // ensureShaders compiles only while the field is null, so an invalid bundle stays cached
        // and every later call takes the fallback until reset.
        if (shaders == null || !shaders.isValid()) {
            blitFallback(worldSrc, handSrc);
            return;
        }

        // The texture binding read here belongs to whichever unit was active, and it is restored
        // on that unit below.
        int prevProgram = GL11.glGetInteger(GL20.GL_CURRENT_PROGRAM);
        int prevActive = GL11.glGetInteger(GL30.GL_ACTIVE_TEXTURE);
        int prevTex = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);

        OffscreenTarget.bind(worldSrc, true);
        configureCompositeBlend(settings);

        int rgb = settings.getColor();
        // Unpacks 0xRRGGBB, so 0xFF8000 gives 1.0, about 0.502 and 0.0.
        float tr = ((rgb >> 16) & 0xFF) / 255f;
        float tg = ((rgb >> 8) & 0xFF) / 255f;
        float tb = (rgb & 0xFF) / 255f;

        GL20.glUseProgram(shaders.composite);
        GL20.glUniform1i(GL20.glGetUniformLocation(shaders.composite, "uHandTex"), 0);
        GL20.glUniform1i(GL20.glGetUniformLocation(shaders.composite, "uSceneTex"), 1);
        GL20.glUniform1f(GL20.glGetUniformLocation(shaders.composite, "uOpacity"),
            settings.isGlass() ? settings.getGlassAlpha() : 1.0f);
        GL20.glUniform1i(GL20.glGetUniformLocation(shaders.composite, "uBlurScene"),
            settings.isBlur() ? 1 : 0);
        GL20.glUniform1f(GL20.glGetUniformLocation(shaders.composite, "uBlurRadius"),
            settings.getBlurStrength());
        GL20.glUniform2f(GL20.glGetUniformLocation(shaders.composite, "uScreenSize"),
            client.method_22683().method_4489(), client.method_22683().method_4506());
        // Wrapping the seconds at 100000 keeps the value small enough for a float to resolve
        // fractions of a second.
        GL20.glUniform1f(GL20.glGetUniformLocation(shaders.composite, "uAnimTime"),
            (float) ((System.nanoTime() / 1_000_000_000.0) % 100_000.0));
        GL20.glUniform3f(GL20.glGetUniformLocation(shaders.composite, "uTint"), tr, tg, tb);
        GL20.glUniform1i(GL20.glGetUniformLocation(shaders.composite, "uSampleHandRgb"),
            settings.isHandColor() ? 1 : 0);
        GL20.glUniform1i(GL20.glGetUniformLocation(shaders.composite, "uStyleId"),
            settings.getMode().shaderValue());

        // Unit 1 is set first so that unit 0, holding the hand texture, ends up as the active
        // unit.
        GlStateManager._activeTexture(GL30.GL_TEXTURE1);
        GlStateManager._bindTexture(OffscreenTarget.textureId(worldSrc));
        GlStateManager._activeTexture(GL30.GL_TEXTURE0);
        GlStateManager._bindTexture(OffscreenTarget.textureId(handSrc));
        ScreenQuadDrawer.draw();

        if (settings.isGlow()) {
            int bloomTex = bloom.build(client, shaders, handSrc, settings.getGlowRadius());
            bloom.applyHalos(worldSrc, shaders, handSrc, bloomTex, settings, tr, tg, tb);
        }

        GL20.glUseProgram(prevProgram);
        GlStateManager._activeTexture(prevActive);
        GlStateManager._bindTexture(prevTex);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
    }

    private void ensureShaders() {
        if (shaders == null) {
            shaders = GlShaderBundle.compile();
        }
    }

    private static void configureCompositeBlend(ShaderHandModule settings) {
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_CULL_FACE);
        // Glass and blur outputs are scaled by their alpha. Otherwise colour is added unscaled, so
        // hand.rgb arrives at full strength while the scene is still reduced by one minus alpha.
        if (settings.isGlass() || settings.isBlur()) {
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        } else {
            GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    private static void blitFallback(class_276 destination, class_276 source) {
        OffscreenTarget.bind(destination, true);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        destination.method_68445(source.method_71639());
    }
}
