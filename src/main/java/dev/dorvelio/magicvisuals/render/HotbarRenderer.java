/*
 * Draws a custom HUD hotbar: a rounded background shaped by whether the off hand holds an item and
 * by the left-hand mode, a highlight under the selected slot, the nine hotbar items and the
 * off-hand item slightly shrunk, and the experience level above it when enabled. render lays out
 * the background and highlight from the window's scaled size, then passes positions to
 * renderItems, which draws each item through renderItem. Every position is a fixed pixel offset
 * from the screen's horizontal centre and bottom edge.
 */
package dev.dorvelio.magicvisuals.render;

import dev.dorvelio.magicvisuals.module.ModuleManager;
import dev.dorvelio.magicvisuals.module.impl.HotbarModule;
import dev.dorvelio.magicvisuals.utils.Render2DUtil;

import java.awt.Color;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.joml.Matrix3x2fStack;

public final class HotbarRenderer {
    private HotbarRenderer() {
    }

    public static void render(class_332 context, class_9779 tickCounter) {
        HotbarModule module = ModuleManager.HOTBAR;
        if (!module.isEnabled()) {
            return;
        }

        class_310 mc = class_310.method_1551();
        class_1657 player = mc.field_1724;
        if (player == null) {
            return;
        }

        Matrix3x2fStack matrices = context.method_51448();

        int width = mc.method_22683().method_4486();
        int height = mc.method_22683().method_4502();
        int centerX = width / 2;
        float radius = module.getRoundRadius();
        Color bg = Render2DUtil.fromArgb(module.getBackgroundColor());

        boolean hasOffhand = !player.method_6079().method_7960();
        HotbarModule.LeftHandMode leftMode = module.getLeftHandMode();

        // Without an off-hand item the bar is 180 by 20, starting 90 left of centre and 25 up from
        // the bottom.
        if (!hasOffhand) {
            Render2DUtil.fillRoundedRect(context, centerX - 90, height - 25, 180f, 20f, radius, bg);
        } else if (leftMode == HotbarModule.LeftHandMode.MERGED) {
            // Merged mode widens the bar 21 pixels to the left, 201 wide from centerX - 111, so
            // the off-hand slot shares one background.
            Render2DUtil.fillRoundedRect(context, centerX - 111, height - 25, 201f, 20f, radius, bg);

            Color transparent = Render2DUtil.injectAlpha(bg, 0);
            // Two half-pixel-wide gradients at centerX - 73 form a strip that fades in from
            // transparent at the top to the background colour in the middle, then back out at the
            // bottom.
            Render2DUtil.verticalGradient(
                    matrices,
                    centerX - 91 + 18,
                    height - 21 - 4,
                    centerX - 90 + 18 - 0.5f,
                    height - 10 - 4,
                    transparent,
                    bg
            );
            Render2DUtil.verticalGradient(
                    matrices,
                    centerX - 91 + 18,
                    height - 10 - 4,
                    centerX - 90 + 18 - 0.5f,
                    height - 4,
                    bg,
                    transparent
            );
        } else {
            Render2DUtil.fillRoundedRect(context, centerX - 90, height - 25, 180f, 20f, radius, bg);
            // Otherwise the off hand gets its own 20 by 20 box at centerX - 112.5, which ends 2.5
            // pixels short of the main bar.
            Render2DUtil.fillRoundedRect(context, centerX - 112.5f, height - 25, 20f, 20f, radius, bg);
        }

        Color slotColor = Render2DUtil.fromArgb(module.getSelectedSlotColor());
        // The highlight steps 20 per slot, as the items do, so it sits on the selected item.
        Render2DUtil.fillRoundedRect(
                context,
                centerX - 88 + player.method_31548().method_67532() * 20f,
                height - 24,
                17f,
                17f,
                radius,
                slotColor
        );

        renderItems(context, player, centerX, height, hasOffhand, leftMode);

        if (module.isShowXpLevel()) {
            renderXpLevel(context, width, height);
        }
    }

    private static void renderItems(
            class_332 context,
            class_1657 player,
            int centerX,
            int height,
            boolean hasOffhand,
            HotbarModule.LeftHandMode leftMode
    ) {
        // rowY is height - 19, so unselected items sit at height - 24, one pixel below the top of
        // the background.
        int rowY = height - 16 - 3;

        if (hasOffhand) {
            if (leftMode == HotbarModule.LeftHandMode.MERGED) {
                // In merged mode the off-hand item sits 2 pixels further right than in the
                // separate layout, inside the wider shared background.
                renderItem(
                        context,
                        centerX - 109,
                        rowY - 5,
                        player.method_6079()
                );
            } else {
                renderItem(
                        context,
                        centerX - 111,
                        rowY - 5,
                        player.method_6079()
                );
            }
        }

        int selected = player.method_31548().method_67532();
        for (int slot = 0; slot < 9; slot++) {
            // Slots step 20 pixels from centerX - 88, the same left edge the highlight uses; slot
            // 3 starts at centerX - 28.
            int slotX = centerX - 90 + slot * 20 + 2;
            class_1799 stack = player.method_31548().method_67533().get(slot);
            if (slot == selected) {
                // The selected item is drawn 2 pixels higher than the rest.
                renderItem(context, slotX, rowY - 7, stack);
            } else {
                renderItem(context, slotX, rowY - 5, stack);
            }
        }
    }

    private static void renderItem(class_332 context, int x, int y, class_1799 stack) {
        if (stack.method_7960()) {
            return;
        }

        class_310 mc = class_310.method_1551();
        // Scaling by 0.9 around (x + 8, y + 12) shrinks the 16-pixel item toward that point
        // instead of its top-left corner; the push and pop keep the scale from reaching later HUD
        // drawing.
        context.method_51448().pushMatrix();
        context.method_51448().translate(x + 8.0f, y + 12.0f);
        context.method_51448().scale(0.9f, 0.9f);
        context.method_51448().translate(-(x + 8.0f), -(y + 12.0f));
        context.method_51427(stack, x, y);
        context.method_51431(mc.field_1772, stack, x, y);
        context.method_51448().popMatrix();
    }

    private static void renderXpLevel(class_332 context, int width, int height) {
        class_310 mc = class_310.method_1551();
        // The value read from field_7520 is drawn only when positive, so level 0 shows nothing.
        if (mc.field_1724 == null || mc.field_1724.field_7520 <= 0) {
            return;
        }

        String text = String.valueOf(mc.field_1724.field_7520);
        // Centred by subtracting the measured text width from the screen width and halving; y
        // places it 35 pixels above the bottom, over the bar.
        int x = (width - mc.field_1772.method_1727(text)) / 2;
        int y = height - 31 - 4;
        context.method_51433(
                mc.field_1772,
                text,
                x,
                y,
                0xFF80FF20,
                false
        );
    }
}
