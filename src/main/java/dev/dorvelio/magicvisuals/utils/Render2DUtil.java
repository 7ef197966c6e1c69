package dev.dorvelio.magicvisuals.utils;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.awt.Color;

import net.minecraft.class_10799;
import net.minecraft.class_1921;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Colour and 2D drawing helpers for the HUD and aura renderers. Where a class_332 is at hand the
 * drawing goes through its own calls, so it follows the context's pose and scissor. Coordinates
 * are doubles so that float and double call sites both fit; the context takes whole pixels, so
 * every edge is rounded on its own and rectangles that share an edge stay joined.
 */
public final class Render2DUtil {

	private Render2DUtil() {}

	// --- Colours ------------------------------------------------------------------

	/** Keeps the alpha byte, so 0x80FF0000 gives red at alpha 128. */
	public static Color fromArgb(int argb) {
		return new Color(argb, true);
	}

	/** Same RGB with the given alpha, clamped to 0..255. */
	public static Color injectAlpha(Color color, int alpha) {
		return new Color(color.getRed(), color.getGreen(), color.getBlue(), clamp(alpha, 0, 255));
	}

	public static Color opaque(Color color) {
		return new Color(color.getRed(), color.getGreen(), color.getBlue());
	}

	/**
	 * Keeps that fraction of each RGB channel, truncated as Color.darker does, and the alpha as it
	 * is: 0.35 turns 255 into 89.
	 */
	public static Color darker(Color color, float factor) {
		return new Color(
				clamp((int) (color.getRed() * factor), 0, 255),
				clamp((int) (color.getGreen() * factor), 0, 255),
				clamp((int) (color.getBlue() * factor), 0, 255),
				color.getAlpha());
	}

	/**
	 * Scales the alpha byte and keeps the RGB: -1 (white) at 0.5 gives alpha 128. The result is
	 * clamped, because the Target HUD's easeOutBack fade overshoots 1.
	 */
	public static int applyOpacity(int argb, float opacity) {
		int alpha = clamp(Math.round((argb >>> 24) * opacity), 0, 255);
		return (alpha << 24) | (argb & 0x00FFFFFF);
	}

	public static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	// --- Buffers ------------------------------------------------------------------

	/**
	 * Uses the nullable end, so a buffer that got no vertices draws nothing instead of throwing.
	 */
	public static void endBuilding(class_1921 layer, class_287 buffer) {
		ModRenderLayers.draw(layer, buffer.method_60794());
	}

	// --- Shapes -------------------------------------------------------------------

	/**
	 * Fills the middle band in one call and each row of the top and bottom corners in its own,
	 * inset to follow the radius. The rows never overlap, so a translucent colour stays even.
	 */
	public static void fillRoundedRect(class_332 context, double x, double y, double width, double height,
		float radius, Color color) {
		int x1 = (int) Math.round(x);
		int y1 = (int) Math.round(y);
		int x2 = (int) Math.round(x + width);
		int y2 = (int) Math.round(y + height);
		if (x2 <= x1 || y2 <= y1)
			return;

		int argb = color.getRGB();
		int r = cornerRadius(radius, x2 - x1, y2 - y1);
		if (y2 - r > y1 + r)
			context.method_25294(x1, y1 + r, x2, y2 - r, argb);
		for (int row = 0; row < r; row++) {
			int inset = cornerInset(r, row);
			context.method_25294(x1 + inset, y1 + row, x2 - inset, y1 + row + 1, argb);
			context.method_25294(x1 + inset, y2 - row - 1, x2 - inset, y2 - row, argb);
		}
	}

	/**
	 * Horizontal gradient, left colour at the left edge. The context only has a vertical gradient
	 * fill, so each one-pixel column is filled with its own blend, inset at the corners.
	 */
	public static void fillRoundedGradientRect(class_332 context, double x, double y, double width, double height,
		float radius, Color left, Color right) {
		int x1 = (int) Math.round(x);
		int y1 = (int) Math.round(y);
		int x2 = (int) Math.round(x + width);
		int y2 = (int) Math.round(y + height);
		int w = x2 - x1;
		if (w <= 0 || y2 <= y1)
			return;

		int r = cornerRadius(radius, w, y2 - y1);
		for (int col = 0; col < w; col++) {
			int fromEdge = Math.min(col, w - 1 - col);
			int inset = fromEdge < r ? cornerInset(r, fromEdge) : 0;
			// Sampled at the column's centre, so a 90-wide bar runs from 1/180 to 179/180.
			int argb = lerpArgb(left.getRGB(), right.getRGB(), (col + 0.5f) / w);
			context.method_25294(x1 + col, y1 + inset, x1 + col + 1, y2 - inset, argb);
		}
	}

	/**
	 * Only the matrix stack is passed, so the quad is built here: each corner goes through the
	 * stack's transform and the quad draws at once through POSITION_COLOR_QUADS_NO_DEPTH.
	 */
	public static void verticalGradient(Matrix3x2fStack matrices, double x1, double y1, double x2, double y2,
		Color top, Color bottom) {
		class_287 buffer = class_289.method_1348()
				.method_60827(VertexFormat.class_5596.field_27382, class_290.field_1576);
		int topArgb = top.getRGB();
		int bottomArgb = bottom.getRGB();
		putVertex(buffer, matrices, x1, y1, topArgb);
		putVertex(buffer, matrices, x1, y2, bottomArgb);
		putVertex(buffer, matrices, x2, y2, bottomArgb);
		putVertex(buffer, matrices, x2, y1, topArgb);
		endBuilding(ModRenderLayers.POSITION_COLOR_QUADS_NO_DEPTH, buffer);
	}

	// --- Scissor ------------------------------------------------------------------

	/** Edges round as the fills do, so a clip at barX + filledWidth cuts on a fill's own edge. */
	public static void beginScissor(class_332 context, double x1, double y1, double x2, double y2) {
		context.method_44379((int) Math.round(x1), (int) Math.round(y1), (int) Math.round(x2), (int) Math.round(y2));
	}

	public static void endScissor(class_332 context) {
		context.method_44380();
	}

	// --- Textures -----------------------------------------------------------------

	/**
	 * Draws the region (u, v, regionWidth x regionHeight) of a textureWidth x textureHeight
	 * texture stretched over the rectangle, e.g. the 8x8 face of a 64x64 skin at 45x45.
	 */
	public static void drawTexture(class_332 context, class_2960 texture, double x, double y, double width,
		double height, float u, float v, int regionWidth, int regionHeight, int textureWidth,
		int textureHeight, int color) {
		blit(context, class_10799.field_56883, texture, x, y, width, height, u, v, regionWidth,
			regionHeight, textureWidth, textureHeight, color);
	}

	/** Same as drawTexture, blended additively, so overlapping sprites brighten each other. */
	public static void drawTextureAdditive(class_332 context, class_2960 texture, double x, double y,
		double width, double height, float u, float v, int regionWidth, int regionHeight,
		int textureWidth, int textureHeight, int color) {
		blit(context, ModRenderLayers.GUI_TEXTURED_ADDITIVE, texture, x, y, width, height, u, v,
			regionWidth, regionHeight, textureWidth, textureHeight, color);
	}

	private static void blit(class_332 context, RenderPipeline pipeline, class_2960 texture, double x, double y,
		double width, double height, float u, float v, int regionWidth, int regionHeight,
		int textureWidth, int textureHeight, int color) {
		int x1 = (int) Math.round(x);
		int y1 = (int) Math.round(y);
		int x2 = (int) Math.round(x + width);
		int y2 = (int) Math.round(y + height);
		// A shrinking particle under half a pixel wide rounds to nothing and is skipped.
		if (x2 <= x1 || y2 <= y1)
			return;
		context.method_25293(pipeline, texture, x1, y1, u, v, x2 - x1, y2 - y1, regionWidth, regionHeight,
			textureWidth, textureHeight, color);
	}

	// --- Internals ----------------------------------------------------------------

	/** Rounded to whole pixels and kept to half the shorter side, so opposite corners never meet. */
	private static int cornerRadius(float radius, int width, int height) {
		return clamp(Math.round(radius), 0, Math.min(width, height) / 2);
	}

	/**
	 * How far row (or column) i from the edge is pulled in by a corner of radius r, measured at
	 * the row's centre. For r = 4 the rows give 2, 1, 0, 0.
	 */
	private static int cornerInset(int r, int i) {
		double d = r - (i + 0.5);
		return (int) Math.round(r - Math.sqrt(r * r - d * d));
	}

	/** Blends all four channels, alpha included, truncating each. */
	private static int lerpArgb(int from, int to, float t) {
		int a = lerpChannel(from >>> 24, to >>> 24, t);
		int r = lerpChannel(from >> 16 & 0xFF, to >> 16 & 0xFF, t);
		int g = lerpChannel(from >> 8 & 0xFF, to >> 8 & 0xFF, t);
		int b = lerpChannel(from & 0xFF, to & 0xFF, t);
		return (a << 24) | (r << 16) | (g << 8) | b;
	}

	private static int lerpChannel(int from, int to, float t) {
		return (int) (from + (to - from) * t);
	}

	private static void putVertex(class_287 buffer, Matrix3x2fStack matrices, double x, double y, int argb) {
		Vector2f p = matrices.transformPosition((float) x, (float) y, new Vector2f());
		buffer.method_22912(p.x, p.y, 0.0F).method_39415(argb);
	}
}
