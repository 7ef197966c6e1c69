/*
 * Accumulates a spin angle from elapsed wall-clock time, per instance.
 */
package dev.dorvelio.magicvisuals.render.chinahat;

import net.minecraft.class_3532;

public final class HatSpinTracker {

	private float degrees;
	private long previousMillis;

	public float tick(long nowMillis) {
		// The first call only records the time and returns 0; after that, 50 ms adds 0.05 * 80 = 4
		// degrees before wrapping.
		if (previousMillis != 0L) {
			final float elapsed = (nowMillis - previousMillis) / 1000.0F;
			degrees += elapsed * HatDimensions.SPIN_DEGREES_PER_SECOND;
			degrees = class_3532.method_15393(degrees);
		}
		previousMillis = nowMillis;
		return degrees;
	}
}
