// Stand-in for Blaze3D's RenderSystem: the device and the shader texture slots; a recorded draw reads
// slot 0. Compiled with the mod, never packed.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTextureView;

import net.minecraft.class_10865;

public final class RenderSystem {
    private static final GpuTextureView[] SHADER_TEXTURES = new GpuTextureView[12];
    private static class_10865 device;

    private RenderSystem() {}

    public static void setShaderTexture(int slot, GpuTextureView texture) {
        SHADER_TEXTURES[slot] = texture;
    }

    public static GpuTextureView getShaderTexture(int slot) {
        return SHADER_TEXTURES[slot];
    }

    public static GpuDevice getDevice() {
        if (device == null) device = new class_10865();
        return device;
    }
}
