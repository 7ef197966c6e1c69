/*
 * Gives raw OpenGL access to a class_276 target. textureId and framebufferHandle accept only a
 * class_10868 color attachment and throw IllegalStateException otherwise. bind makes the target's
 * framebuffer current, and clear resets its attachments through a command encoder from the current
 * device.
 */
package dev.dorvelio.magicvisuals.utils;

import com.mojang.blaze3d.opengl.GlStateManager;
import com.mojang.blaze3d.systems.CommandEncoder;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuTexture;

import net.minecraft.class_10865;
import net.minecraft.class_10868;
import net.minecraft.class_10874;
import net.minecraft.class_276;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

/** Helpers for binding, clearing and reading GL handles of a {@link class_276}. */
public final class OffscreenTarget {
	private OffscreenTarget() {}

	private static class_10865 backend() {
		return (class_10865) RenderSystem.getDevice();
	}

	public static int textureId(class_276 target) {
		GpuTexture texture = target.method_30277();
		if (texture instanceof class_10868 gl) return gl.method_68427();
		throw new IllegalStateException("Expected GlTexture, got " + texture.getClass());
	}

	public static void useLinearSampling(class_276 target) {
		if (target != null) target.method_58226(FilterMode.LINEAR);
	}

	public static int framebufferHandle(class_276 target) {
		GpuTexture color = target.method_30277();
		if (color instanceof class_10868 glColor) {
			class_10874 bufferManager = backend().method_68401();
			// The handle comes from the color texture together with the buffer manager and the
			// target's depth texture, which clear shows can be null.
			return glColor.method_68426(bufferManager, target.method_30278());
		}
		throw new IllegalStateException("Expected GlTexture color attachment");
	}

	public static void bind(class_276 target, boolean setViewport) {
		// Binding to GL_FRAMEBUFFER sets both the read and the draw framebuffer.
		GlStateManager._glBindFramebuffer(GL30.GL_FRAMEBUFFER, framebufferHandle(target));
		// glViewport takes x, y, width and height, so field_1482 serves as the width and
		// field_1481 as the height, covering the whole target from the origin.
		if (setViewport) GL11.glViewport(0, 0, target.field_1482, target.field_1481);
	}

	public static void clear(class_276 target) {
		CommandEncoder encoder = RenderSystem.getDevice().createCommandEncoder();
		GpuTexture color = target.method_30277();
		GpuTexture depth = target.method_30278();
		if (depth != null) {
			// Color is cleared to 0 and depth to 1.0, the far end of the default depth range, so
			// LEQUAL pipelines draw over a freshly cleared target. Without a depth attachment,
			// only color is cleared.
			encoder.clearColorAndDepthTextures(color, 0, depth, 1.0D);
		} else {
			encoder.clearColorTexture(color, 0);
		}
	}
}
