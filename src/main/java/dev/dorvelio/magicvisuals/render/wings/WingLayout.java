package dev.dorvelio.magicvisuals.render.wings;

import net.minecraft.class_1657;
import net.minecraft.class_4050;

/**
 * Pose-dependent numbers WingsRenderer.drawForPlayer builds the wings from. Distances are blocks
 * and angles degrees, in the renderer's frame: origin at the feet, turned by 180 - body yaw, so +Y
 * is up and +Z points out of the player's back. flapRate is radians of flap per tick.
 */
public record WingLayout(float flapRate, float flapRange, float walkSpread, float spreadScale,
                         float sizeScale, float bodyShiftY, float bodyShiftZ, float bodyPitch,
                         float bodyRoll, float mountY, float mountZ, float lateralGap,
                         float depthGap, float featherRoll, float featherPitch) {

    /**
     * The renderer's worked example: flap ±2 and walk +3 around its base spread of 8, full size.
     * 0.12 rad per tick gives one slow beat every 2.6 s. The mount sits three model pixels below
     * the neck (1.41 blocks: 24 px at the player model's 0.9375 scale), on the shoulder blades;
     * mountZ 0 leaves SPINE_DEPTH_OFFSET alone to clear the back (0.12, or 0.18 with a
     * chestplate). lateralGap keeps the two fan hubs, both at their side's origin, from
     * overlapping at the spine. depthGap moves both a little further back, so that the widest
     * spread, which swings the outer wing forward, still passes behind the arms. The small roll
     * lifts the outer edges; the negative pitch leans the tops over the shoulders and lets the
     * lower feathers trail back from the legs.
     */
    private static final WingLayout STANDING = new WingLayout(
            0.12F, 2.0F, 3.0F,          // flapRate, flapRange, walkSpread
            1.0F, 1.0F,                 // spreadScale, sizeScale
            0.0F, 0.0F, 0.0F, 0.0F,     // bodyShiftY, bodyShiftZ, bodyPitch, bodyRoll
            1.23F, 0.0F,                // mountY, mountZ
            0.05F, 0.08F,               // lateralGap, depthGap
            4.0F, -8.0F);               // featherRoll, featherPitch

    /**
     * Vanilla's sneak lowers the model 2/16 block and the body's pivot, the neck, by 3.2 model
     * px, so the neck drops from 1.41 to 1.09, and leans the body 0.5 rad (28.6 degrees) forward
     * about it. The renderer pitches about the shifted feet instead, so the shift is what lands
     * the standing neck on the sneaking one: y = -0.14 + 1.41 cos 28.6 = 1.09 and
     * z = 0.67 - 1.41 sin 28.6 = 0. The mount then keeps its place on the leaning back. The pitch
     * is negative because +Z is the back: a negative X rotation tips +Y toward the front.
     */
    private static final WingLayout SNEAKING = new WingLayout(
            0.12F, 2.0F, 3.0F,
            1.0F, 1.0F,
            -0.14F, 0.67F, -28.6F, 0.0F,
            1.23F, 0.0F,
            0.05F, 0.08F,
            4.0F, -8.0F);

    /**
     * Null while sleeping, swimming or crawling (field_18079 covers both), where wings make no
     * sense, and the renderer then draws nothing. Every pose other than crouching uses the
     * standing layout. tickDelta is unused: a pose changes per tick, with nothing to interpolate.
     */
    public static WingLayout resolve(class_1657 player, float tickDelta) {
        final class_4050 pose = player.method_18376();
        if (pose == class_4050.field_18078 || pose == class_4050.field_18079) {
            return null;
        }
        return pose == class_4050.field_18081 ? SNEAKING : STANDING;
    }
}
