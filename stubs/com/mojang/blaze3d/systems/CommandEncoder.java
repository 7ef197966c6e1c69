// Stand-in for Blaze3D's CommandEncoder: the two clears the mod calls, passed straight to OpenGL on
// the textures' framebuffer; the previous framebuffer binding is restored. Compiled with the mod, never packed.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTexture;

import net.minecraft.class_10868;
import net.minecraft.class_10874;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

public final class CommandEncoder {
    private final class_10874 bufferManager;

    public CommandEncoder(class_10874 bufferManager) {
        this.bufferManager = bufferManager;
    }

    public void clearColorTexture(GpuTexture color, int argb) {
        clear(color, argb, null, 1.0D);
    }

    public void clearColorAndDepthTextures(GpuTexture color, int argb, GpuTexture depth, double clearDepth) {
        clear(color, argb, depth, clearDepth);
    }

    private void clear(GpuTexture color, int argb, GpuTexture depth, double clearDepth) {
        int previous = GL11.glGetInteger(GL30.GL_FRAMEBUFFER_BINDING);
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, ((class_10868) color).method_68426(bufferManager, depth));
        GL11.glClearColor((argb >> 16 & 0xFF) / 255.0F, (argb >> 8 & 0xFF) / 255.0F, (argb & 0xFF) / 255.0F,
                (argb >>> 24) / 255.0F);
        int mask = GL11.GL_COLOR_BUFFER_BIT;
        if (depth != null) {
            GL11.glClearDepth(clearDepth);
            GL11.glDepthMask(true);
            mask |= GL11.GL_DEPTH_BUFFER_BIT;
        }
        GL11.glClear(mask);
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, previous);
    }
}
