/*
 * Draws mirrored wings on the local player and, when the module's players option is on, on other
 * living players. render filters players, drawForPlayer builds a camera-relative transform from
 * interpolated position, body yaw and WingLayout offsets, and drawSide mirrors it for side -1 and
 * +1 before WingSideDrawer emits geometry. Static fields carry the local player's smoothed yaw
 * between frames, and tick clears it when the module turns off so the next enable reseeds it.
 */
package dev.dorvelio.magicvisuals.render;

import dev.dorvelio.magicvisuals.module.ModuleManager;
import dev.dorvelio.magicvisuals.module.impl.WingsModule;
import dev.dorvelio.magicvisuals.render.wings.WingLayout;
import dev.dorvelio.magicvisuals.render.wings.WingPalette;
import dev.dorvelio.magicvisuals.render.wings.WingSideDrawer;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

public final class WingsRenderer {

	private static final float SPINE_DEPTH_OFFSET = 0.22F;
	/**
	 * Rest spread in degrees; flapWave and walking add to it before spreadScale multiplies the
	 * sum.
	 */
	private static final float BASE_SPREAD = 8.0F;

	private static float smoothedSelfYaw;
	private static boolean selfYawReady;
	/**
	 * Enabled state from the previous tick, used to catch the on-to-off transition.
	 */
	private static boolean wasActive;

	private WingsRenderer() {
	}

	public static void tick(class_310 client) {
		final WingsModule module = ModuleManager.WINGS;
		// Re-seed the smoothed yaw the next time the module is switched on
		if (wasActive && !module.isEnabled())
			selfYawReady = false;
		wasActive = module.isEnabled();
	}

	/**
	 * Returns early unless the module is on and the client fields it reads are non-null; the loop
	 * skips the local player, so only shouldDrawSelf decides whether that player is drawn.
	 */
	public static void render(WorldRenderContext context) {
		final WingsModule module = ModuleManager.WINGS;
		final class_310 client = class_310.method_1551();
		if (!module.isEnabled() || client.field_1724 == null || client.field_1687 == null || client.field_1773 == null)
			return;

		final class_4587 matrices = context.matrixStack();
		final class_4184 camera = context.camera();
		if (matrices == null || camera == null)
			return;

		final float tickDelta = client.method_61966().method_60637(true);
		final class_243 cameraPos = camera.method_19326();

		if (shouldDrawSelf(module, client))
			drawForPlayer(matrices, module, client.field_1724, tickDelta, cameraPos);

		if (module.isPlayers()) {
			for (final class_1657 player : client.field_1687.method_18456()) {
				if (player == client.field_1724 || !player.method_5805() || wearsElytra(player))
					continue;
				drawForPlayer(matrices, module, player, tickDelta, cameraPos);
			}
		}
	}

	private static boolean shouldDrawSelf(WingsModule module, class_310 client) {
		return module.isSelf() && !client.field_1690.method_31044().method_31034()
			&& client.field_1724.method_5805() && !wearsElytra(client.field_1724);
	}

	private static void drawForPlayer(class_4587 matrices, WingsModule module, class_1657 player,
		float tickDelta, class_243 cameraPos) {
		final WingLayout layout = WingLayout.resolve(player, tickDelta);
		if (layout == null)
			return;

		// Subtracting the camera position makes the translation camera-relative, matching the
		// context's matrix stack.
		final double px = class_3532.method_16436(tickDelta, player.field_6038, player.method_23317()) - cameraPos.field_1352;
		final double py = class_3532.method_16436(tickDelta, player.field_5971, player.method_23318()) - cameraPos.field_1351;
		final double pz = class_3532.method_16436(tickDelta, player.field_5989, player.method_23321()) - cameraPos.field_1350;

		final float bodyYaw = resolveBodyYaw(player, tickDelta);
		final float locomotion = class_3532.method_15363(player.field_42108.method_48566(), 0.0F, 1.0F);
		// Adding tickDelta to the tick counter keeps the sine moving between ticks; the result
		// stays within plus or minus flapRange.
		final float flapWave = (float) Math.sin((player.field_6012 + tickDelta) * layout.flapRate()) * layout.flapRange();

		// Example: flapWave 2, locomotion 0.5, walkSpread 4 and spreadScale 1 give (8 + 2 + 2) * 1
		// = 12 degrees, applied as -12 and +12 per side.
		final float spread = (BASE_SPREAD + flapWave + locomotion * layout.walkSpread()) * layout.spreadScale();
		final float scale = module.getSize() * layout.sizeScale();
		final WingPalette.Colors colors = WingPalette.fromModule(module);

		matrices.method_22903();
		matrices.method_22904(px, py, pz);
		matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - bodyYaw));

		if (layout.bodyShiftY() != 0.0F || layout.bodyShiftZ() != 0.0F)
			matrices.method_46416(0.0F, layout.bodyShiftY(), layout.bodyShiftZ());
		if (layout.bodyPitch() != 0.0F)
			matrices.method_22907(class_7833.field_40714.rotationDegrees(layout.bodyPitch()));
		if (layout.bodyRoll() != 0.0F)
			matrices.method_22907(class_7833.field_40718.rotationDegrees(layout.bodyRoll()));

		// Mount offsets come before the scale, so they keep their size, while lateralGap and
		// depthGap in drawSide are scaled.
		matrices.method_46416(0.0F, layout.mountY(), layout.mountZ() + SPINE_DEPTH_OFFSET);
		matrices.method_22905(scale, scale, scale);

		// Only the lateral gap, spread yaw and featherRoll take the side sign; depthGap and
		// featherPitch are the same for both wings.
		drawSide(matrices, -1.0F, spread, layout, colors);
		drawSide(matrices, 1.0F, spread, layout, colors);

		matrices.method_22909();
	}

	private static void drawSide(class_4587 matrices, float side, float spread, WingLayout layout,
		WingPalette.Colors colors) {
		matrices.method_22903();
		matrices.method_46416(side * layout.lateralGap(), 0.0F, layout.depthGap());
		matrices.method_22907(class_7833.field_40716.rotationDegrees(side * spread));
		matrices.method_22907(class_7833.field_40718.rotationDegrees(side * layout.featherRoll()));
		matrices.method_22907(class_7833.field_40714.rotationDegrees(layout.featherPitch()));
		WingSideDrawer.drawAll(matrices, side, colors);
		matrices.method_22909();
	}

	/**
	 * Other players get the interpolated yaw directly; the local player's yaw is reseeded while
	 * not ready or while field_6012 is below 2, and otherwise moves at most 14 degrees per call.
	 */
	private static float resolveBodyYaw(class_1657 player, float tickDelta) {
		final class_310 client = class_310.method_1551();

		final float target = class_3532.method_17821(tickDelta, player.field_6220, player.field_6283);

		if (player != client.field_1724)
			return target;

		// The local player's yaw is rate-limited so the wings don't snap when turning
		if (!selfYawReady || player.field_6012 < 2) {
			smoothedSelfYaw = target;
			selfYawReady = true;
			return smoothedSelfYaw;
		}

		// Example: smoothed 0 and target 90 give 14, then 28, and reach 90 on the seventh call.
		smoothedSelfYaw = stepTowards(smoothedSelfYaw, target, 14.0F);
		return smoothedSelfYaw;
	}

	private static float stepTowards(float current, float target, float maxStep) {
		// Wrapping before clamping turns the short way: current 170 and target -170 give -340,
		// wrapped to 20, clamped to 14, so the result is 184 and is not wrapped back.
		float delta = class_3532.method_15393(target - current);
		delta = class_3532.method_15363(delta, -maxStep, maxStep);
		return current + delta;
	}

	private static boolean wearsElytra(class_1657 player) {
		// True when the stack in slot class_1304.field_6174 is item class_1802.field_8833; both
		// render and shouldDrawSelf skip such players.
		return player.method_6118(class_1304.field_6174).method_31574(class_1802.field_8833);
	}
}
