// Stand-in for Minecraft's MathHelper (class_3532): the maths the mod calls, computed for real.
// Compiled with the mod for building and tests only; the game supplies the real class.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    /** clamp(int) */
    public static int method_15340(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    /** clamp(float) */
    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** wrapDegrees(float): into [-180, 180). */
    public static float method_15393(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) wrapped -= 360.0F;
        if (wrapped < -180.0F) wrapped += 360.0F;
        return wrapped;
    }

    /** lerp(double) */
    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    /** lerp(float) */
    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** lerpAngleDegrees: the short way round. */
    public static float method_17821(float delta, float start, float end) {
        return start + delta * method_15393(end - start);
    }
}
