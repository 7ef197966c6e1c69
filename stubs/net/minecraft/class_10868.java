// Stand-in for Minecraft's GlTexture (class_10868): holds a real GL texture id; its framebuffer for a
// colour/depth pair is made on first use and kept. Compiled with the mod, never packed.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTexture;

import java.util.HashMap;
import java.util.Map;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

public class class_10868 extends GpuTexture {
    private final int glId;
    private final Map<GpuTexture, Integer> framebuffers = new HashMap<>();

    public class_10868(String label, int glId) {
        super(label);
        this.glId = glId;
    }

    /** getGlId */
    public int method_68427() {
        return glId;
    }

    /** getOrCreateFramebuffer(bufferManager, depth) */
    public int method_68426(class_10874 bufferManager, GpuTexture depth) {
        return framebuffers.computeIfAbsent(depth, d -> {
            int previous = GL11.glGetInteger(GL30.GL_FRAMEBUFFER_BINDING);
            int fbo = GL30.glGenFramebuffers();
            GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, fbo);
            GL30.glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_COLOR_ATTACHMENT0, GL11.GL_TEXTURE_2D, glId, 0);
            if (d != null) {
                GL30.glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_DEPTH_ATTACHMENT, GL11.GL_TEXTURE_2D,
                        ((class_10868) d).glId, 0);
            }
            GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, previous);
            return fbo;
        });
    }

    /** Frees the texture and the framebuffers made for it. */
    void close() {
        framebuffers.values().forEach(GL30::glDeleteFramebuffers);
        framebuffers.clear();
        GL11.glDeleteTextures(glId);
    }
}
