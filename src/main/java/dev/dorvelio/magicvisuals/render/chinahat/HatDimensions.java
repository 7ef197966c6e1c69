/*
 * Shared sizes and ring helpers for the hat mesh, where a full turn is split into RING_SAMPLES
 * equal steps.
 */
package dev.dorvelio.magicvisuals.render.chinahat;

public final class HatDimensions {

	public static final int RING_SAMPLES = 40;

	public static final float BRIM_RADIUS = 0.65F;
	public static final float PEAK_HEIGHT = 0.30F;
	public static final int SHELL_RING_COUNT = 10;
	public static final float BRIM_BAND_WIDTH = 0.05F;
	public static final float PEAK_CAP_RADIUS = 0.04F;
	public static final float PEAK_CAP_DROP = 0.01F;

	public static final float HEAD_ANCHOR_Y = -0.4F;
	public static final float SPIN_DEGREES_PER_SECOND = 80.0F;
	public static final float RIM_FADE_START = 0.88F;
	public static final float RIM_FADE_RANGE = 0.12F;

	private HatDimensions() {
	}

	/**
	 * A step equal to RING_SAMPLES returns 2π, landing on the step-0 point, which lets loops close
	 * a ring.
	 */
	public static double ringAngle(int step) {
		return (Math.PI * 2.0D) * step / RING_SAMPLES;
	}

	public static float ringProgress(int step) {
		return step / (float) RING_SAMPLES;
	}
}
