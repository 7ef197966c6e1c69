// Stand-in for Minecraft's RenderLayer (class_1921): a named layer whose draw is recorded (layer
// name, the finished vertices, the texture bound to unit 0), never rendered. Compiled with the mod,
// never packed.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTextureView;

import java.util.ArrayList;
import java.util.List;

public class class_1921 {
    /** Every draw since the host last cleared the list, in order. */
    public static final List<Draw> RECORDED = new ArrayList<>();

    private final String name;

    private class_1921(String name) {
        this.name = name;
    }

    /** RenderLayer.of(name, bufferSize, hasCrumbling, translucent, pipeline, params) */
    public static class_1921 method_24049(String name, int bufferSize, boolean hasCrumbling, boolean translucent,
                                          RenderPipeline pipeline, class_4688 params) {
        return new class_1921(name);
    }

    /** draw(BuiltBuffer) */
    public void method_60895(class_9801 built) {
        GpuTextureView texture = RenderSystem.getShaderTexture(0);
        RECORDED.add(new Draw(name, built, texture == null ? null : texture.texture().getLabel()));
    }

    @Override
    public String toString() {
        return name;
    }

    public record Draw(String layer, class_9801 buffer, String texture) {
    }

    /** MultiPhaseParameters */
    public static final class class_4688 {
        /** builder */
        public static class_4689 method_23598() {
            return new class_4689();
        }

        public static final class class_4689 {
            /** build(affectsOutline) */
            public class_4688 method_23617(boolean affectsOutline) {
                return new class_4688();
            }
        }
    }
}
