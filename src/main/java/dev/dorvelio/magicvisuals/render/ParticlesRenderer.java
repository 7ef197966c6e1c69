/*
 * Keeps two client-side particle pools around the player: ambient sprites whose texture follows
 * the mode, and fireflies that leave fading trail sprites. On each tick, every particle ages and
 * moves inside removeIf, expired ones are removed, and each pool is topped up to its configured
 * count at random offsets from the player. render draws camera-facing quads interpolated between
 * previous and current positions by tickDelta. Each pool is collected into one buffer that is
 * opened on the first visible quad and drawn once. Disabling the module, or client.field_1724 or
 * client.field_1687 being null, empties both pools.
 */
package dev.dorvelio.magicvisuals.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexFormat;

import dev.dorvelio.magicvisuals.module.ModuleManager;
import dev.dorvelio.magicvisuals.module.impl.ParticlesModule;
import dev.dorvelio.magicvisuals.utils.ModRenderLayers;
import dev.dorvelio.magicvisuals.utils.Render2DUtil;
import dev.dorvelio.magicvisuals.utils.TextureUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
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
import net.minecraft.class_7833;

import org.joml.Matrix4f;

/**
 * Ambient and firefly particles.
 * <p>
 * Firefly trail rendering runs in world space with
 * {@link ModRenderLayers#POSITION_TEX_COLOR_ADDITIVE_QUADS_DEPTH}.
 */
public final class ParticlesRenderer {
    private static final ArrayList<AmbientParticle> PARTICLES = new ArrayList<>();
    private static final ArrayList<FireFlyParticle> FIRE_FLIES = new ArrayList<>();

    private ParticlesRenderer() {}

    public static void tick(class_310 client) {
        ParticlesModule module = ModuleManager.PARTICLES;
        if (!module.isEnabled() || client.field_1724 == null || client.field_1687 == null) {
            PARTICLES.clear();
            FIRE_FLIES.clear();
            return;
        }

        // Each particle's tick returns true when it is finished, so aging and movement happen
        // inside removeIf. Doing this before the top-up lets slots freed this tick refill at once.
        PARTICLES.removeIf(AmbientParticle::tick);
        FIRE_FLIES.removeIf(FireFlyParticle::tick);

        ThreadLocalRandom random = ThreadLocalRandom.current();
        if (module.isFireFlies()) {
            // Starting from the current size spawns only the shortfall; if the count is lowered,
            // extra particles stay until they expire.
            for (int i = FIRE_FLIES.size(); i < module.getFireFlyCount(); i++) {
                FIRE_FLIES.add(new FireFlyParticle(
                        (float) (client.field_1724.method_23317() + random.nextDouble(-25.0, 25.0)),
                        (float) (client.field_1724.method_23318() + random.nextDouble(2.0, 15.0)),
                        (float) (client.field_1724.method_23321() + random.nextDouble(-25.0, 25.0)),
                        random.nextFloat(-0.2f, 0.2f),
                        random.nextFloat(-0.1f, 0.1f),
                        random.nextFloat(-0.2f, 0.2f)
                ));
            }
        }

        if (module.getMode() != ParticlesModule.ParticleMode.OFF) {
            // DROP particles fall straight down at 0.05 to 0.2 per tick with no horizontal drift;
            // other physics drift randomly on all axes.
            boolean drop = module.getPhysics() == ParticlesModule.Physics.DROP;
            for (int i = PARTICLES.size(); i < module.getCount(); i++) {
                PARTICLES.add(new AmbientParticle(
                        (float) (client.field_1724.method_23317() + random.nextDouble(-48.0, 48.0)),
                        (float) (client.field_1724.method_23318() + random.nextDouble(2.0, 48.0)),
                        (float) (client.field_1724.method_23321() + random.nextDouble(-48.0, 48.0)),
                        drop ? 0.0f : random.nextFloat(-0.4f, 0.4f),
                        drop ? random.nextFloat(-0.2f, -0.05f) : random.nextFloat(-0.1f, 0.1f),
                        drop ? 0.0f : random.nextFloat(-0.4f, 0.4f)
                ));
            }
        }
    }

    public static void render(WorldRenderContext context) {
        ParticlesModule module = ModuleManager.PARTICLES;
        if (!module.isEnabled()) return;

        class_4587 matrices = context.matrixStack();
        class_4184 camera = context.camera();
        if (matrices == null || camera == null) return;

        // Partial tick used to interpolate between a particle's previous and current positions.
        float tickDelta = class_310.method_1551().method_61966().method_60637(true);
        class_243 camPos = camera.method_19326();
        float camYaw = camera.method_19330();
        float camPitch = camera.method_19329();

        // The buffer is passed through every firefly so all trails share one batch; if no trail is
        // visible it stays null and nothing is drawn.
        if (module.isFireFlies() && !FIRE_FLIES.isEmpty()) {
            class_287 buffer = null;
            for (FireFlyParticle particle : FIRE_FLIES) {
                buffer = particle.renderTrails(buffer, matrices, module, camPos, camYaw, camPitch, tickDelta);
            }
            finishBatch(buffer);
        }

        if (module.getMode() != ParticlesModule.ParticleMode.OFF && !PARTICLES.isEmpty()) {
            class_2960 texture = textureFor(module.getMode());
            class_287 buffer = null;

            for (AmbientParticle particle : PARTICLES) {
                // Doubling age offsets the rainbow hue per particle, so particles of different
                // ages differ in colour.
                Color color = resolveColor(module, particle.age * 2);
                // age counts down from maxAge, so alpha is the fraction of life left: a new
                // particle is 255 and age 50 of 200 gives 63. Values of 2 or less are skipped.
                int alpha = (int) (255.0f * (particle.age / (float) particle.maxAge));
                if (alpha <= 2) continue;

                int argb = Render2DUtil.injectAlpha(color, alpha).getRGB();
                buffer = beginBatchIfNeeded(buffer, texture);
                drawBillboardQuad(matrices, buffer, camPos, camYaw, camPitch, tickDelta,
                        particle.prevX, particle.prevY, particle.prevZ,
                        particle.x, particle.y, particle.z,
                        module.getSize(), argb);
            }

            finishBatch(buffer);
        }
    }

    /**
     * The texture is bound only when the batch is created, so each batch uses one texture; the two
     * pools start separate batches.
     */
    private static class_287 beginBatchIfNeeded(class_287 buffer, class_2960 texture) {
        if (buffer != null) return buffer;
        RenderSystem.setShaderTexture(0, ModRenderLayers.gpuTexture(texture));
        return class_289.method_1348()
                .method_60827(VertexFormat.class_5596.field_27382, class_290.field_1575);
    }

    private static void finishBatch(class_287 buffer) {
        if (buffer == null) return;
        ModRenderLayers.draw(ModRenderLayers.POSITION_TEX_COLOR_ADDITIVE_QUADS_DEPTH, buffer.method_60800());
    }

    private static void drawBillboardQuad(
            class_4587 matrices,
            class_287 buffer,
            class_243 camPos,
            float camYaw,
            float camPitch,
            float tickDelta,
            float prevX,
            float prevY,
            float prevZ,
            float x,
            float y,
            float z,
            float size,
            int argb
    ) {
        // Position interpolated between previous and current by tickDelta, then made
        // camera-relative.
        double px = class_3532.method_16439(tickDelta, prevX, x) - camPos.field_1352;
        double py = class_3532.method_16439(tickDelta, prevY, y) - camPos.field_1351;
        double pz = class_3532.method_16439(tickDelta, prevZ, z) - camPos.field_1350;
        float half = size / 2.0f;

        matrices.method_22903();
        matrices.method_22904(px, py, pz);
        // Turned by negative camera yaw, then pitch, so the quad faces the viewer.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-camYaw));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(camPitch));

        Matrix4f model = matrices.method_23760().method_23761();
        // The first vertex is the top-left corner with UV (0,0); the corners go around the quad to
        // the bottom-left.
        buffer.method_22918(model, -half, half, 0.0f).method_22913(0.0f, 0.0f).method_39415(argb);
        buffer.method_22918(model, half, half, 0.0f).method_22913(1.0f, 0.0f).method_39415(argb);
        buffer.method_22918(model, half, -half, 0.0f).method_22913(1.0f, 1.0f).method_39415(argb);
        buffer.method_22918(model, -half, -half, 0.0f).method_22913(0.0f, 1.0f).method_39415(argb);

        matrices.method_22909();
    }

    /**
     * BLOOM reuses the firefly texture. Any other unlisted mode falls to the star texture, though
     * render skips OFF before calling this.
     */
    private static class_2960 textureFor(ParticlesModule.ParticleMode mode) {
        return switch (mode) {
            case BLOOM -> TextureUtils.FIREFLY_TEXTURE;
            case SNOWFLAKE -> TextureUtils.SNOWFLAKE_TEXTURE;
            case DOLLARS -> TextureUtils.DOLLAR_TEXTURE;
            case HEARTS -> TextureUtils.HEART_TEXTURE;
            case STARS -> TextureUtils.STAR_TEXTURE;
            default -> TextureUtils.STAR_TEXTURE;
        };
    }

    /**
     * STATIC returns the configured colour made opaque. Otherwise the hue advances one degree per
     * 16 ms, a full cycle in 5.76 s, shifted by ageOffset degrees, at saturation 0.55 and full
     * brightness.
     */
    private static Color resolveColor(ParticlesModule module, int ageOffset) {
        if (module.getColorMode() == ParticlesModule.ColorMode.STATIC) {
            return Render2DUtil.fromArgb(module.getColor() | 0xFF000000);
        }
        // At 1600 ms with offset 20, the hue is (100 + 20) / 360 = 0.333.
        float hue = ((System.currentTimeMillis() / 16f + ageOffset) % 360f) / 360f;
        return Color.getHSBColor(hue, 0.55f, 1.0f);
    }

    private static final class AmbientParticle {
        float prevX, prevY, prevZ;
        float x, y, z;
        float motionX, motionY, motionZ;
        int age, maxAge;

        AmbientParticle(float x, float y, float z, float motionX, float motionY, float motionZ) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.prevX = x;
            this.prevY = y;
            this.prevZ = z;
            this.motionX = motionX;
            this.motionY = motionY;
            this.motionZ = motionZ;
            // Lifetime is a random 100 to 299 ticks; maxAge keeps the starting value for the alpha
            // ratio.
            this.age = ThreadLocalRandom.current().nextInt(100, 300);
            this.maxAge = age;
        }

        boolean tick() {
            class_310 client = class_310.method_1551();
            if (client.field_1724 == null) return true;

            // Squared distance compared with 64 squared: particles more than 64 blocks away age 8
            // per tick, so ones left behind expire sooner.
            double dist = client.field_1724.method_5649(x, y, z);
            if (dist > 64 * 64) age -= 8; else age--;
            if (age < 0) return true;

            // Previous position is saved before moving so render can interpolate across the tick.
            prevX = x; prevY = y; prevZ = z;
            x += motionX; y += motionY; z += motionZ;
            // Horizontal drift decays by 10% per tick. Vertical speed is damped only under FLY,
            // and 0.001 is always subtracted, so DROP particles keep accelerating downward.
            motionX *= 0.9f;
            ParticlesModule module = ModuleManager.PARTICLES;
            if (module.getPhysics() == ParticlesModule.Physics.FLY) {
                motionY *= 0.9f;
            }
            motionZ *= 0.9f;
            motionY -= 0.001f;
            return false;
        }
    }

    /**
     * A moving sprite that records one Trail segment per tick; the trails, not the firefly itself,
     * are what gets drawn.
     */
    private static final class FireFlyParticle {
        float prevX, prevY, prevZ;
        float x, y, z;
        float motionX, motionY, motionZ;
        int age, maxAge;
        final ArrayList<Trail> trails = new ArrayList<>();

        FireFlyParticle(float x, float y, float z, float motionX, float motionY, float motionZ) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.prevX = x;
            this.prevY = y;
            this.prevZ = z;
            this.motionX = motionX;
            this.motionY = motionY;
            this.motionZ = motionZ;
            this.age = ThreadLocalRandom.current().nextInt(100, 300);
            this.maxAge = age;
        }

        boolean tick() {
            class_310 client = class_310.method_1551();
            if (client.field_1724 == null || client.field_1687 == null) return true;

            double dist = client.field_1724.method_5649(x, y, z);
            // Beyond 10 blocks a firefly loses 4 age per tick. Closer in, the block state at its
            // floored position decides between 8 and 1.
            if (dist > 10 * 10) {
                age -= 4;
            } else {
                var pos = class_2338.method_49637(x, y, z);
                var state = client.field_1687.method_8320(pos);
                if (!state.method_26215()) age -= 8; else age--;
            }
            if (age < 0) return true;

            // Old trails are aged before the new one is added, so each new segment starts with all
            // 10 ticks; at steady state a firefly holds about 11 trails.
            trails.removeIf(Trail::update);
            prevX = x; prevY = y; prevZ = z;
            x += motionX; y += motionY; z += motionZ;

            ParticlesModule module = ModuleManager.PARTICLES;
            // The new segment spans the move just made, coloured with a hue offset of age times
            // 10.
            trails.add(new Trail(prevX, prevY, prevZ, x, y, z, resolveColor(module, age * 10)));

            // Light 1% damping on every axis and no gravity, so fireflies glide slowly.
            motionX *= 0.99f;
            motionY *= 0.99f;
            motionZ *= 0.99f;
            return false;
        }

        class_287 renderTrails(
                class_287 buffer,
                class_4587 matrices,
                ParticlesModule module,
                class_243 camPos,
                float camYaw,
                float camPitch,
                float tickDelta
        ) {
            if (trails.isEmpty()) return buffer;

            float size = module.getFireFlySize();
            for (Trail trail : trails) {
                // Combines the firefly's remaining life with the trail's own fade: half life and
                // animation 0.5 give 63.
                int alpha = (int) (255.0f
                        * (age / (float) maxAge)
                        * trail.animation(tickDelta));
                if (alpha <= 2) continue;

                int argb = Render2DUtil.injectAlpha(trail.color, alpha).getRGB();
                buffer = beginBatchIfNeeded(buffer, TextureUtils.FIREFLY_TEXTURE);
                drawBillboardQuad(matrices, buffer, camPos, camYaw, camPitch, tickDelta,
                        trail.fromX, trail.fromY, trail.fromZ,
                        trail.toX, trail.toY, trail.toZ,
                        size, argb);
            }

            return buffer;
        }
    }

    /**
     * from and to are fed to drawBillboardQuad as previous and current positions, so each trail
     * sprite slides along its segment during the frame.
     */
    private static final class Trail {
        private final float fromX;
        private final float fromY;
        private final float fromZ;
        private final float toX;
        private final float toY;
        private final float toZ;
        private final Color color;
        private int ticks;
        private int prevTicks;

        Trail(float fromX, float fromY, float fromZ, float toX, float toY, float toZ, Color color) {
            this.fromX = fromX;
            this.fromY = fromY;
            this.fromZ = fromZ;
            this.toX = toX;
            this.toY = toY;
            this.toZ = toZ;
            this.color = color;
            this.ticks = 10;
            this.prevTicks = 10;
        }

        /**
         * Interpolates the countdown and scales it to 0..1: prevTicks 6, ticks 5 and partialTicks
         * 0.5 give 0.55.
         */
        double animation(float partialTicks) {
            double ticks = prevTicks + ((this.ticks - prevTicks) * partialTicks);
            return ticks / 10.0;
        }

        /**
         * Compares before decrementing: starting at 10, the trail survives 10 updates and is
         * removed on the 11th, when ticks has reached 0.
         */
        boolean update() {
            prevTicks = ticks;
            return ticks-- <= 0;
        }
    }
}
