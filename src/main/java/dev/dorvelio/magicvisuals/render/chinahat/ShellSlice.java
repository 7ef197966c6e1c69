/*
 * Describes one band of the hat cone between two positions t, where t 0 is the apex at radius 0
 * and height PEAK_HEIGHT and t 1 is the brim at BRIM_RADIUS and height 0. between derives both
 * edges' geometry, eased colour and opacity.
 */
package dev.dorvelio.magicvisuals.render.chinahat;

import net.minecraft.class_3532;

record ShellSlice(
	float radiusBottom,
	float heightBottom,
	float radiusTop,
	float heightTop,
	int rgbBottom,
	int rgbTop,
	float alphaBottom,
	float alphaTop
) {

	static ShellSlice between(int ringIndex, int ringCount, int centerRgb, int edgeRgb) {
		// ringCount must be at least 2, or this divides by zero; ring 9 of 10 spans t 8/9 to 1.
		final float tBottom = (ringIndex - 1) / (float) (ringCount - 1);
		final float tTop = ringIndex / (float) (ringCount - 1);

		final float alphaBottom = rimOpacity(tBottom);
		final float alphaTop = rimOpacity(tTop);

		// Skip slices that would be practically invisible
		if (alphaBottom < 0.005F && alphaTop < 0.005F)
			return null;

		final int rgbBottom = HatColorCycle.blendRgb(centerRgb, edgeRgb, ease(tBottom));
		final int rgbTop = HatColorCycle.blendRgb(centerRgb, edgeRgb, ease(tTop));

		return new ShellSlice(
			HatDimensions.BRIM_RADIUS * tBottom,
			HatDimensions.PEAK_HEIGHT * (1.0F - tBottom),
			HatDimensions.BRIM_RADIUS * tTop,
			HatDimensions.PEAK_HEIGHT * (1.0F - tTop),
			rgbBottom,
			rgbTop,
			alphaBottom,
			alphaTop
		);
	}

	/**
	 * Smoothstep: 0.5 maps to 0.5 and 0.25 to 0.15625, so colour changes slowest near both ends.
	 */
	private static float ease(float t) {
		t = class_3532.method_15363(t, 0.0F, 1.0F);
		return t * t * (3.0F - 2.0F * t);
	}

	/**
	 * Opacity falls linearly from 0.9 and, past t 0.88, is scaled again toward 0: t 0.94 gives
	 * 0.054 * 0.5 = 0.027, t 1 gives 0. The last slice of 10 has alphas about 0.093 and 0, so it
	 * is kept.
	 */
	private static float rimOpacity(float t) {
		float alpha = 0.90F * (1.0F - t);
		if (t > HatDimensions.RIM_FADE_START)
			alpha *= (1.0F - t) / HatDimensions.RIM_FADE_RANGE;
		return alpha;
	}
}
