// Stand-in for Minecraft's AbstractTexture (class_1044): a loaded texture's view; nothing is uploaded
// here. Compiled with the mod, never packed.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

public class class_1044 {
    private final GpuTextureView view;

    class_1044(String label) {
        this.view = new GpuTextureView(new GpuTexture(label));
    }

    /** getGlTextureView */
    public GpuTextureView method_71659() {
        return view;
    }
}
