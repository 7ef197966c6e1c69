// Stand-in for Blaze3D's GpuDevice. Compiled with the mod, never packed.
package com.mojang.blaze3d.systems;

public interface GpuDevice {
    CommandEncoder createCommandEncoder();
}
