// Stand-in for Minecraft's DrawContext (class_332): records each call it is given, in order, with the
// arguments as passed (colours as #AARRGGBB), instead of drawing. Compiled with the mod, never packed.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;

public class class_332 {
    /** The calls so far, e.g. "fill 10 20 30 40 #8C202020". */
    public final List<String> recorded = new ArrayList<>();

    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    /** getMatrices */
    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record("fill", x1, y1, x2, y2, hex(color));
    }

    /** fillGradient (top colour, bottom colour) */
    public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        record("gradient", x1, y1, x2, y2, hex(colorTop), hex(colorBottom));
    }

    /** enableScissor */
    public void method_44379(int x1, int y1, int x2, int y2) {
        record("scissor", x1, y1, x2, y2);
    }

    /** disableScissor */
    public void method_44380() {
        record("endScissor");
    }

    /** drawTexture(pipeline, id, x, y, u, v, width, height, regionWidth, regionHeight, textureWidth, textureHeight, color) */
    public void method_25293(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width,
                             int height, int regionWidth, int regionHeight, int textureWidth, int textureHeight,
                             int color) {
        record("texture", texture, pipeline, x, y, width, height, u, v, regionWidth, regionHeight, textureWidth,
                textureHeight, hex(color));
    }

    /** drawItem */
    public void method_51427(class_1799 stack, int x, int y) {
        record("item", stack, x, y);
    }

    /** drawStackOverlay */
    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
        record("overlay", stack, x, y);
    }

    /** drawText; returns the x where the text ends. */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        record("text", "\"" + text + "\"", x, y, hex(color));
        return x + textRenderer.method_1727(text);
    }

    /** drawCenteredTextWithShadow */
    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        record("centeredText", "\"" + text + "\"", centerX, y, hex(color));
    }

    private void record(String call, Object... args) {
        StringBuilder line = new StringBuilder(call);
        for (Object arg : args) line.append(' ').append(arg);
        recorded.add(line.toString());
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }
}
