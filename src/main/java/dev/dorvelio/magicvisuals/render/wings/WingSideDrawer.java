package dev.dorvelio.magicvisuals.render.wings;

import net.minecraft.class_4587;

/**
 * Draws one wing half in local space (mirrored via {@code side}) and runs all layer passes.
 */
public final class WingSideDrawer {
    private WingSideDrawer() {
    }

    /**
     * @param side sign applied to the X coordinates to mirror the wing
     */
    public static void drawAll(class_4587 matrices, float side, WingPalette.Colors colors) {
        // Order follows the WingDrawPass declarations, so reordering the constants changes which
        // layer ends up on top.
        for (WingDrawPass pass : WingDrawPass.values()) {
            pass.emit(matrices, side, colors);
        }
    }
}
