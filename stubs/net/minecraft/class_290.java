// Stand-in for Minecraft's VertexFormats (class_290): the two formats the mod builds with.
// Compiled with the mod, never packed.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;

public final class class_290 {
    private class_290() {}

    /** POSITION_TEXTURE_COLOR */
    public static final VertexFormat field_1575 = new VertexFormat("position_tex_color");
    /** POSITION_COLOR */
    public static final VertexFormat field_1576 = new VertexFormat("position_color");
}
