/*
 * Drives an animated target HUD from static state shared by two entry points. tick chooses the
 * target from the crosshair entity hit, or the player itself while field_1755 is set, and records
 * when that target was lost. render is called per frame: it fades a presence value, eases health
 * changes, scales the panel about a pivot and draws the background, optional image, particles,
 * head, health bar, text and armor. render also clears the target once the HUD has faded out.
 */
package dev.dorvelio.magicvisuals.render;

import dev.dorvelio.magicvisuals.module.ModuleManager;
import dev.dorvelio.magicvisuals.module.impl.TargetHudModule;
import dev.dorvelio.magicvisuals.utils.Render2DUtil;
import dev.dorvelio.magicvisuals.utils.TextureUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_10042;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_239;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3966;
import net.minecraft.class_742;
import net.minecraft.class_897;
import net.minecraft.class_898;
import net.minecraft.class_922;
import net.minecraft.class_9779;

import org.joml.Matrix3x2fStack;

public final class TargetHudRenderer {

    private static final float PRESENCE_SPEED = 8.0F; // how fast the HUD fades in/out
    private static final float HEALTH_SPEED = 12.0F; // health lerps
    private static final long TARGET_LINGER_MS = 1000L; // 1 second delay

    private static class_1309 target;
    /**
     * -1 while the target is still found, otherwise the wall-clock time of the first tick that
     * missed it.
     */
    private static long targetLostAtMs = -1;

    /**
     * Fade level in [0, 1]. At PRESENCE_SPEED 8 per second, a full fade in or out takes 125 ms.
     */
    private static float presence;

    /**
     * -1 means no health has been seen yet, so the next render snaps to the real value instead of
     * tweening from stale numbers.
     */
    private static float healthDisplayed = -1.0F;
    private static float healthTarget = -1.0F;
    /**
     * Progress of the tween from healthDisplayed to healthTarget, where 1 means settled.
     */
    private static float healthAnimProgress = 1.0F;

    /**
     * Allows one burst per hurt cycle: it is set when field_6235 equals 9 and cleared when it
     * equals 8.
     */
    private static boolean sentParticles;
    private static float particleTicks;
    private static final ArrayList<TargetHudParticle> particles = new ArrayList<>();

    /**
     * Wall-clock stamps used for the per-frame dt and for pacing particle steps at 16 ms.
     */
    private static long lastRenderTimeMs = System.currentTimeMillis();
    private static long lastParticleUpdateMs = System.currentTimeMillis();

    private TargetHudRenderer() {
    }

    public static void tick(class_310 client) {
        TargetHudModule module = ModuleManager.TARGET_HUD;
        // Dropping the target here skips the linger delay, and a null field_1687 with a live
        // player still lets render fade out.
        if (!module.isEnabled() || client.field_1724 == null || client.field_1687 == null) {
            target = null;
            targetLostAtMs = -1;
            return;
        }

        class_1309 candidate =
                resolveCrosshairTarget(client);

        long now = System.currentTimeMillis();
        if (candidate != null) {
            // A different entity restarts the health tween and the particle flag, so state from
            // the previous target does not carry over.
            if (candidate != target) {
                resetTargetState();
            }
            target = candidate;
            // Finding the target again cancels a pending loss.
            targetLostAtMs = -1;
        } else if (target != null && targetLostAtMs < 0) {
            // The first empty tick only records the time. TARGET_LINGER_MS later render fades the
            // HUD out and then clears the target: lost at 5000 ms, it fades from 6000 ms.
            targetLostAtMs = now;
        }
    }

    private static void resetTargetState() {
        healthDisplayed = -1.0F;
        healthTarget = -1.0F;
        healthAnimProgress = 1.0F;
        sentParticles = false;
    }

    private static class_1309 resolveCrosshairTarget(class_310 client) {
        // While field_1755 is non-null the player itself is shown. Otherwise only an entity hit
        // that is a class_1309 passing method_5805 counts.
        if (client.field_1755 != null && client.field_1724 != null) {
            return client.field_1724;
        }
        class_239 crosshair = client.field_1765;
        if (crosshair instanceof class_3966 entityHit) {
            class_1297 entity = entityHit.method_17782();
            if (entity instanceof class_1309 living && living.method_5805()) {
                return living;
            }
        }
        return null;
    }

    public static void render(class_332 context, class_9779 tickCounter) {
        TargetHudModule module = ModuleManager.TARGET_HUD;
        if (!module.isEnabled()) {
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return;
        }

        long now = System.currentTimeMillis();
        // dt is clamped to at most 0.1 s, so a 2000 ms gap between frames advances the animations
        // by only 0.1 s instead of jumping.
        float dt = class_3532.method_15363((now - lastRenderTimeMs) / 1000f, 0, 0.1f);
        lastRenderTimeMs = now;

        // A lost target counts as present for TARGET_LINGER_MS more, but stops counting at once
        // when method_5805 turns false.
        boolean hasTarget = target != null && target.method_5805()
                && (targetLostAtMs < 0 || now - targetLostAtMs < TARGET_LINGER_MS);

        // Example: a 16 ms frame with a target adds 8 * 0.016 = 0.128 to presence.
        presence = class_3532.method_15363(presence + (hasTarget ? 1.0F : -1.0F) * PRESENCE_SPEED * dt, 0, 1);

        // Below this threshold nothing is drawn, and a lost or dead target is cleared once faded.
        if (presence <= 0.02F) {
            // A target that still counts as present is kept, so presence can rise again on the
            // next frame.
            if (!hasTarget) {
                target = null;
            }
            return;
        }

        // A target that is going still draws while the HUD fades out.
        if (target == null) {
            return;
        }

        class_1309 entity = target;
        // maxHealth is at least 1, so the bar ratio and the percent text cannot divide by zero.
        float maxHealth = Math.max(entity.method_6063(), 1.0F);
        float realHealth = class_3532.method_15363(getHealth(module, entity), 0, maxHealth);

        // A change starts from the previous target, not the current animated value. If health goes
        // 20 to 14 and then to 10 halfway through, the new tween runs 14 to 10.
        if (healthDisplayed < 0) {
            healthDisplayed = realHealth;
            healthTarget = realHealth;
            healthAnimProgress = 1;
        } else if (realHealth != healthTarget) {
            healthDisplayed = healthTarget;
            healthTarget = realHealth;
            healthAnimProgress = 0;
        }

        if (healthAnimProgress < 1.0f) {
            // At HEALTH_SPEED 12, a tween finishes in about 83 ms.
            healthAnimProgress = Math.min(1.0f, healthAnimProgress + dt * HEALTH_SPEED);
        }

        float healthAnim = easeOutCirc(healthAnimProgress);
        // easeOutCirc puts most of the movement early: at progress 0.5 it gives about 0.866, so a
        // 20 to 14 drop shows about 14.8.
        float animatedHealth = healthDisplayed + (healthTarget - healthDisplayed) * healthAnim;
        // easeOutBack goes past 1 near the end of a fade-in (about 1.014 at presence 0.9) before
        // settling at scale 1, giving a small pop.
        float animationFactor = easeOutBack(presence);
        float posX = module.getPosX();
        float posY = module.getPosY();

        context.method_51448().pushMatrix();
        // The panel spans posX..posX+150 by posY..posY+50, so with zero anim offsets the pivot is
        // its center.
        sizeAnimation(context.method_51448() , posX + 75 + module.getAnimX(), posY + 25 + module.getAnimY(), animationFactor);

        renderThunderStyle(context, module, entity, animatedHealth, maxHealth, animationFactor, posX, posY);

        context.method_51448().popMatrix();
    }

    private static void renderThunderStyle(class_332 context, TargetHudModule module,
                                           class_1309 entity, float health, float maxHealth,
                                           float animationFactor, float posX, float posY) {

        // At field_6235 9, hurtPercent is 1.5, which drives the head shrink and red tint.
        float hurtPercent = entity.field_6235 / 6.0F;
        class_310 client = class_310.method_1551();
        class_327 textRenderer = client.field_1772;

        Color theme = Render2DUtil.opaque(Render2DUtil.fromArgb(module.getColor()));
        Color theme2 = Render2DUtil.opaque(Render2DUtil.fromArgb(module.getColor2()));

        Render2DUtil.fillRoundedRect(context, posX, posY, 70, 50, 6, new Color(0,0,0, 139));
        // The opaque 100-wide block is drawn second and covers the part of the 70-wide translucent
        // block it overlaps.
        Render2DUtil.fillRoundedRect(context, posX+50, posY, 100, 50, 6, new Color(0,0,0, 255));


        if(module.getImageMode() == TargetHudModule.ImageMode.ANIME) {
            // argb clamps channels to [0, 1], so easeOutBack overshoot caps the alpha at 255.
            int animeTint = argb(0.3f, 0.3f, 0.3f, animationFactor);
            Render2DUtil.drawTexture(context, TextureUtils.THUD_TEXTURE, posX+50, posY, 95, 50, 0, 0, 100, 50, 100, 50, animeTint);
        }

        // Particles are drawn before the head, so the head sits on top of them.
        updateAndRenderParticles(context, module, entity, posX, posY);

        renderRoundedHead(context, entity, posX, posY, hurtPercent, animationFactor);

        float barX = posX + 55;
        float barY = posY + 21;
        float barWidth = 90;
        float barHeight = 10;

        Color bgHighlight = Render2DUtil.darker(theme, 0.35f);
        Color bgDim       = Render2DUtil.darker(theme, 0.12f);
        Render2DUtil.fillRoundedGradientRect(context, barX, barY, barWidth, barHeight, 2, bgHighlight, bgDim);

        // The fill never drops below 3 px. Example: 7 of 20 health gives (int)(90 * 0.35) = 31 px.
        int filledWidth = Render2DUtil.clamp((int)(barWidth * (health / maxHealth)), 3, (int)barWidth);
        Render2DUtil.beginScissor(context, barX, barY, barX + filledWidth, barY + barHeight);

        Render2DUtil.fillRoundedGradientRect(context, barX, barY, filledWidth, barHeight, 2, theme2, theme);

        Render2DUtil.endScissor(context);

        String hpText;
        if (module.getHpMode() == TargetHudModule.HpMode.HP) {
            // HP mode shows live health to one decimal (13.46 becomes 13.5), while percent mode
            // uses the animated value (15 of 20 reads 75%).
            hpText = String.valueOf(Math.round(getHealth(module, entity) * 10.0) / 10.0);
        } else {
            hpText = (int)(Math.round(health * 10.0) / 10.0 / maxHealth * 100) + "%";
        }
        // -1 is opaque white before applyOpacity scales its alpha.
        int hpColor = Render2DUtil.applyOpacity(-1, animationFactor);
        context.method_25300(textRenderer, hpText, (int)(posX + 102), (int)(posY + 22), hpColor);

        String name = entity.method_5477().getString();
        context.method_51433(textRenderer, name, (int)(posX + 55), (int)(posY + 5), Render2DUtil.applyOpacity(-1, animationFactor), false);

        if (module.isShowArmor() && entity instanceof class_1657 player) {
            renderArmor(context, player, posX + 60, posY + 35, animationFactor);
        }
    }

    private static void renderRoundedHead(class_332 context, class_1309 entity,
                                          float posX, float posY, float hurtPercent, float animationFactor) {
        class_310 client = class_310.method_1551();
        class_2960 texture;

        if (entity instanceof class_742 player) {
            // Entities of type class_742 take their texture from method_52814().comp_1626(), and
            // other entities look it up through their renderer.
            texture = player.method_52814().comp_1626();
        } else {
            texture = resolveTexture(client.method_1561(), entity);
        }

        context.method_51448().pushMatrix();
        // Translate, scale, translate shrinks the head about posX+17.5, posY+17.5. hurtPercent 1.5
        // gives a scale of 0.925.
        context.method_51448().translate((float)(posX + 2.5 + 15), (float)(posY + 2.5 + 15));
        context.method_51448().scale(1.0f - (hurtPercent / 20.0f), 1.0f - (hurtPercent / 20.0f));
        context.method_51448().translate((float)-(posX + 2.5 + 15), (float)-(posY + 2.5 + 15));

        float af = class_3532.method_15363(animationFactor, 0.0F, 1.0F);
        // java.awt.Color's float constructor rejects values outside 0..1, so the clamp guards
        // against easeOutBack overshoot.
        Render2DUtil.fillRoundedRect(context, posX + 2.5F, posY + 2.5F, 45, 45, 5, new Color(af, af, af, af));

        // Green and blue drop by hurtPercent/2 to redden the head. With factor 1 and hurtPercent
        // 1.5 they fall to 0.25.
        int headTint = argb(animationFactor, animationFactor - hurtPercent / 2, animationFactor - hurtPercent / 2, animationFactor);

        // Two 8x8 regions of a 64x64 texture are stretched to 45x45: the one at (8,8), then the
        // one at (40,8) drawn over it.
        Render2DUtil.drawTexture(context, texture, posX + 2.5, posY + 2.5, 45, 45, 8, 8, 8, 8, 64, 64, headTint);
        Render2DUtil.drawTexture(context, texture, posX + 2.5, posY + 2.5, 45, 45, 40, 8, 8, 8, 64, 64, headTint);

        context.method_51448().popMatrix();
    }

    private static <T extends class_1309> class_2960 resolveTexture(class_898 dispatcher, T entity) {
        class_897<T, ?> renderer = dispatcher.method_3953(entity);

        // Renderers that are not class_922 fall back to THUD_TEXTURE. The raw casts are there
        // because the state type is not known statically.
        if (renderer instanceof class_922<?, ?, ?> livingRenderer) {
            Object state = renderer.method_62425(entity, 1.0F);
            return ((class_922) livingRenderer).method_3885((class_10042) state);
        }
        return TextureUtils.THUD_TEXTURE;
    }

    private static void updateAndRenderParticles(class_332 context, TargetHudModule module, class_1309 entity, float posX, float posY) {
        // Only particles above opacity 4 are drawn, and this happens every frame, while stepping
        // is paced separately below.
        for (TargetHudParticle particle : particles) {
            if (particle.opacity > 4) {
                particle.render(context);
            }
        }

        long now = System.currentTimeMillis();

        // Steps run at most once per 16 ms of wall-clock time (about 60 per second), independent
        // of frame rate.
        if (now - lastParticleUpdateMs >= 16) {
            // particleTicks advances 0.1 per step and shifts the color phase of later bursts.
            particleTicks += 0.1F;
            particles.removeIf(p -> {
                p.update();
                return p.opacity < 1;
            });
            lastParticleUpdateMs = now;
        }

        // A burst spawns 7 particles (i from 0 to 6) at the panel origin, each with a random
        // velocity in [-3, 3) on both axes and size 20.
        if (entity.field_6235 == 9 && !sentParticles) {
            Color c1 = Render2DUtil.opaque(Render2DUtil.fromArgb(module.getColor()));
            Color c2 = Render2DUtil.opaque(Render2DUtil.fromArgb(module.getColor2()));

            ThreadLocalRandom random = ThreadLocalRandom.current();
            for (int i = 0; i <= 6; i++) {
                TargetHudParticle particle = new TargetHudParticle();

                // mix stays within 0..1 and differs per i, so particles in one burst get different
                // blends. A sum of 0 gives mix 0.5.
                float mix = (float)((Math.sin(particleTicks + posX * 0.4F + i) + 1) * 0.5);
                Color mixed = TargetHudParticle.mixColors(c1, c2, mix);

                particle.init(posX, posY, random.nextFloat(-3f, 3f), random.nextFloat(-3f, 3f), 20, mixed);
                particles.add(particle);
            }
            sentParticles = true;
        }

        if (entity.field_6235 == 8) {
            sentParticles = false;
        }
    }

    private static void renderArmor(class_332 context, class_1657 player, float x, float y, float animationFactor) {
        // The six stacks are checked in this order, and empty ones are skipped.
        class_1799[] items = {
                player.method_6047(),
                player.method_6118(class_1304.field_6169),
                player.method_6118(class_1304.field_6174),
                player.method_6118(class_1304.field_6172),
                player.method_6118(class_1304.field_6166),
                player.method_6079()
        };

        float offsetX = x;
        for (class_1799 stack : items) {
            if (!stack.method_7960()) {
                context.method_51448().pushMatrix();
                context.method_51448().translate(offsetX, y);
                context.method_51448().scale(0.75f, 0.75f);
                context.method_51427(stack, 0, 0);
                context.method_51431(class_310.method_1551().field_1772, stack, 0, 0);
                context.method_51448().popMatrix();
                // Only drawn stacks advance the cursor, so items pack to the left at 14 px steps.
                offsetX += 14;
            }
        }
    }

    private static float getHealth(TargetHudModule module, class_1309 entity) {
        // Absorption is added only when enabled, and the result is still capped at method_6063, so
        // 18 + 4 with a max of 20 gives 20.
        float health = module.isAbsorption() ? entity.method_6032() + entity.method_6067() : entity.method_6032();
        return Math.min(entity.method_6063(), health);
    }

    /**
     * Translate, scale, translate scales about the pivot instead of the origin.
     */
    private static void sizeAnimation(Matrix3x2fStack matrices, double pivotX, double pivotY, double animation) {
        matrices.translate((float) pivotX, (float) pivotY);
        matrices.scale((float) animation, (float) animation);
        matrices.translate((float) -pivotX, (float) -pivotY);
    }

    private static float easeOutBack(float t) {
        t = class_3532.method_15363(t, 0, 1);
        return (float)(1 + 2.70158 * Math.pow(t - 1, 3) + 1.70158 * Math.pow(t - 1, 2));
    }

    /**
     * Packs clamped channels as 0xAARRGGBB. For example, (1, 0.25, 0.25, 1) gives 0xFFFF4040.
     */
    private static int argb(float r, float g, float b, float a) {
        int ir = Render2DUtil.clamp(Math.round(class_3532.method_15363(r, 0, 1) * 255f), 0, 255);
        int ig = Render2DUtil.clamp(Math.round(class_3532.method_15363(g, 0, 1) * 255f), 0, 255);
        int ib = Render2DUtil.clamp(Math.round(class_3532.method_15363(b, 0, 1) * 255f), 0, 255);
        int ia = Render2DUtil.clamp(Math.round(class_3532.method_15363(a, 0, 1) * 255f), 0, 255);
        return (ia << 24) | (ir << 16) | (ig << 8) | ib;
    }

    private static float easeOutCirc(float t) {
        t = class_3532.method_15363(t, 0, 1);
        // Starts at 0 for t 0 and ends at 1 for t 1, rising fastest at the start.
        return (float)Math.sqrt(1 - Math.pow(t - 1, 2));
    }
}
