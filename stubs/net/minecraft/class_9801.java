// Stand-in for Minecraft's BuiltBuffer (class_9801): the finished vertices of one buffer, kept so a
// recorded draw can be inspected. Compiled with the mod, never packed.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;

public record class_9801(VertexFormat.class_5596 mode, VertexFormat format, List<class_287.Vertex> vertices) {
}
