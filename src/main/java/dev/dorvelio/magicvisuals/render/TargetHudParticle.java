/*
 * Holds one additive star-texture particle for the target HUD, with package-private fields that
 * init sets, update advances and render draws. Each update moves the particle by its velocity,
 * then cuts velocity by 5%, size by 1% and opacity by 2, with opacity held at a floor of 1. From
 * the starting opacity of 254, the floor is reached after 127 updates.
 */
package dev.dorvelio.magicvisuals.render;

import dev.dorvelio.magicvisuals.utils.Render2DUtil;
import dev.dorvelio.magicvisuals.utils.TextureUtils;

import java.awt.Color;

import net.minecraft.class_332;

final class TargetHudParticle {
    double x;
    double y;
    double deltaX;
    double deltaY;
    double size;
    double opacity;
    Color color;

    /**
     * percent weights color1 and the remainder weights color2: 0.25 between (200,0,0) and
     * (0,0,100) gives (50,0,75).
     */
    static Color mixColors(Color color1, Color color2, double percent) {
        double inversePercent = 1 - percent;
        int redPart = (int)(color1.getRed() * percent + color2.getRed() * inversePercent);
        int greenPart = (int)(color1.getGreen() * percent + color2.getGreen() * inversePercent);
        int bluePart = (int)(color1.getBlue() * percent + color2.getBlue() * inversePercent);
        return new Color(redPart, greenPart, bluePart);
    }

    void render(class_332 context) {
        int alpha = Render2DUtil.clamp(Math.round((float) opacity), 0, 255);
        // The rounded, clamped opacity becomes the alpha byte over color's RGB, so opacity 254 on
        // pure red gives 0xFEFF0000.
        int tint = (alpha << 24) | (color.getRGB() & 0x00FFFFFF);
        Render2DUtil.drawTextureAdditive(context, TextureUtils.STAR_TEXTURE,
                x + size / 2, y + size / 2,
                size, size,
                0, 0, 256, 256, 256, 256, tint);
    }

    void update() {
        x += deltaX;
        y += deltaY;

        deltaY *= 0.95;
        deltaX *= 0.95;

        opacity -= 2;
        size /= 1.01;

        if (opacity < 1) {
            opacity = 1;
        }
    }

    void init(double posX, double posY, double speedX, double speedY, double size, Color color) {
        x = posX;
        y = posY;
        deltaX = speedX;
        deltaY = speedY;

        this.size = size;
        opacity = 254;

        this.color = color;
    }
}
