/*
 * Builds the three packed ARGB colors the wing passes use and offers alpha helpers for them.
 * fromModule swings between the module's two colors over wall-clock time and derives lighter aura
 * and core shades by blending toward white; fade and scaledAlpha then set or scale only the alpha
 * byte, keeping RGB.
 */
package dev.dorvelio.magicvisuals.render.wings;

import dev.dorvelio.magicvisuals.module.impl.WingsModule;

import net.minecraft.class_3532;

/**
 * Animated module colors for wing passes. Keeps alpha tiers and RGB blending in one place.
 */
public final class WingPalette {
    private WingPalette() {
    }

    public static Colors fromModule(WingsModule module) {
        long millis = System.currentTimeMillis();
        // Sine of time in half-seconds mapped to 0..1, so blend repeats about every 3142 ms.
        float blend = (float) Math.sin(millis / 500.0) * 0.5f + 0.5f;

        int primary = opaque(module.getColor());
        int secondary = opaque(module.getColor2());
        int body = withAlpha(lerp(primary, secondary, blend), 255);
        // Body 0xFFFF0000 gives an aura with green and blue 71 (255 * 0.28 truncated) and a core
        // with 140.
        int aura = lerp(body, white(), 0.28f);
        int core = lerp(body, white(), 0.55f);

        return new Colors(body, aura, core);
    }

    public static int fade(int color, int alpha) {
        return withAlpha(color, class_3532.method_15340(alpha, 0, 255));
    }

    /**
     * Truncates toward zero: alpha 10 times 0.30 gives 3.
     */
    public static int scaledAlpha(int color, float multiplier) {
        int sourceAlpha = (color >>> 24) & 0xFF;
        return withAlpha(color, class_3532.method_15340((int) (sourceAlpha * multiplier), 0, 255));
    }

    private static int opaque(int rgb) {
        return 0xFF000000 | (rgb & 0xFFFFFF);
    }

    private static int white() {
        return 0xFFFFFFFF;
    }

    private static int withAlpha(int color, int alpha) {
        return (class_3532.method_15340(alpha, 0, 255) << 24) | (color & 0x00FFFFFF);
    }

    /**
     * Blends each channel, alpha included, truncating the result; t must stay within 0..1, since
     * the four-int withAlpha bounds only alpha and a channel above 255 would spill into its
     * neighbour's bits.
     */
    private static int lerp(int from, int to, float t) {
        int fr = from >> 16 & 0xFF;
        int fg = from >> 8 & 0xFF;
        int fb = from & 0xFF;
        int fa = from >> 24 & 0xFF;

        int tr = to >> 16 & 0xFF;
        int tg = to >> 8 & 0xFF;
        int tb = to & 0xFF;
        int ta = to >> 24 & 0xFF;

        return withAlpha(
                (int) (fr + (tr - fr) * t),
                (int) (fg + (tg - fg) * t),
                (int) (fb + (tb - fb) * t),
                (int) (fa + (ta - fa) * t)
        );
    }

    private static int withAlpha(int red, int green, int blue, int alpha) {
        return (class_3532.method_15340(alpha, 0, 255) << 24) | (red << 16) | (green << 8) | blue;
    }

    public record Colors(int body, int aura, int core) {
    }
}
