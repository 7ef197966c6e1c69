/*
 * Turns the module's two colours into time-varying tones: sample evaluates toneAt twice, the edge
 * 60 ms ahead of the center, and the helpers pack colours as 0xAARRGGBB ints for the hat mesh
 * code.
 */
package dev.dorvelio.magicvisuals.render.chinahat;

import dev.dorvelio.magicvisuals.module.impl.ChinaHatModule;

import net.minecraft.class_3532;

public final class HatColorCycle {

	public record Tone(int rgb, int alpha) {
		public int argb() {
			return class_3532.method_15340(alpha, 0, 255) << 24 | (rgb & 0xFFFFFF);
		}
	}

	public record Pair(Tone center, Tone edge) {
	}

	private HatColorCycle() {
	}

	public static Pair sample(ChinaHatModule settings, long millis) {
		final Tone center = toneAt(settings, millis, 0);
		final Tone edge = toneAt(settings, millis, 60);
		return new Pair(center, edge);
	}

	/**
	 * Channels are interpolated separately and truncated, and the result has no alpha bits:
	 * 0xFF0000 to 0x0000FF at 0.5 gives 0x7F007F.
	 */
	public static int blendRgb(int from, int to, float weight) {
		weight = class_3532.method_15363(weight, 0.0F, 1.0F);
		final int fr = (from >> 16) & 0xFF;
		final int fg = (from >> 8) & 0xFF;
		final int fb = from & 0xFF;
		final int tr = (to >> 16) & 0xFF;
		final int tg = (to >> 8) & 0xFF;
		final int tb = to & 0xFF;
		return ((int) (fr + (tr - fr) * weight) << 16)
			| ((int) (fg + (tg - fg) * weight) << 8)
			| (int) (fb + (tb - fb) * weight);
	}

	/**
	 * Alpha is a 0 to 1 fraction; 0.9 gives 229.5, which rounds to 230.
	 */
	public static int withAlpha(int rgb, float alpha) {
		return class_3532.method_15340(Math.round(alpha * 255.0F), 0, 255) << 24 | (rgb & 0xFFFFFF);
	}

	private static Tone toneAt(ChinaHatModule settings, long millis, int phaseOffsetMs) {
		// Oscillates between the two configured colours over time
		final float phase = (float) Math.sin((millis + phaseOffsetMs) / 500.0D) * 0.5F + 0.5F;
		final int primary = settings.getColor() & 0xFFFFFF;
		final int secondary = settings.getColor2() & 0xFFFFFF;
		return new Tone(blendRgb(primary, secondary, phase), 255);
	}
}
