package dev.dorvelio.magicvisuals.render.wings;

/**
 * Wing outline and vein anchors shared by all passes.
 * Coordinates are in local space; {@code side} flips X for the opposite wing.
 */
public final class WingSilhouette {
    private WingSilhouette() {
    }

    /**
     * Outline sample (span = X offset, lift = Y, fade = edge opacity multiplier 0..1).
     */
    public record Sample(float span, float lift, float fade) {
    }

    /**
     * samples() hands out this array itself, so writing to it changes every pass.
     */
    private static final Sample[] OUTLINE = buildOutline();
    /**
     * These are indices into OUTLINE, read through wrap, so any value wraps modulo the sample
     * count.
     */
    private static final int[] VEIN_NODES = {2, 4, 7, 9, 11};

    public static Sample[] samples() {
        return OUTLINE;
    }

    public static int[] veinNodes() {
        return VEIN_NODES;
    }

    public static int sampleCount() {
        return OUTLINE.length;
    }

    /**
     * floorMod keeps negative and overflowing indices in range: -1 gives 12 and 13 gives 0.
     */
    public static Sample wrap(int index) {
        return OUTLINE[Math.floorMod(index, OUTLINE.length)];
    }

    private static Sample[] buildOutline() {
        // Each row is span, lift, fade. Fade drops from 0.88 near the root to about 0.12 at the
        // lower tips.
        float[][] raw = {
                {0.08f, 0.10f, 0.88f},
                {0.28f, 0.34f, 0.78f},
                {0.56f, 0.82f, 0.62f},
                {0.86f, 0.30f, 0.52f},
                {1.14f, 0.46f, 0.40f},
                {1.24f, 0.04f, 0.30f},
                {1.02f, -0.18f, 0.28f},
                {1.18f, -0.64f, 0.22f},
                {0.86f, -0.46f, 0.20f},
                {0.80f, -0.98f, 0.14f},
                {0.54f, -0.74f, 0.16f},
                {0.30f, -1.16f, 0.12f},
                {0.10f, -0.54f, 0.18f}
        };
        Sample[] built = new Sample[raw.length];
        for (int i = 0; i < raw.length; i++) {
            built[i] = new Sample(raw[i][0], raw[i][1], raw[i][2]);
        }
        return built;
    }
}
