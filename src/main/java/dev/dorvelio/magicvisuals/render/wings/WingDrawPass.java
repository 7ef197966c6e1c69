/*
 * Draws one half-wing as five stacked passes that share the silhouette from WingSilhouette and the
 * colors from WingPalette.Colors, varying only scale, alpha, layer and primitive. Fan passes build
 * one triangle per outline sample, from the local origin to two neighbouring samples; the outline
 * pass walks the samples as a closed strip; the vein pass draws a segment from the origin to each
 * vein node. Every vertex has z 0 and its X multiplied by side, so a negative side mirrors the
 * wing. Each emit call fills its own buffer and submits it through ModRenderLayers.draw with the
 * pass's layer.
 */
package dev.dorvelio.magicvisuals.render.wings;

import com.mojang.blaze3d.vertex.VertexFormat;

import dev.dorvelio.magicvisuals.utils.ModRenderLayers;

import net.minecraft.class_1921;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_4587;

import org.joml.Matrix4f;

/**
 * One layered wing pass — shared colors and geometry, different opacity and topology.
 */
enum WingDrawPass {
    /**
     * WingSideDrawer runs the passes through values(), so this declaration order is the draw
     * order: the aura at 1.22 scale first, then core and body, with outline and veins drawn last.
     */
    AURA(1.22f, 48, 0, ModRenderLayers.POSITION_COLOR_ADDITIVE_TRIANGLES_DEPTH, true),
    CORE(0.84f, 57, 0, ModRenderLayers.POSITION_COLOR_ADDITIVE_TRIANGLES_DEPTH, true),
    BODY(1.0f, 220, 10, ModRenderLayers.POSITION_COLOR_TRANSLUCENT_TRIANGLES_DEPTH, true),
    OUTLINE(1.0f, 136, 136, ModRenderLayers.POSITION_COLOR_ADDITIVE_LINE_STRIP_DEPTH, false),
    VEINS(0.96f, 44, 44, ModRenderLayers.POSITION_COLOR_ADDITIVE_LINES_DEPTH, false);

    /**
     * Multiplies both span and lift, so AURA at 1.22 reaches past the body outline and CORE at
     * 0.84 sits inside it.
     */
    private final float scale;
    /**
     * Alpha at the origin for fan passes, and the alpha of the whole line for OUTLINE and VEINS;
     * fade bounds it to 0..255.
     */
    private final int rootAlpha;
    /**
     * Alpha at the rim before each sample's fade multiplier; 0 makes AURA and CORE vanish at their
     * edges.
     */
    private final int edgeAlpha;
    private final class_1921 layer;
    /**
     * True sends the pass to emitFan; false passes go to the outline or vein path.
     */
    private final boolean fanTriangles;

    WingDrawPass(float scale, int rootAlpha, int edgeAlpha, class_1921 layer, boolean fanTriangles) {
        this.scale = scale;
        this.rootAlpha = rootAlpha;
        this.edgeAlpha = edgeAlpha;
        this.layer = layer;
        this.fanTriangles = fanTriangles;
    }

    /**
     * Fan passes use their own palette color, OUTLINE takes the body color and VEINS the aura
     * color.
     */
    void emit(class_4587 stack, float side, WingPalette.Colors palette) {
        if (fanTriangles) {
            emitFan(stack, side, palette);
        } else if (this == OUTLINE) {
            emitOutline(stack, side, palette.body());
        } else {
            emitVeins(stack, side, palette.aura());
        }
    }

    private void emitFan(class_4587 stack, float side, WingPalette.Colors palette) {
        int root = pickRootColor(palette);
        int edge = pickEdgeColor(palette);
        Matrix4f matrix = stack.method_23760().method_23761();
        // A new buffer per call, finished with method_60800 and drawn at the end, so no vertices
        // carry over between passes or sides.
        class_287 buffer = class_289.method_1348()
                .method_60827(VertexFormat.class_5596.field_27379, class_290.field_1576);

        // With 13 samples this emits 13 triangles; wrap(i + 1) turns index 13 into 0, closing the
        // fan from the last sample back to the first.
        for (int i = 0; i < WingSilhouette.sampleCount(); i++) {
            WingSilhouette.Sample current = WingSilhouette.wrap(i);
            WingSilhouette.Sample next = WingSilhouette.wrap(i + 1);
            // For BODY the origin vertex has alpha 220, and the first rim vertex gets edge alpha
            // 10 times fade 0.88, truncated to 8.
            putVertex(buffer, matrix, 0f, 0f, 0f, root);
            // X is side * span * scale: for AURA on side -1, the first sample's span 0.08 becomes
            // -0.0976 and its lift 0.10 becomes 0.122.
            putVertex(buffer, matrix, side * current.span() * scale, current.lift() * scale, 0f,
                    WingPalette.scaledAlpha(edge, current.fade()));
            putVertex(buffer, matrix, side * next.span() * scale, next.lift() * scale, 0f,
                    WingPalette.scaledAlpha(edge, next.fade()));
        }

        ModRenderLayers.draw(layer, buffer.method_60800());
    }

    private void emitOutline(class_4587 stack, float side, int bodyColor) {
        // One color for the whole line: body RGB at alpha 136, with no per-sample fade.
        int color = WingPalette.fade(bodyColor, rootAlpha);
        Matrix4f matrix = stack.method_23760().method_23761();
        class_287 buffer = class_289.method_1348()
                .method_60827(VertexFormat.class_5596.field_29345, class_290.field_1576);

        for (WingSilhouette.Sample sample : WingSilhouette.samples()) {
            putVertex(buffer, matrix, side * sample.span() * scale, sample.lift() * scale, 0f, color);
        }
        // Repeating the first sample after all 13 gives 14 vertices, so the strip ends where it
        // began and the outline closes.
        WingSilhouette.Sample first = WingSilhouette.samples()[0];
        putVertex(buffer, matrix, side * first.span() * scale, first.lift() * scale, 0f, color);

        ModRenderLayers.draw(layer, buffer.method_60800());
    }

    private void emitVeins(class_4587 stack, float side, int auraColor) {
        int veinColor = WingPalette.fade(auraColor, rootAlpha);
        Matrix4f matrix = stack.method_23760().method_23761();
        class_287 buffer = class_289.method_1348()
                .method_60827(VertexFormat.class_5596.field_29344, class_290.field_1576);

        // Two vertices per node, origin then node, giving five separate segments for nodes 2, 4,
        // 7, 9 and 11.
        for (int node : WingSilhouette.veinNodes()) {
            WingSilhouette.Sample sample = WingSilhouette.wrap(node);
            // Hub alpha is three quarters of the vein alpha but at least 8: from 44 that is 33,
            // while the node end gets 44 times the sample fade, e.g. 44 * 0.62 truncated to 27 for
            // node 2.
            int hubAlpha = Math.max(8, (int) ((veinColor >>> 24 & 0xFF) * 0.75f));
            putVertex(buffer, matrix, 0f, 0f, 0f, WingPalette.fade(veinColor, hubAlpha));
            putVertex(buffer, matrix, side * sample.span() * scale, sample.lift() * scale, 0f,
                    WingPalette.scaledAlpha(veinColor, sample.fade()));
        }

        ModRenderLayers.draw(layer, buffer.method_60800());
    }

    /**
     * Root color per fan pass; any pass other than AURA and CORE takes the body color.
     */
    private int pickRootColor(WingPalette.Colors palette) {
        return switch (this) {
            case AURA -> WingPalette.fade(palette.aura(), rootAlpha);
            case CORE -> WingPalette.fade(palette.core(), rootAlpha);
            case BODY -> WingPalette.fade(palette.body(), rootAlpha);
            default -> WingPalette.fade(palette.body(), rootAlpha);
        };
    }

    /**
     * Same choice of palette color as pickRootColor but at edgeAlpha, which each rim vertex then
     * scales by its sample fade.
     */
    private int pickEdgeColor(WingPalette.Colors palette) {
        return switch (this) {
            case AURA -> WingPalette.fade(palette.aura(), edgeAlpha);
            case CORE -> WingPalette.fade(palette.core(), edgeAlpha);
            case BODY -> WingPalette.fade(palette.body(), edgeAlpha);
            default -> WingPalette.fade(palette.body(), edgeAlpha);
        };
    }

    /**
     * Writes one vertex: the local position together with the stack's current pose matrix, then
     * its packed ARGB color.
     */
    private static void putVertex(class_287 buffer, Matrix4f matrix, float x, float y, float z, int color) {
        buffer.method_22918(matrix, x, y, z).method_39415(color);
    }
}
