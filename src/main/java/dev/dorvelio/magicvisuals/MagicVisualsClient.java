/*
 * Wires the client side: onInitializeClient registers the menu key bind, a per-tick handler, world
 * and HUD render callbacks, an attack callback and the China Hat layer. Each tick, onClientTick
 * first handles menu key presses, then advances every renderer's state in a fixed order. The
 * attack callback picks a hit point through resolveHitPoint and spawns hit effects for the local
 * player only. openMenuKey is the only state shared between initialization and ticking.
 */
package dev.dorvelio.magicvisuals;

import dev.dorvelio.magicvisuals.module.ModuleManager;
import dev.dorvelio.magicvisuals.render.AnimationsRenderer;
import dev.dorvelio.magicvisuals.render.AurasRenderer;
import dev.dorvelio.magicvisuals.render.ChinaHatFeatureRenderer;
import dev.dorvelio.magicvisuals.render.HitBubbleRenderer;
import dev.dorvelio.magicvisuals.render.HitParticleRenderer;
import dev.dorvelio.magicvisuals.render.HotbarRenderer;
import dev.dorvelio.magicvisuals.render.JumpCircleRenderer;
import dev.dorvelio.magicvisuals.render.ParticlesRenderer;
import dev.dorvelio.magicvisuals.render.TargetHudRenderer;
import dev.dorvelio.magicvisuals.render.WingsRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_10055;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_3883;
import net.minecraft.class_3966;
import net.minecraft.class_591;

import org.lwjgl.glfw.GLFW;

/** Client-side entrypoint. Registers the menu keybind and visual renderers. */
public class MagicVisualsClient implements ClientModInitializer {

    /**
     * Set in onInitializeClient before the tick handler is registered, so onClientTick never reads
     * it as null.
     */
    private static class_304 openMenuKey;

    @Override
    public void onInitializeClient() {
        // Arguments are the translation key, the key type constant, Right Shift as the default
        // key, and the category translation key.
        openMenuKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.magic-visuals.open_menu",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_RIGHT_SHIFT,
                "key.categories.magic-visuals"
        ));

        ClientTickEvents.END_CLIENT_TICK.register(MagicVisualsClient::onClientTick);
        // These five renderers share one stage and are invoked in registration order; wings draw
        // later, at the LAST stage.
        WorldRenderEvents.AFTER_TRANSLUCENT.register(JumpCircleRenderer::render);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(HitBubbleRenderer::render);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(HitParticleRenderer::render);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(ParticlesRenderer::render);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(AurasRenderer::render);
        WorldRenderEvents.LAST.register(WingsRenderer::render);
        HudRenderCallback.EVENT.register(HotbarRenderer::render);
        HudRenderCallback.EVENT.register(TargetHudRenderer::render);
        AttackEntityCallback.EVENT.register(MagicVisualsClient::onAttackEntity);
        // Attach the China Hat layer to every player renderer.
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((entityType, entityRenderer, registrationHelper, context) -> {
            // Only the entity type equal to class_1299.field_6097 gets the layer; every other type
            // passes through unchanged.
            if (entityType == class_1299.field_6097) {
                // The raw cast narrows the renderer to the generic type ChinaHatFeatureRenderer's
                // constructor expects; erasure means no runtime check happens here.
                @SuppressWarnings({"unchecked", "rawtypes"})
                class_3883<class_10055, class_591> playerContext =
                        (class_3883) entityRenderer;
                registrationHelper.register(new ChinaHatFeatureRenderer(playerContext));
            }
        });
    }

    private static void onClientTick(class_310 client) {
        // Loops until method_1436 returns false, consuming all queued presses in this tick; a
        // screen is opened only while client.field_1755 is null, so presses at other times are
        // consumed without effect.
        while (openMenuKey.method_1436()) {
            if (client.field_1755 == null) {
                // A null parent is passed because the menu is opened from the key bind, not from
                // another screen.
                client.method_1507(ConfigScreenFactory.create(null));
            }
        }
        // Renderers tick after the menu check; HitBubbleRenderer.tick is the only one that takes
        // no client.
        JumpCircleRenderer.tick(client);
        HitBubbleRenderer.tick();
        HitParticleRenderer.tick(client);
        ParticlesRenderer.tick(client);
        TargetHudRenderer.tick(client);
        AurasRenderer.tick(client);
        AnimationsRenderer.tick(client);
        WingsRenderer.tick(client);
    }

    /** Spawns a hit bubble and hit particles when the local player attacks an entity. */
    private static class_1269 onAttackEntity(class_1657 player, class_1937 world, class_1268 hand,
                                             class_1297 entity,
                                             class_3966 hitResult) {
        class_310 client = class_310.method_1551();
        // Acts only when world.field_9236 is set and the attacker is client.field_1724; both
        // branches return field_5811, so this callback never changes the attack's outcome.
        if (world.field_9236 && player == client.field_1724) {
            if (ModuleManager.HIT_BUBBLES.isEnabled()) {
                // spawnOnTarget below is called whether or not HIT_BUBBLES is enabled; only the
                // bubble depends on the module.
                class_243 point = resolveHitPoint(client, entity, hitResult);
                HitBubbleRenderer.spawn(point, player.method_36454(), player.method_36455());
            }
            HitParticleRenderer.spawnOnTarget(entity);
            return class_1269.field_5811;
        }
        return class_1269.field_5811;
    }

    /**
     * Finds the hit position to use. Prefers the given hit result when present,
     * then the crosshair target when it's locked on this entity, and finally
     * falls back to the center of the entity's bounding box.
     */
    private static class_243 resolveHitPoint(class_310 client, class_1297 entity,
                                             class_3966 hitResult) {
        // hitResult may be null; in that case the crosshair target and then the box center are
        // tried.
        if (hitResult != null) {
            return hitResult.method_17784();
        }
        class_239 crosshair = client.field_1765;
        // A crosshair on a different entity, or one that is not a class_3966, falls through to the
        // box center.
        if (crosshair instanceof class_3966 entityHit
                && entityHit.method_17782() == entity) {
            return entityHit.method_17784();
        }
        return entity.method_5829().method_1005();
    }
}
