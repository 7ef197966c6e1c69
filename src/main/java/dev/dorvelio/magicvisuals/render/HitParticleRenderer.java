/*
 * Simulates and draws small textured particles that burst from a struck entity, bounce off blocks
 * and may fall. spawnOnTarget adds a batch built from the module's current settings, tick advances
 * each particle's motion once per game tick and drops expired ones, and render draws all of them
 * as camera-facing quads in one buffer. Positions are interpolated between the previous and
 * current tick using lastTickTimeMs, while spin advances per frame using lastRenderTimeMs, so tick
 * must record when it ran for render to place particles smoothly. Lifetimes are wall-clock
 * milliseconds, and turning the module off or leaving the world clears every particle.
 */
package dev.dorvelio.magicvisuals.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexFormat;

import dev.dorvelio.magicvisuals.module.ModuleManager;
import dev.dorvelio.magicvisuals.module.impl.HitParticlesModule;
import dev.dorvelio.magicvisuals.utils.ModRenderLayers;
import dev.dorvelio.magicvisuals.utils.TextureUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1297;
import net.minecraft.class_2189;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_7833;

import org.joml.Matrix4f;

public final class HitParticleRenderer {
    /**
     * Multiplies the clamped 1..10 scale setting into world units, so setting 5 gives quads 0.35
     * blocks across.
     */
    private static final float WORLD_SCALE = 0.07f;
    /**
     * Hard cap on live particles; once it is reached, new ones are simply not added and old ones
     * are kept.
     */
    private static final int MAX_PARTICLES = 400;

    private static final Random RANDOM = new Random();
    private static final List<Particle> PARTICLES = new ArrayList<>();

    private static long lastTickTimeMs = System.currentTimeMillis();
    private static long lastRenderTimeMs = System.currentTimeMillis();

    private HitParticleRenderer() {
    }

    public static void tick(class_310 client) {
        HitParticlesModule module = ModuleManager.HIT_PARTICLES;
        class_638 world = client.field_1687;

        if (world == null || !module.isEnabled()) {
            PARTICLES.clear();
            // The tick time is still recorded while inactive, so partialTick is measured from a
            // recent tick when particles appear again.
            lastTickTimeMs = System.currentTimeMillis();
            return;
        }

        long now = System.currentTimeMillis();

        // Physics runs before expiry removal, so a particle that expires this tick still moves
        // once first.
        for (Particle particle : PARTICLES) {
            particle.tickPhysics(world, module);
        }

        PARTICLES.removeIf(particle -> now - particle.spawnTimeMs >= particle.lifetimeMs);
        lastTickTimeMs = now;
    }

    public static void spawnOnTarget(class_1297 target) {
        HitParticlesModule module = ModuleManager.HIT_PARTICLES;
        if (!module.isEnabled()) {
            return;
        }

        // Players and other entities get the same batch: the entity's x and z, with each
        // particle's height drawn between its y and y plus its height.
        if (target instanceof class_742 player) {
            spawnBatch(player, module);
            return;
        }

        spawnBatchAt(
                target.method_23317(),
                target.method_23318(),
                target.method_23318() + target.method_17682(),
                target.method_23321(),
                module
        );
    }

    private static void spawnBatch(class_742 player, HitParticlesModule module) {
        spawnBatchAt(
                player.method_23317(),
                player.method_23318(),
                player.method_23318() + player.method_17682(),
                player.method_23321(),
                module
        );
    }

    private static void spawnBatchAt(double x, double yMin, double yMax, double z, HitParticlesModule module) {
        // Checked once to skip colour resolution when already full, and again in the loop because
        // a batch of up to five can reach the cap partway.
        if (PARTICLES.size() >= MAX_PARTICLES) {
            return;
        }

        // Resolved once per batch, so in rainbow mode all particles from one hit share a random
        // hue while separate hits differ.
        int color = resolveColor(module);
        int amount = class_3532.method_15340(module.getAmount(), 1, 5);

        for (int i = 0; i < amount; i++) {
            if (PARTICLES.size() >= MAX_PARTICLES) {
                break;
            }
            PARTICLES.add(Particle.spawn(x, yMin, yMax, z, module, color, RANDOM));
        }
    }

    private static int resolveColor(HitParticlesModule module) {
        if (module.getColorMode() == HitParticlesModule.ColorMode.RAINBOW) {
            // OR-ing 255 << 24 forces an opaque alpha byte, which render later scales by the fade.
            return Color.HSBtoRGB(RANDOM.nextFloat(), 1.0f, 1.0f) | 255 << 24;
        }
        return module.getColor() | 255 << 24;
    }

    public static void render(WorldRenderContext context) {
        if (PARTICLES.isEmpty()) {
            return;
        }

        class_4587 matrices = context.matrixStack();
        class_4184 camera = context.camera();
        if (matrices == null || camera == null) {
            return;
        }

        HitParticlesModule module = ModuleManager.HIT_PARTICLES;
        // Size comes from the current module scale, so changing the setting resizes particles
        // already in flight.
        float size = class_3532.method_15363(module.getScale(), 1.0f, 10.0f) * WORLD_SCALE;
        float half = size / 2.0f;
        long now = System.currentTimeMillis();

        // Capped at 0.25 s so a stall, or the first frame after a quiet spell (lastRenderTimeMs
        // only updates once render gets past its early returns), cannot make particles jump in
        // rotation.
        float frameDeltaSeconds = class_3532.method_15363((now - lastRenderTimeMs) / 1000.0f, 0.0f, 0.25f);
        // Fraction of the 50 ms tick since the last tick ran; 20 ms after a tick gives 0.4,
        // placing each particle 40% of the way from its previous to its current position.
        float partialTick = class_3532.method_15363((now - lastTickTimeMs) / 50.0f, 0.0f, 1.0f);

        class_2960 texture = switch (module.getShape()) {
            case STARS -> TextureUtils.STAR_TEXTURE;
            case HEARTS -> TextureUtils.HEART_TEXTURE;
            case BLOOM -> TextureUtils.FIREFLY_TEXTURE;
        };

        class_243 camPos = camera.method_19326();
        double camX = camPos.field_1352;
        double camY = camPos.field_1351;
        double camZ = camPos.field_1350;
        float camYaw = camera.method_19330();
        float camPitch = camera.method_19329();

        class_287 buffer = null;

        for (Particle particle : PARTICLES) {
            // Rotation advances here per frame rather than in tickPhysics, so spin stays smooth at
            // any frame rate.
            particle.rotationAngle += particle.rotationSpeedDegPerSec * frameDeltaSeconds;
            long elapsedMs = now - particle.spawnTimeMs;
            float lifeProgress = class_3532.method_15363((float) elapsedMs / particle.lifetimeMs, 0.0f, 1.0f);
            // Fade starts at 85% of life and reaches zero at the end; progress 0.925 gives 0.5.
            float fade = lifeProgress > 0.85f ? (1.0f - (lifeProgress - 0.85f) / 0.15f) : 1.0f;

            int alpha = class_3532.method_15340(Math.round((particle.color >> 24 & 255) * fade), 0, 255);
            if (alpha <= 2) {
                continue;
            }

            // Started lazily so that a frame in which every particle is faded out binds nothing
            // and issues no draw.
            if (buffer == null) {
                RenderSystem.setShaderTexture(0, ModRenderLayers.gpuTexture(texture));
                buffer = class_289.method_1348().method_60827(
                        VertexFormat.class_5596.field_27382,
                        class_290.field_1575
                );
            }

            double px = class_3532.method_16436(partialTick, particle.prevX, particle.x) - camX;
            // Drawn 0.1 above the simulated position; the collision probes in tickPhysics do not
            // include this offset.
            double py = class_3532.method_16436(partialTick, particle.prevY, particle.y) + 0.1 - camY;
            double pz = class_3532.method_16436(partialTick, particle.prevZ, particle.z) - camZ;

            matrices.method_22903();
            matrices.method_22904(px, py, pz);
            // Undoing the camera yaw and then applying its pitch turns the quad to face the
            // camera; the last rotation spins it within that plane.
            matrices.method_22907(class_7833.field_40716.rotationDegrees(-camYaw));
            matrices.method_22907(class_7833.field_40714.rotationDegrees(camPitch));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(particle.rotationAngle));

            Matrix4f model = matrices.method_23760().method_23761();
            // The faded alpha replaces the top byte while the colour's RGB bits are kept.
            int argb = alpha << 24 | particle.color & 0xFFFFFF;
            buffer.method_22918(model, -half, half, 0.0f).method_22913(0.0f, 0.0f).method_39415(argb);
            buffer.method_22918(model, half, half, 0.0f).method_22913(1.0f, 0.0f).method_39415(argb);
            buffer.method_22918(model, half, -half, 0.0f).method_22913(1.0f, 1.0f).method_39415(argb);
            buffer.method_22918(model, -half, -half, 0.0f).method_22913(0.0f, 1.0f).method_39415(argb);

            matrices.method_22909();
        }

        if (buffer != null) {
            // Every visible particle goes out in a single draw through a layer without depth, so
            // particles show through blocks in front of them.
            ModRenderLayers.draw(ModRenderLayers.POSITION_TEX_COLOR_ADDITIVE_QUADS_NO_DEPTH, buffer.method_60800());
        }

        lastRenderTimeMs = now;
    }

    /**
     * Looks up the block at the floored coordinates and counts everything as solid except
     * air-class blocks and the two compared block constants.
     */
    private static boolean isSolid(class_638 world, double x, double y, double z) {
        class_2248 block = world.method_8320(class_2338.method_49637(x, y, z)).method_26204();
        return !(block instanceof class_2189)
                && block != class_2246.field_10382
                && block != class_2246.field_10164;
    }

    private static final class Particle {
        double x;
        double y;
        double z;
        /**
         * Previous-tick position for interpolation; the constructor sets it to the spawn point so
         * the first frame does not slide in from the origin.
         */
        double prevX;
        double prevY;
        double prevZ;
        double motionX;
        double motionY;
        double motionZ;
        float rotationAngle;
        final float rotationSpeedDegPerSec;
        final int color;
        final long lifetimeMs;
        final long spawnTimeMs = System.currentTimeMillis();
        final float scale;

        private Particle(double x, double y, double z, int color, float rotationAngle, float rotationSpeedDegPerSec,
                long lifetimeMs, float scale) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.prevX = x;
            this.prevY = y;
            this.prevZ = z;
            this.color = color;
            this.rotationAngle = rotationAngle;
            this.rotationSpeedDegPerSec = rotationSpeedDegPerSec;
            this.lifetimeMs = lifetimeMs;
            this.scale = scale;
        }

        /**
         * Height is uniform between yMin and yMax; speed setting 10 gives 0.2 blocks per tick, and
         * each axis is uniform in [-speed, speed] on its own, so diagonal bursts can exceed that
         * speed.
         */
        static Particle spawn(double px, double yMin, double yMax, double pz, HitParticlesModule module, int color, Random random) {
            double py = class_3532.method_16436(random.nextFloat(), yMin, yMax);
            float speed = class_3532.method_15340(module.getSpeed(), 1, 20) / 50.0f;
            // Lifetime is 1..10 s in milliseconds; the start angle is 0..180 degrees and spin is
            // 10..60 degrees per second.
            long lifetimeMs = class_3532.method_15340(module.getLifetimeSeconds(), 1, 10) * 1000L;
            float scale = class_3532.method_15363(module.getScale(), 1.0f, 10.0f);

            Particle particle = new Particle(px, py, pz, color, random.nextFloat() * 180.0f,
                    10.0f + random.nextFloat() * 50.0f, lifetimeMs, scale);

            particle.motionX = ((random.nextFloat() * 2.0f) - 1.0f) * speed;
            particle.motionY = ((random.nextFloat() * 2.0f) - 1.0f) * speed;
            particle.motionZ = ((random.nextFloat() * 2.0f) - 1.0f) * speed;
            return particle;
        }

        void tickPhysics(class_638 world, HitParticlesModule module) {
            prevX = x;
            prevY = y;
            prevZ = z;

            // Horizontal speed is taken before moving and used as the probe distance, so faster
            // particles look for walls further out.
            double sp = Math.sqrt(motionX * motionX + motionZ * motionZ);
            x += motionX;
            y += motionY;
            z += motionZ;

            // The ground probe sits scale/10 below the particle, 0.5 blocks at scale 5; a hit
            // flips vertical motion and divides every axis by 1.1, so each bounce keeps about 91%
            // of the speed.
            if (HitParticleRenderer.isSolid(world, x, y - scale / 10.0f, z)) {
                motionY = -motionY / 1.1;
                motionX /= 1.1;
                motionZ /= 1.1;
            } else if (HitParticleRenderer.isSolid(world, x - sp, y, z - sp)
                    || HitParticleRenderer.isSolid(world, x + sp, y, z + sp)
                    || HitParticleRenderer.isSolid(world, x + sp, y, z - sp)
                    || HitParticleRenderer.isSolid(world, x - sp, y, z + sp)
                    || HitParticleRenderer.isSolid(world, x + sp, y, z)
                    || HitParticleRenderer.isSolid(world, x - sp, y, z)
                    || HitParticleRenderer.isSolid(world, x, y, z + sp)
                    || HitParticleRenderer.isSolid(world, x, y, z - sp)) {
                // Reached only when no ground is found below; any of the eight horizontal probes
                // touching a block reverses horizontal motion without damping and leaves vertical
                // motion alone.
                motionX = -motionX;
                motionZ = -motionZ;
            }

            // Gravity of 0.035 per tick applies only in FALL mode and after the collision
            // response, so a bounce reverses velocity before gravity pulls it down again.
            if (module.getPhysics() == HitParticlesModule.Physics.FALL) {
                motionY -= 0.035;
            }

            // Drag divides every axis by 1.005 per tick, leaving about 78% of the speed after 50
            // ticks.
            motionX /= 1.005;
            motionZ /= 1.005;
            motionY /= 1.005;
        }
    }
}
