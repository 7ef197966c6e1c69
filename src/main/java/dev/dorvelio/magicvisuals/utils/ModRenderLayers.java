/*
 * Defines, as static constants, a fixed set of render pipelines for colored or textured geometry,
 * plus two small helpers for drawing and texture lookup. Color-only constants start from base
 * pipeline class_10799.field_56860 with vertex format class_290.field_1576. Textured ones start
 * from class_10799.field_56864 with class_290.field_1575 and sampler Sampler0. Each then varies
 * only vertex mode, blend, depth test and, for some, depth write, with culling off in every one.
 * All but GUI_TEXTURED_ADDITIVE are wrapped by class_1921.method_24049 with the same 1536, false,
 * true arguments, and because these are static finals, first use of any member, including draw or
 * gpuTexture, builds every pipeline.
 */
package dev.dorvelio.magicvisuals.utils;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.class_10799;
import net.minecraft.class_1921;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_9801;

/**
 * Custom {@link class_1921} / {@link RenderPipeline} definitions used by Magic Visuals.
 *
 * <p>
 * Built buffers are rendered through {@link class_1921#method_60895(class_9801)}.
 * Pipeline locations use this mod's namespace.
 */
public final class ModRenderLayers {

	/**
	 * Namespace for every pipeline location below, each of which is distinct, e.g.
	 * magic-visuals:pipeline/gui_textured_additive. Layer name strings instead hard-code a
	 * magic_visuals/ prefix with an underscore, so changing NS moves pipeline locations but not
	 * layer names. POSITION_TEX_COLOR_ADDITIVE_QUADS_NO_DEPTH_HUD and
	 * POSITION_TEX_COLOR_ADDITIVE_QUADS_NO_DEPTH build identical state and differ only by their
	 * _hud and _world suffixes, and GUI_TEXTURED_ADDITIVE repeats that state under a third
	 * location. TextureUtils.MOD_ID holds the same text as a separate constant, so a change to one
	 * does not reach the other.
	 */
	private static final String NS = "magic-visuals";

	/**
	 * The private constructor leaves the class with only static constants and helpers, and nothing
	 * here creates an instance. Callers reference members directly, e.g.
	 * ModRenderLayers.draw(ModRenderLayers.POSITION_COLOR_QUADS_NO_DEPTH, built).
	 */
	private ModRenderLayers() {}

	// --- Color-only layers ------------------------------------------------------------

	/**
	 * Color only, no depth testing, TRANSLUCENT blend, quad topology.
	 */
	public static final class_1921 POSITION_COLOR_QUADS_NO_DEPTH =
			class_1921.method_24049(
					"magic_visuals/position_color_quads_no_depth", 1536, false, true,
					class_10799.method_67887(
							RenderPipeline.builder(class_10799.field_56860)
									.withLocation(class_2960.method_60655(NS, "pipeline/position_color_quads_no_depth"))
									.withVertexFormat(
											class_290.field_1576,
											VertexFormat.class_5596.field_27382)
									.withCull(false)
									.withBlend(BlendFunction.TRANSLUCENT)
									.withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
									.build()),
					class_1921.class_4688.method_23598()
							.method_23617(false));

	/**
	 * Color only, no depth testing, TRANSLUCENT blend, triangle-fan topology.
	 */
	public static final class_1921 POSITION_COLOR_TRIANGLE_FAN_NO_DEPTH =
			class_1921.method_24049(
					"magic_visuals/position_color_triangle_fan_no_depth", 1536, false, true,
					class_10799.method_67887(
							RenderPipeline.builder(class_10799.field_56860)
									.withLocation(class_2960.method_60655(NS, "pipeline/position_color_triangle_fan_no_depth"))
									.withVertexFormat(
											class_290.field_1576,
											VertexFormat.class_5596.field_27381)
									.withCull(false)
									.withBlend(BlendFunction.TRANSLUCENT)
									.withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
									.build()),
					class_1921.class_4688.method_23598()
							.method_23617(false));

	/**
	 * Color only, no depth testing, TRANSLUCENT blend, triangle-strip topology.
	 */
	public static final class_1921 POSITION_COLOR_TRIANGLE_STRIP_NO_DEPTH =
			class_1921.method_24049(
					"magic_visuals/position_color_triangle_strip_no_depth", 1536, false, true,
					class_10799.method_67887(
							RenderPipeline.builder(class_10799.field_56860)
									.withLocation(class_2960.method_60655(NS, "pipeline/position_color_triangle_strip_no_depth"))
									.withVertexFormat(
											class_290.field_1576,
											VertexFormat.class_5596.field_27380)
									.withCull(false)
									.withBlend(BlendFunction.TRANSLUCENT)
									.withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
									.build()),
					class_1921.class_4688.method_23598()
							.method_23617(false));

	/**
	 * Color only, LEQUAL_DEPTH_TEST, ADDITIVE blend, triangle-fan topology.
	 */
	public static final class_1921 POSITION_COLOR_ADDITIVE_TRIANGLE_FAN_DEPTH =
			class_1921.method_24049(
					"magic_visuals/position_color_additive_triangle_fan_depth", 1536, false, true,
					class_10799.method_67887(
							RenderPipeline.builder(class_10799.field_56860)
									.withLocation(class_2960.method_60655(NS, "pipeline/position_color_additive_triangle_fan_depth"))
									.withVertexFormat(
											class_290.field_1576,
											VertexFormat.class_5596.field_27381)
									.withCull(false)
									.withBlend(BlendFunction.ADDITIVE)
									.withDepthTestFunction(DepthTestFunction.LEQUAL_DEPTH_TEST)
									.build()),
					class_1921.class_4688.method_23598()
							.method_23617(false));

	/**
	 * Color only, LEQUAL_DEPTH_TEST, ADDITIVE blend, quad topology.
	 */
	public static final class_1921 POSITION_COLOR_ADDITIVE_QUADS_DEPTH =
			class_1921.method_24049(
					"magic_visuals/position_color_additive_quads_depth", 1536, false, true,
					class_10799.method_67887(
							RenderPipeline.builder(class_10799.field_56860)
									.withLocation(class_2960.method_60655(NS, "pipeline/position_color_additive_quads_depth"))
									.withVertexFormat(
											class_290.field_1576,
											VertexFormat.class_5596.field_27382)
									.withCull(false)
									.withBlend(BlendFunction.ADDITIVE)
									.withDepthTestFunction(DepthTestFunction.LEQUAL_DEPTH_TEST)
									.build()),
					class_1921.class_4688.method_23598()
							.method_23617(false));

	/**
	 * Color only, LEQUAL_DEPTH_TEST, ADDITIVE blend, triangle topology, no depth write.
	 */
	public static final class_1921 POSITION_COLOR_ADDITIVE_TRIANGLES_DEPTH =
			class_1921.method_24049(
					"magic_visuals/position_color_additive_triangles_depth", 1536, false, true,
					class_10799.method_67887(
							RenderPipeline.builder(class_10799.field_56860)
									.withLocation(class_2960.method_60655(NS, "pipeline/position_color_additive_triangles_depth"))
									.withVertexFormat(
											class_290.field_1576,
											VertexFormat.class_5596.field_27379)
									.withCull(false)
									.withBlend(BlendFunction.ADDITIVE)
									.withDepthTestFunction(DepthTestFunction.LEQUAL_DEPTH_TEST)
									.withDepthWrite(false)
									.build()),
					class_1921.class_4688.method_23598()
							.method_23617(false));

	/**
	 * Color only, LEQUAL_DEPTH_TEST, TRANSLUCENT blend, triangle topology, no depth write.
	 */
	public static final class_1921 POSITION_COLOR_TRANSLUCENT_TRIANGLES_DEPTH =
			class_1921.method_24049(
					"magic_visuals/position_color_translucent_triangles_depth", 1536, false, true,
					class_10799.method_67887(
							RenderPipeline.builder(class_10799.field_56860)
									.withLocation(class_2960.method_60655(NS, "pipeline/position_color_translucent_triangles_depth"))
									.withVertexFormat(
											class_290.field_1576,
											VertexFormat.class_5596.field_27379)
									.withCull(false)
									.withBlend(BlendFunction.TRANSLUCENT)
									.withDepthTestFunction(DepthTestFunction.LEQUAL_DEPTH_TEST)
									.withDepthWrite(false)
									.build()),
					class_1921.class_4688.method_23598()
							.method_23617(false));

	/**
	 * Color only, LEQUAL_DEPTH_TEST, ADDITIVE blend, line topology, no depth write.
	 */
	public static final class_1921 POSITION_COLOR_ADDITIVE_LINES_DEPTH =
			class_1921.method_24049(
					"magic_visuals/position_color_additive_lines_depth", 1536, false, true,
					class_10799.method_67887(
							RenderPipeline.builder(class_10799.field_56860)
									.withLocation(class_2960.method_60655(NS, "pipeline/position_color_additive_lines_depth"))
									.withVertexFormat(
											class_290.field_1576,
											VertexFormat.class_5596.field_29344)
									.withCull(false)
									.withBlend(BlendFunction.ADDITIVE)
									.withDepthTestFunction(DepthTestFunction.LEQUAL_DEPTH_TEST)
									.withDepthWrite(false)
									.build()),
					class_1921.class_4688.method_23598()
							.method_23617(false));

	/**
	 * Color only, LEQUAL_DEPTH_TEST, ADDITIVE blend, line-strip topology, no depth write.
	 */
	public static final class_1921 POSITION_COLOR_ADDITIVE_LINE_STRIP_DEPTH =
			class_1921.method_24049(
					"magic_visuals/position_color_additive_line_strip_depth", 1536, false, true,
					class_10799.method_67887(
							RenderPipeline.builder(class_10799.field_56860)
									.withLocation(class_2960.method_60655(NS, "pipeline/position_color_additive_line_strip_depth"))
									.withVertexFormat(
											class_290.field_1576,
											VertexFormat.class_5596.field_29345)
									.withCull(false)
									.withBlend(BlendFunction.ADDITIVE)
									.withDepthTestFunction(DepthTestFunction.LEQUAL_DEPTH_TEST)
									.withDepthWrite(false)
									.build()),
					class_1921.class_4688.method_23598()
							.method_23617(false));

	/**
	 * Color only, LEQUAL_DEPTH_TEST, TRANSLUCENT blend, triangle-strip topology.
	 */
	public static final class_1921 POSITION_COLOR_TRANSLUCENT_TRIANGLE_STRIP =
			class_1921.method_24049(
					"magic_visuals/position_color_translucent_triangle_strip", 1536, false, true,
					class_10799.method_67887(
							RenderPipeline.builder(class_10799.field_56860)
									.withLocation(class_2960.method_60655(NS, "pipeline/position_color_translucent_triangle_strip"))
									.withVertexFormat(
											class_290.field_1576,
											VertexFormat.class_5596.field_27380)
									.withCull(false)
									.withBlend(BlendFunction.TRANSLUCENT)
									.withDepthTestFunction(DepthTestFunction.LEQUAL_DEPTH_TEST)
									.build()),
					class_1921.class_4688.method_23598()
							.method_23617(false));

	// --- Textured pipeline ------------------------------------------------------------

	/**
	 * Textured pipeline, no depth, ADDITIVE blend, quad topology, sampling {@code "Sampler0"}.
	 */
	public static final RenderPipeline GUI_TEXTURED_ADDITIVE =
			class_10799.method_67887(
					RenderPipeline.builder(class_10799.field_56864)
							.withLocation(class_2960.method_60655(NS, "pipeline/gui_textured_additive"))
							.withVertexFormat(
									class_290.field_1575,
									VertexFormat.class_5596.field_27382)
							.withCull(false)
							.withBlend(BlendFunction.ADDITIVE)
							.withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
							.withSampler("Sampler0")
							.build());

	// --- Textured quad layers ---------------------------------------------------------

	/**
	 * Textured quad, no depth, TRANSLUCENT blend.
	 */
	public static final class_1921 POSITION_TEX_COLOR_QUADS_NO_DEPTH =
			class_1921.method_24049(
					"magic_visuals/position_tex_color_quads_no_depth", 1536, false, true,
					class_10799.method_67887(
							RenderPipeline.builder(class_10799.field_56864)
									.withLocation(class_2960.method_60655(NS, "pipeline/position_tex_color_quads_no_depth"))
									.withVertexFormat(
											class_290.field_1575,
											VertexFormat.class_5596.field_27382)
									.withCull(false)
									.withBlend(BlendFunction.TRANSLUCENT)
									.withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
									.withSampler("Sampler0")
									.build()),
					class_1921.class_4688.method_23598()
							.method_23617(false));

	/**
	 * Textured quad, no depth, ADDITIVE blend, for HUD use.
	 */
	public static final class_1921 POSITION_TEX_COLOR_ADDITIVE_QUADS_NO_DEPTH_HUD =
			class_1921.method_24049(
					"magic_visuals/position_tex_color_additive_quads_no_depth_hud", 1536, false, true,
					class_10799.method_67887(
							RenderPipeline.builder(class_10799.field_56864)
									.withLocation(class_2960.method_60655(NS, "pipeline/position_tex_color_additive_quads_no_depth_hud"))
									.withVertexFormat(
											class_290.field_1575,
											VertexFormat.class_5596.field_27382)
									.withCull(false)
									.withBlend(BlendFunction.ADDITIVE)
									.withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
									.withSampler("Sampler0")
									.build()),
					class_1921.class_4688.method_23598()
							.method_23617(false));

	/**
	 * Textured quad, LEQUAL depth, TRANSLUCENT blend.
	 */
	public static final class_1921 POSITION_TEX_COLOR_TRANSLUCENT_QUADS_DEPTH =
			class_1921.method_24049(
					"magic_visuals/position_tex_color_translucent_quads_depth", 1536, false, true,
					class_10799.method_67887(
							RenderPipeline.builder(class_10799.field_56864)
									.withLocation(class_2960.method_60655(NS, "pipeline/position_tex_color_translucent_quads_depth"))
									.withVertexFormat(
											class_290.field_1575,
											VertexFormat.class_5596.field_27382)
									.withCull(false)
									.withBlend(BlendFunction.TRANSLUCENT)
									.withDepthTestFunction(DepthTestFunction.LEQUAL_DEPTH_TEST)
									.withSampler("Sampler0")
									.build()),
					class_1921.class_4688.method_23598()
							.method_23617(false));

	/**
	 * Textured quad, LEQUAL depth, ADDITIVE blend, no depth write.
	 */
	public static final class_1921 POSITION_TEX_COLOR_ADDITIVE_QUADS_DEPTH =
			class_1921.method_24049(
					"magic_visuals/position_tex_color_additive_quads_depth", 1536, false, true,
					class_10799.method_67887(
							RenderPipeline.builder(class_10799.field_56864)
									.withLocation(class_2960.method_60655(NS, "pipeline/position_tex_color_additive_quads_depth"))
									.withVertexFormat(
											class_290.field_1575,
											VertexFormat.class_5596.field_27382)
									.withCull(false)
									.withBlend(BlendFunction.ADDITIVE)
									.withDepthTestFunction(DepthTestFunction.LEQUAL_DEPTH_TEST)
									.withDepthWrite(false)
									.withSampler("Sampler0")
									.build()),
					class_1921.class_4688.method_23598()
							.method_23617(false));

	/**
	 * Textured triangles, LEQUAL depth, ADDITIVE blend, no depth write.
	 */
	public static final class_1921 POSITION_TEX_COLOR_ADDITIVE_TRIANGLES_DEPTH =
			class_1921.method_24049(
					"magic_visuals/position_tex_color_additive_triangles_depth", 1536, false, true,
					class_10799.method_67887(
							RenderPipeline.builder(class_10799.field_56864)
									.withLocation(class_2960.method_60655(NS, "pipeline/position_tex_color_additive_triangles_depth"))
									.withVertexFormat(
											class_290.field_1575,
											VertexFormat.class_5596.field_27379)
									.withCull(false)
									.withBlend(BlendFunction.ADDITIVE)
									.withDepthTestFunction(DepthTestFunction.LEQUAL_DEPTH_TEST)
									.withDepthWrite(false)
									.withSampler("Sampler0")
									.build()),
					class_1921.class_4688.method_23598()
							.method_23617(false));

	/**
	 * Textured quad, no depth, ADDITIVE blend, for world-space use.
	 */
	public static final class_1921 POSITION_TEX_COLOR_ADDITIVE_QUADS_NO_DEPTH =
			class_1921.method_24049(
					"magic_visuals/position_tex_color_additive_quads_no_depth_world", 1536, false, true,
					class_10799.method_67887(
							RenderPipeline.builder(class_10799.field_56864)
									.withLocation(class_2960.method_60655(NS, "pipeline/position_tex_color_additive_quads_no_depth_world"))
									.withVertexFormat(
											class_290.field_1575,
											VertexFormat.class_5596.field_27382)
									.withCull(false)
									.withBlend(BlendFunction.ADDITIVE)
									.withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
									.withSampler("Sampler0")
									.build()),
					class_1921.class_4688.method_23598()
							.method_23617(false));

	// --- Rendering helpers ----------------------------------------------------------

	/** Draws {@code built} using {@code layer}. No-op when null. */
	public static void draw(class_1921 layer, class_9801 built) {
		// The null check lets a caller pass a possibly null built buffer straight through, in
		// which case nothing is drawn. The layer itself is not checked, so a null layer with a
		// non-null buffer throws NullPointerException. draw does not compare the buffer against
		// the layer's vertex format or mode. Matching them, e.g.
		// VertexFormat.class_5596.field_27381 data for POSITION_COLOR_TRIANGLE_FAN_NO_DEPTH, is
		// left to the caller.
		if (built != null) layer.method_60895(built);
	}

	/**
	 * Resolves a texture identifier to its GPU texture view.
	 */
	public static GpuTextureView gpuTexture(class_2960 texture) {
		// Walks a chain from the static accessor class_310.method_1551() through method_1531() and
		// method_4619(texture) to method_71659(), with no null checks along the way. Nothing is
		// cached, so each call repeats the whole lookup. Identifiers such as those in TextureUtils
		// fit the parameter type. The Sampler0 pipelines in this class are the ones that sample a
		// texture view.
		return class_310.method_1551().method_1531().method_4619(texture).method_71659();
	}
}
