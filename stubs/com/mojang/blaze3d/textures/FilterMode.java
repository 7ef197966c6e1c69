// Stand-in for Blaze3D's FilterMode. Compiled with the mod, never packed.
package com.mojang.blaze3d.textures;

public enum FilterMode {
    NEAREST,
    LINEAR
}
