// Stand-in for Minecraft's BufferBuilder (class_287): keeps the vertices it is given (position through
// the matrix, colour, uv). Ending an empty buffer throws as the real one does; the nullable end
// returns null. Compiled with the mod, never packed.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_287 {
    private final VertexFormat.class_5596 mode;
    private final VertexFormat format;
    private final List<Vertex> vertices = new ArrayList<>();

    public class_287(VertexFormat.class_5596 mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
    }

    /** vertex(Matrix4f, x, y, z) */
    public class_287 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
        return method_22912(p.x, p.y, p.z);
    }

    /** vertex(x, y, z) */
    public class_287 method_22912(float x, float y, float z) {
        vertices.add(new Vertex(x, y, z));
        return this;
    }

    /** texture(u, v) */
    public class_287 method_22913(float u, float v) {
        last().u = u;
        last().v = v;
        return this;
    }

    /** color(argb) */
    public class_287 method_39415(int argb) {
        last().color = argb;
        return this;
    }

    /** end */
    public class_9801 method_60800() {
        class_9801 built = method_60794();
        if (built == null) throw new IllegalStateException("BufferBuilder was empty");
        return built;
    }

    /** endNullable */
    public class_9801 method_60794() {
        return vertices.isEmpty() ? null : new class_9801(mode, format, List.copyOf(vertices));
    }

    private Vertex last() {
        return vertices.get(vertices.size() - 1);
    }

    public static final class Vertex {
        public final float x, y, z;
        public float u, v;
        public int color = -1;

        Vertex(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
