// Stand-in for Minecraft's GlBackend (class_10865), the GL device. Compiled with the mod, never packed.
package net.minecraft;

import com.mojang.blaze3d.systems.CommandEncoder;
import com.mojang.blaze3d.systems.GpuDevice;

public final class class_10865 implements GpuDevice {
    private final class_10874 bufferManager = new class_10874();

    /** getBufferManager */
    public class_10874 method_68401() {
        return bufferManager;
    }

    @Override
    public CommandEncoder createCommandEncoder() {
        return new CommandEncoder(bufferManager);
    }
}
