// Stand-in for Blaze3D's VertexFormat: a named format, and the draw modes (class_5596) the mod uses.
// Compiled with the mod, never packed.
package com.mojang.blaze3d.vertex;

public final class VertexFormat {
    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** DrawMode */
    public enum class_5596 {
        /** DEBUG_LINES */
        field_29344,
        /** DEBUG_LINE_STRIP */
        field_29345,
        /** TRIANGLES */
        field_27379,
        /** TRIANGLE_STRIP */
        field_27380,
        /** TRIANGLE_FAN */
        field_27381,
        /** QUADS */
        field_27382
    }
}
