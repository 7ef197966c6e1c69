// Stand-in for Minecraft's MinecraftClient (class_310): the client state the mod reads, set by the host.
// The last client made is the instance. Compiled with the mod, never packed.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    /** player, world, currentScreen, crosshairTarget */
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public class_239 field_1765;
    /** textRenderer, gameRenderer, options */
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757();
    public final class_315 field_1690 = new class_315();
    /** framebuffer: GL textures, so the host makes it once a GL context exists. */
    public class_276 field_1689;

    private final class_1041 window;
    private final class_9779 renderTickCounter;
    private final class_1060 textureManager = new class_1060();
    private final class_898 entityRenderDispatcher = new class_898();

    public class_310(class_1041 window, class_9779 renderTickCounter) {
        this.window = window;
        this.renderTickCounter = renderTickCounter;
        instance = this;
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** setScreen */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
    }

    /** getWindow */
    public class_1041 method_22683() {
        return window;
    }

    /** getRenderTickCounter */
    public class_9779 method_61966() {
        return renderTickCounter;
    }

    /** getFramebuffer */
    public class_276 method_1522() {
        return field_1689;
    }

    /** getTextureManager */
    public class_1060 method_1531() {
        return textureManager;
    }

    /** getEntityRenderDispatcher */
    public class_898 method_1561() {
        return entityRenderDispatcher;
    }
}
