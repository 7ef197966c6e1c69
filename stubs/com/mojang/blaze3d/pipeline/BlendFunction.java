// Stand-in for Blaze3D's BlendFunction: the two blend modes the mod names. Compiled with the mod, never packed.
package com.mojang.blaze3d.pipeline;

public enum BlendFunction {
    TRANSLUCENT,
    ADDITIVE
}
