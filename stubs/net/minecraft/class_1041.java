// Stand-in for Minecraft's Window (class_1041): framebuffer size and the GUI-scaled size.
// Compiled with the mod, never packed.
package net.minecraft;

public class class_1041 {
    private final int framebufferWidth;
    private final int framebufferHeight;
    private final int scaleFactor;

    public class_1041(int framebufferWidth, int framebufferHeight, int scaleFactor) {
        this.framebufferWidth = framebufferWidth;
        this.framebufferHeight = framebufferHeight;
        this.scaleFactor = scaleFactor;
    }

    /** getFramebufferWidth */
    public int method_4489() {
        return framebufferWidth;
    }

    /** getFramebufferHeight */
    public int method_4506() {
        return framebufferHeight;
    }

    /** getScaledWidth */
    public int method_4486() {
        return framebufferWidth / scaleFactor;
    }

    /** getScaledHeight */
    public int method_4502() {
        return framebufferHeight / scaleFactor;
    }
}
