// Stand-in for Blaze3D's GpuTexture: a labelled texture. Textures from the texture manager stay plain
// (nothing here uploads them); GL textures are class_10868. Compiled with the mod, never packed.
package com.mojang.blaze3d.textures;

public class GpuTexture {
    private final String label;

    public GpuTexture(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
