// Stand-in for Blaze3D's RenderPipeline: a named pipeline built from snippets; it keeps its location
// only, since nothing here compiles shaders for it. Compiled with the mod, never packed.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.class_2960;

public final class RenderPipeline {
    private final class_2960 location;

    private RenderPipeline(class_2960 location) {
        this.location = location;
    }

    /**
     * The snippets and every setting except the location are dropped, unlike Blaze3D, whose built
     * pipeline keeps the snippets' and these settings.
     */
    public static Builder builder(Snippet... snippets) {
        return new Builder();
    }

    @Override
    public String toString() {
        return String.valueOf(location);
    }

    public static final class Snippet {
    }

    public static final class Builder {
        private class_2960 location;

        public Builder withLocation(class_2960 location) {
            this.location = location;
            return this;
        }

        public Builder withVertexFormat(VertexFormat format, VertexFormat.class_5596 mode) {
            return this;
        }

        public Builder withCull(boolean cull) {
            return this;
        }

        public Builder withBlend(BlendFunction blend) {
            return this;
        }

        public Builder withDepthTestFunction(DepthTestFunction function) {
            return this;
        }

        public Builder withDepthWrite(boolean write) {
            return this;
        }

        public Builder withSampler(String sampler) {
            return this;
        }

        public RenderPipeline build() {
            return new RenderPipeline(location);
        }
    }
}
