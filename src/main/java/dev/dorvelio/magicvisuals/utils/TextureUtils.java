/*
 * Holds fixed resource identifiers for the images the mod draws, each built once at class
 * initialisation from MOD_ID and a path under textures/.
 */
package dev.dorvelio.magicvisuals.utils;

import net.minecraft.class_2960;

public class TextureUtils {
    /**
     * Same text as ModRenderLayers.NS but kept as a separate constant, so a change to one does not
     * reach the other.
     */
    public static final String MOD_ID = "magic-visuals";

    public static final class_2960 HIT_BUBBLE_TEXTURE = class_2960.method_60655(MOD_ID, "textures/images/hitbubble.png");
    public static final class_2960 BLOOM_TEXTURE = class_2960.method_60655(MOD_ID, "textures/images/bloom.png");
    public static final class_2960 DOLLAR_TEXTURE = class_2960.method_60655(MOD_ID, "textures/images/dollar.png");
    public static final class_2960 FIREFLY_TEXTURE = class_2960.method_60655(MOD_ID, "textures/images/firefly.png");
    public static final class_2960 HEART_TEXTURE = class_2960.method_60655(MOD_ID, "textures/images/heart.png");
    public static final class_2960 SNOWFLAKE_TEXTURE = class_2960.method_60655(MOD_ID, "textures/images/snowflake.png");
    public static final class_2960 STAR_TEXTURE = class_2960.method_60655(MOD_ID, "textures/images/star.png");
    /**
     * Unlike every other entry here, this path sits under textures/hud rather than
     * textures/images.
     */
    public static final class_2960 THUD_TEXTURE = class_2960.method_60655(MOD_ID, "textures/hud/thud.png");
    public static final class_2960 CIRCLE_TEXTURE = class_2960.method_60655(MOD_ID, "textures/images/circle.png");
    public static final class_2960 GLOW_TEXTURE = class_2960.method_60655(MOD_ID, "textures/images/glow.png");
    public static final class_2960 RING_TEXTURE = class_2960.method_60655(MOD_ID, "textures/images/ring.png");
}
