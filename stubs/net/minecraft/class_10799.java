// Stand-in for Minecraft's RenderPipelines (class_10799): the snippets and the GUI pipeline the mod
// names, and register. Compiled with the mod, never packed.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class class_10799 {
    private class_10799() {}

    /** POSITION_COLOR_SNIPPET */
    public static final RenderPipeline.Snippet field_56860 = new RenderPipeline.Snippet();
    /** POSITION_TEX_COLOR_SNIPPET */
    public static final RenderPipeline.Snippet field_56864 = new RenderPipeline.Snippet();
    /** GUI_TEXTURED */
    public static final RenderPipeline field_56883 = RenderPipeline.builder()
            .withLocation(class_2960.method_60655("minecraft", "pipeline/gui_textured")).build();

    /** register */
    public static RenderPipeline method_67887(RenderPipeline pipeline) {
        return pipeline;
    }
}
