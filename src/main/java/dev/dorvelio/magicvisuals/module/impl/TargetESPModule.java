/*
 * Holds the settings of a target marker render effect: a style, a fixed color with an optional
 * rainbow cycle and its speed, and four particle parameters for length, factor, shaking and
 * amplitude. Getters expose current values. getExtraEntries builds Cloth Config entries whose save
 * consumers write the fields. writeSettings and readSettings move the same fields to and from a
 * Gson JsonObject under matching keys.
 */
package dev.dorvelio.magicvisuals.module.impl;

import com.google.gson.JsonObject;

import dev.dorvelio.magicvisuals.module.ModuleCategory;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;

public class TargetESPModule extends dev.dorvelio.magicvisuals.module.Module {
    /**
     * FIREFLIES is also the fallback when a stored style name is unknown.
     */
    private AuraStyle style = AuraStyle.FIREFLIES;

    /**
     * This matches the color field's default, so resetting the field restores the starting value.
     */
    private int color = 0xFFFF3B3B;
    private boolean rainbow = false;
    private float rainbowSpeed = 1.0F;

    private int particleLength = 14;
    private int particleFactor = 8;
    private float particleShaking = 1.8F;
    private float particleAmplitude = 3.0F;

    public TargetESPModule() {
        super("Target ESP", ModuleCategory.RENDER, false);
    }

    public AuraStyle getStyle() { return style; }
    public int getColor() { return color; }
    public boolean isRainbow() { return rainbow; }
    public float getRainbowSpeed() { return rainbowSpeed; }
    public int getParticleLength() { return particleLength; }
    public int getParticleFactor() { return particleFactor; }
    public float getParticleShaking() { return particleShaking; }
    public float getParticleAmplitude() { return particleAmplitude; }

    @Override
    public List<AbstractConfigListEntry<?>> getExtraEntries(ConfigEntryBuilder eb) {
        List<AbstractConfigListEntry<?>> entries = new ArrayList<>();

        entries.add(eb.startEnumSelector(class_2561.method_43470("Style"), AuraStyle.class, style)
                .setDefaultValue(AuraStyle.FIREFLIES)
                .setEnumNameProvider(v -> class_2561.method_43470(((AuraStyle) v).getDisplayName()))
                .setSaveConsumer(val -> style = val)
                .build());

        entries.add(eb.startColorField(class_2561.method_43470("Color"), color)
                .setDefaultValue(0xFFFF3B3B)
                .setSaveConsumer(val -> color = val)
                .build());

        entries.add(eb.startBooleanToggle(class_2561.method_43470("Rainbow"), rainbow)
                .setDefaultValue(false)
                .setSaveConsumer(val -> rainbow = val)
                .build());

        entries.add(eb.startFloatField(class_2561.method_43470("RainbowSpeed"), rainbowSpeed)
                .setDefaultValue(1.0F)
                .setMin(0.1F)
                .setMax(5.0F)
                .setSaveConsumer(val -> rainbowSpeed = val)
                .build());

        // The slider takes its range in the call itself: 1 to 40 here and 1 to 20 for the factor.
        // The initial 14 and 8 sit inside those ranges.
        entries.add(eb.startIntSlider(class_2561.method_43470("ESPLength"), particleLength, 1, 40)
                .setDefaultValue(14)
                .setSaveConsumer(val -> particleLength = val)
                .build());

        entries.add(eb.startIntSlider(class_2561.method_43470("ESPFactor"), particleFactor, 1, 20)
                .setDefaultValue(8)
                .setSaveConsumer(val -> particleFactor = val)
                .build());

        // Shaking accepts 1.5 to 10, so its 1.8 default sits near the bottom. Amplitude accepts
        // 0.1 to 8.
        entries.add(eb.startFloatField(class_2561.method_43470("ESPShaking"), particleShaking)
                .setDefaultValue(1.8F)
                .setMin(1.5F)
                .setMax(10.0F)
                .setSaveConsumer(val -> particleShaking = val)
                .build());

        entries.add(eb.startFloatField(class_2561.method_43470("ESPAmplitude"), particleAmplitude)
                .setDefaultValue(3.0F)
                .setMin(0.1F)
                .setMax(8.0F)
                .setSaveConsumer(val -> particleAmplitude = val)
                .build());

        return entries;
    }

    @Override
    protected void writeSettings(JsonObject obj) {
        // Style is saved by constant name so readSettings can rebuild it with valueOf.
        obj.addProperty("style", style.name());
        obj.addProperty("color", color);
        obj.addProperty("rainbow", rainbow);
        obj.addProperty("rainbowSpeed", rainbowSpeed);
        obj.addProperty("particleLength", particleLength);
        obj.addProperty("particleFactor", particleFactor);
        obj.addProperty("particleShaking", particleShaking);
        obj.addProperty("particleAmplitude", particleAmplitude);
    }

    @Override
    protected void readSettings(JsonObject obj) {
        if (obj.has("style")) {
            // An unknown style name makes valueOf throw IllegalArgumentException and resets style
            // to FIREFLIES. The other keys are read only when present and are not clamped to the
            // UI ranges.
            try { style = AuraStyle.valueOf(obj.get("style").getAsString()); } catch (IllegalArgumentException ignored) { style = AuraStyle.FIREFLIES; }
        }
        if (obj.has("color")) color = obj.get("color").getAsInt();
        if (obj.has("rainbow")) rainbow = obj.get("rainbow").getAsBoolean();
        if (obj.has("rainbowSpeed")) rainbowSpeed = obj.get("rainbowSpeed").getAsFloat();
        if (obj.has("particleLength")) particleLength = obj.get("particleLength").getAsInt();
        if (obj.has("particleFactor")) particleFactor = obj.get("particleFactor").getAsInt();
        if (obj.has("particleShaking")) particleShaking = obj.get("particleShaking").getAsFloat();
        if (obj.has("particleAmplitude")) particleAmplitude = obj.get("particleAmplitude").getAsFloat();
    }
}
