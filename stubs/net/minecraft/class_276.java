// Stand-in for Minecraft's Framebuffer (class_276): a colour and an optional depth attachment made as
// real GL textures. The blit is the host's own draw and is only counted here. Compiled with the mod,
// never packed.
package net.minecraft;

import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

public abstract class class_276 {
    public int field_1482;
    public int field_1481;
    /** How many times another target was blitted onto this one. */
    public int blits;

    private final String name;
    private final boolean useDepth;
    private class_10868 color;
    private class_10868 depth;

    protected class_276(String name, boolean useDepth) {
        this.name = name;
        this.useDepth = useDepth;
    }

    /** resize */
    public void method_1234(int width, int height) {
        method_1238();
        field_1482 = width;
        field_1481 = height;
        color = texture(name + " / Color", GL11.GL_RGBA8, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE);
        if (useDepth) {
            depth = texture(name + " / Depth", GL14.GL_DEPTH_COMPONENT24, GL11.GL_DEPTH_COMPONENT, GL11.GL_UNSIGNED_INT);
        }
    }

    /** delete */
    public void method_1238() {
        if (color != null) color.close();
        if (depth != null) depth.close();
        color = null;
        depth = null;
    }

    /** setFilter */
    public void method_58226(FilterMode filter) {
        int mode = filter == FilterMode.LINEAR ? GL11.GL_LINEAR : GL11.GL_NEAREST;
        int previous = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, color.method_68427());
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, mode);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, mode);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, previous);
    }

    /** getColorAttachment */
    public GpuTexture method_30277() {
        return color;
    }

    /** getDepthAttachment */
    public GpuTexture method_30278() {
        return depth;
    }

    /** getColorAttachmentView */
    public GpuTextureView method_71639() {
        return new GpuTextureView(color);
    }

    /** getDepthAttachmentView */
    public GpuTextureView method_71640() {
        return depth == null ? null : new GpuTextureView(depth);
    }

    /** blit(source view) */
    public void method_68445(GpuTextureView source) {
        // The source view is ignored here and this target's textures are left as they were,
        // whereas the game's blit draws the source texture into this target.
        blits++;
    }

    private class_10868 texture(String label, int internalFormat, int format, int type) {
        int previous = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
        int id = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, internalFormat, field_1482, field_1481, 0, format, type,
                (java.nio.ByteBuffer) null);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, previous);
        return new class_10868(label, id);
    }
}
