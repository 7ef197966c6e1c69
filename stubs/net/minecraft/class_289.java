// Stand-in for Minecraft's Tessellator (class_289): hands out a fresh buffer per begin.
// Compiled with the mod, never packed.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;

public final class class_289 {
    private static final class_289 INSTANCE = new class_289();

    /** getInstance */
    public static class_289 method_1348() {
        return INSTANCE;
    }

    /** begin */
    public class_287 method_60827(VertexFormat.class_5596 mode, VertexFormat format) {
        return new class_287(mode, format);
    }
}
