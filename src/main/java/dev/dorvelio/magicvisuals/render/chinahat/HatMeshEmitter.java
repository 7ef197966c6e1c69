/*
 * Builds the hat as three additive, depth-tested meshes, each begun on the class_289 buffer and
 * drawn through ModRenderLayers before the method returns. emitPeak fans a tiny cap at the apex,
 * emitShell stacks quad rings whose geometry, colours and opacity come from ShellSlice, and
 * emitBrim adds a band fading out at the base. All three take the same transform and the colour
 * pair from HatColorCycle, so the center colour appears near the apex and the edge colour toward
 * the rim.
 */
package dev.dorvelio.magicvisuals.render.chinahat;

import com.mojang.blaze3d.vertex.VertexFormat;

import dev.dorvelio.magicvisuals.utils.ModRenderLayers;

import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;

import org.joml.Matrix4f;

public final class HatMeshEmitter {

	private HatMeshEmitter() {
	}

	/**
	 * The first vertex is the fan centre at the apex with alpha 0.9; the loop then adds 41 rim
	 * vertices, radius 0.04 and 0.01 lower, fully transparent, the last repeating the first to
	 * close the fan.
	 */
	public static void emitPeak(Matrix4f transform, HatColorCycle.Pair palette) {
		final int centerRgb = palette.center().rgb();
		final class_287 buffer = class_289.method_1348()
			.method_60827(VertexFormat.class_5596.field_27381, class_290.field_1576);

		buffer.method_22918(transform, 0.0F, HatDimensions.PEAK_HEIGHT, 0.0F)
			.method_39415(HatColorCycle.withAlpha(centerRgb, 0.90F));
		for (int step = 0; step <= HatDimensions.RING_SAMPLES; step++) {
			final double angle = HatDimensions.ringAngle(step);
			buffer.method_22918(transform,
					(float) Math.cos(angle) * HatDimensions.PEAK_CAP_RADIUS,
					HatDimensions.PEAK_HEIGHT - HatDimensions.PEAK_CAP_DROP,
					(float) Math.sin(angle) * HatDimensions.PEAK_CAP_RADIUS)
				.method_39415(HatColorCycle.withAlpha(centerRgb, 0.0F));
		}

		ModRenderLayers.draw(ModRenderLayers.POSITION_COLOR_ADDITIVE_TRIANGLE_FAN_DEPTH, buffer.method_60800());
	}

	public static void emitShell(Matrix4f transform, HatColorCycle.Pair palette) {
		final int centerRgb = palette.center().rgb();
		final int edgeRgb = palette.edge().rgb();
		final class_287 buffer = class_289.method_1348()
			.method_60827(VertexFormat.class_5596.field_27382, class_290.field_1576);

		// Rings 1 to SHELL_RING_COUNT - 1 give nine slices with 10 rings, together covering t from
		// 0 at the apex to 1 at the brim; null slices add no quads.
		for (int ring = 1; ring < HatDimensions.SHELL_RING_COUNT; ring++) {
			final ShellSlice slice = ShellSlice.between(ring, HatDimensions.SHELL_RING_COUNT, centerRgb, edgeRgb);
			if (slice == null)
				continue;
			appendShellRing(buffer, transform, slice, edgeRgb);
		}

		ModRenderLayers.draw(ModRenderLayers.POSITION_COLOR_ADDITIVE_QUADS_DEPTH, buffer.method_60800());
	}

	public static void emitBrim(Matrix4f transform, HatColorCycle.Pair palette) {
		final int edgeRgb = palette.edge().rgb();
		// With the current sizes the band runs from radius 0.6 at height about 0.023 down to
		// radius 0.65 at height 0.
		final float innerRadius = HatDimensions.BRIM_RADIUS - HatDimensions.BRIM_BAND_WIDTH;
		final float innerHeight = 0.30F / 13.0F;

		final class_287 buffer = class_289.method_1348()
			.method_60827(VertexFormat.class_5596.field_27382, class_290.field_1576);

		// Band fading from the inner edge out to the transparent outer rim
		for (int step = 0; step < HatDimensions.RING_SAMPLES; step++) {
			final double angleA = HatDimensions.ringAngle(step);
			final double angleB = HatDimensions.ringAngle(step + 1);
			// Vertex order inner A, inner B, outer B, outer A matches the bottom-A, bottom-B,
			// top-B, top-A order in appendShellRing.
			buffer.method_22918(transform, (float) Math.cos(angleA) * innerRadius, innerHeight,
					(float) Math.sin(angleA) * innerRadius)
				.method_39415(HatColorCycle.withAlpha(edgeRgb, 0.80F));
			buffer.method_22918(transform, (float) Math.cos(angleB) * innerRadius, innerHeight,
					(float) Math.sin(angleB) * innerRadius)
				.method_39415(HatColorCycle.withAlpha(edgeRgb, 0.80F));
			buffer.method_22918(transform, (float) Math.cos(angleB) * HatDimensions.BRIM_RADIUS, 0.0F,
					(float) Math.sin(angleB) * HatDimensions.BRIM_RADIUS)
				.method_39415(HatColorCycle.withAlpha(edgeRgb, 0.0F));
			buffer.method_22918(transform, (float) Math.cos(angleA) * HatDimensions.BRIM_RADIUS, 0.0F,
					(float) Math.sin(angleA) * HatDimensions.BRIM_RADIUS)
				.method_39415(HatColorCycle.withAlpha(edgeRgb, 0.0F));
		}

		ModRenderLayers.draw(ModRenderLayers.POSITION_COLOR_ADDITIVE_QUADS_DEPTH, buffer.method_60800());
	}

	/**
	 * Appends RING_SAMPLES quads around one slice, each between adjacent angles, using the slice's
	 * radius, height, colour and alpha at its bottom and top edges.
	 */
	private static void appendShellRing(class_287 buffer, Matrix4f transform, ShellSlice slice, int edgeRgb) {
		for (int step = 0; step < HatDimensions.RING_SAMPLES; step++) {
			final double angleA = HatDimensions.ringAngle(step);
			final double angleB = HatDimensions.ringAngle(step + 1);
			// The mix toward the edge colour grows with the angle: 0 at step 0 and 39/40 * 0.25,
			// about 0.24, at the last step.
			final float sweepMix = HatDimensions.ringProgress(step) * 0.25F;
			final int lowerRgb = HatColorCycle.blendRgb(slice.rgbBottom(), edgeRgb, sweepMix);
			final int upperRgb = HatColorCycle.blendRgb(slice.rgbTop(), edgeRgb, sweepMix);

			buffer.method_22918(transform, (float) Math.cos(angleA) * slice.radiusBottom(), slice.heightBottom(),
					(float) Math.sin(angleA) * slice.radiusBottom())
				.method_39415(HatColorCycle.withAlpha(lowerRgb, slice.alphaBottom()));
			buffer.method_22918(transform, (float) Math.cos(angleB) * slice.radiusBottom(), slice.heightBottom(),
					(float) Math.sin(angleB) * slice.radiusBottom())
				.method_39415(HatColorCycle.withAlpha(lowerRgb, slice.alphaBottom()));
			buffer.method_22918(transform, (float) Math.cos(angleB) * slice.radiusTop(), slice.heightTop(),
					(float) Math.sin(angleB) * slice.radiusTop())
				.method_39415(HatColorCycle.withAlpha(upperRgb, slice.alphaTop()));
			buffer.method_22918(transform, (float) Math.cos(angleA) * slice.radiusTop(), slice.heightTop(),
					(float) Math.sin(angleA) * slice.radiusTop())
				.method_39415(HatColorCycle.withAlpha(upperRgb, slice.alphaTop()));
		}
	}
}
