package dev.dorvelio.magicvisuals.render.hand;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

/**
 * Draws the fullscreen quad every GlShaderBundle program runs over. The game's context is core
 * profile, so the quad needs a vertex array of its own.
 */
public final class ScreenQuadDrawer {
    /**
     * A triangle strip of four vertices, each aPos (clip space) then aUv, matching the locations
     * 0 and 1 that GlShaderBundle.link binds.
     */
    private static final float[] VERTICES = {
            -1f, -1f, 0f, 0f,
             1f, -1f, 1f, 0f,
            -1f,  1f, 0f, 1f,
             1f,  1f, 1f, 1f
    };
    private static final int STRIDE = 4 * Float.BYTES;

    /**
     * 0 until the first draw. Ids are per context, so they are only ever made on the render
     * thread, inside draw().
     */
    private static int vao;
    private static int vbo;

    private ScreenQuadDrawer() {}

    /**
     * Uses whatever program, textures and target are bound. The previous vertex array and array
     * buffer are bound again afterwards, so the game finds its state as it left it.
     */
    public static void draw() {
        int prevVao = GL11.glGetInteger(GL30.GL_VERTEX_ARRAY_BINDING);
        int prevBuffer = GL11.glGetInteger(GL15.GL_ARRAY_BUFFER_BINDING);

        if (vao == 0) {
            create();
        }
        GL30.glBindVertexArray(vao);
        GL11.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4);

        GL30.glBindVertexArray(prevVao);
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, prevBuffer);
    }

    /**
     * Makes no GL call when nothing was made: it runs while settings load at start, before any
     * context exists. The next draw() makes the quad again.
     */
    public static void destroy() {
        if (vao != 0) {
            GL30.glDeleteVertexArrays(vao);
            vao = 0;
        }
        if (vbo != 0) {
            GL15.glDeleteBuffers(vbo);
            vbo = 0;
        }
    }

    /**
     * The attribute layout is stored in the vertex array, so it is set once here and each draw
     * only binds the array.
     */
    private static void create() {
        vao = GL30.glGenVertexArrays();
        GL30.glBindVertexArray(vao);

        vbo = GL15.glGenBuffers();
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vbo);
        GL15.glBufferData(GL15.GL_ARRAY_BUFFER, VERTICES, GL15.GL_STATIC_DRAW);

        GL20.glEnableVertexAttribArray(0);
        GL20.glVertexAttribPointer(0, 2, GL11.GL_FLOAT, false, STRIDE, 0L);
        GL20.glEnableVertexAttribArray(1);
        GL20.glVertexAttribPointer(1, 2, GL11.GL_FLOAT, false, STRIDE, 2L * Float.BYTES);
    }
}
