/*
 * Holds the Hit Particles settings: particle shape, physics, color mode, color, amount, lifetime,
 * speed and scale. Three nested enums give the selectable choices, each with a display name for
 * the config screen, while their constant names are what gets saved. getExtraEntries builds
 * entries for six of the eight settings; lifetimeSeconds and speed have none and change only
 * through JSON. writeSettings and readSettings move all eight fields under keys named after them.
 */
package dev.dorvelio.magicvisuals.module.impl;

import com.google.gson.JsonObject;

import dev.dorvelio.magicvisuals.module.ModuleCategory;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;

public class HitParticlesModule extends dev.dorvelio.magicvisuals.module.Module {
    private ParticleShape shape = ParticleShape.STARS;
    private Physics physics = Physics.FALL;
    private ColorMode colorMode = ColorMode.RAINBOW;
    /**
     * ARGB with full alpha; the color entry runs in alpha mode, so the top byte is editable too.
     */
    private int color = 0xFFFFFFFF;
    private int amount = 2;
    /**
     * No config entry edits lifetime or speed; readSettings is their only way to change.
     */
    private int lifetimeSeconds = 2;
    private int speed = 2;
    private float scale = 3.0f;

    public HitParticlesModule() { super("Hit Particles", ModuleCategory.RENDER, false); }

    public ParticleShape getShape() { return shape; }
    public Physics getPhysics() { return physics; }
    public ColorMode getColorMode() { return colorMode; }
    public int getColor() { return color; }
    public int getAmount() { return amount; }
    public int getLifetimeSeconds() { return lifetimeSeconds; }
    public int getSpeed() { return speed; }
    public float getScale() { return scale; }

    @Override
    public List<AbstractConfigListEntry<?>> getExtraEntries(ConfigEntryBuilder eb) {
        List<AbstractConfigListEntry<?>> entries = new ArrayList<>();
        // The shape selector is labelled Mode on screen; its name provider casts each untyped
        // value back to ParticleShape for the display name.
        entries.add(eb.startEnumSelector(class_2561.method_43470("Mode"), ParticleShape.class, shape).setDefaultValue(ParticleShape.STARS).setEnumNameProvider(value -> class_2561.method_43470(((ParticleShape) value).getDisplayName())).setSaveConsumer(value -> shape = value).build());
        entries.add(eb.startEnumSelector(class_2561.method_43470("Physics"), Physics.class, physics).setDefaultValue(Physics.FALL).setEnumNameProvider(value -> class_2561.method_43470(((Physics) value).getDisplayName())).setSaveConsumer(value -> physics = value).build());
        entries.add(eb.startEnumSelector(class_2561.method_43470("ColorMode"), ColorMode.class, colorMode).setDefaultValue(ColorMode.RAINBOW).setEnumNameProvider(value -> class_2561.method_43470(((ColorMode) value).getDisplayName())).setSaveConsumer(value -> colorMode = value).build());
        entries.add(eb.startColorField(class_2561.method_43470("Color"), color).setDefaultValue(0xFFFF3B3B).setAlphaMode(true).setSaveConsumer(value -> color = value).build());
        // Amount is limited to 1..20 and scale to 1.0..5.0 in the editor only; readSettings takes
        // stored numbers as they are.
        entries.add(eb.startIntField(class_2561.method_43470("Amount"), amount).setDefaultValue(2).setMin(1).setMax(20).setSaveConsumer(value -> amount = value).build());
        entries.add(eb.startFloatField(class_2561.method_43470("Scale"), scale).setDefaultValue(3.0f).setMin(1.0f).setMax(5.0f).setSaveConsumer(value -> scale = value).build());
        return entries;
    }

    @Override
    protected void writeSettings(JsonObject obj) {
        obj.addProperty("shape", shape.name());
        obj.addProperty("physics", physics.name());
        obj.addProperty("colorMode", colorMode.name());
        obj.addProperty("color", color);
        obj.addProperty("amount", amount);
        obj.addProperty("lifetimeSeconds", lifetimeSeconds);
        obj.addProperty("speed", speed);
        obj.addProperty("scale", scale);
    }

    @Override
    protected void readSettings(JsonObject obj) {
        // Each enum falls back to its starting constant when the stored name matches none; a
        // missing key leaves the field unchanged.
        if (obj.has("shape")) { try { this.shape = ParticleShape.valueOf(obj.get("shape").getAsString()); } catch (IllegalArgumentException ignored) { this.shape = ParticleShape.STARS; } }
        if (obj.has("physics")) { try { this.physics = Physics.valueOf(obj.get("physics").getAsString()); } catch (IllegalArgumentException ignored) { this.physics = Physics.FALL; } }
        if (obj.has("colorMode")) { try { this.colorMode = ColorMode.valueOf(obj.get("colorMode").getAsString()); } catch (IllegalArgumentException ignored) { this.colorMode = ColorMode.RAINBOW; } }
        if (obj.has("color")) this.color = obj.get("color").getAsInt();
        if (obj.has("amount")) this.amount = obj.get("amount").getAsInt();
        if (obj.has("lifetimeSeconds")) this.lifetimeSeconds = obj.get("lifetimeSeconds").getAsInt();
        if (obj.has("speed")) this.speed = obj.get("speed").getAsInt();
        if (obj.has("scale")) this.scale = obj.get("scale").getAsFloat();
    }

    /**
     * Renaming a constant in these enums stops saved names from loading, and they then fall back
     * to the defaults; display names are only used on the config screen here.
     */
    public enum ParticleShape {
        STARS("Stars"), HEARTS("Hearts"), BLOOM("Bloom");
        private final String displayName;
        ParticleShape(String displayName) { this.displayName = displayName; }
        public String getDisplayName() { return displayName; }
    }
    public enum Physics {
        /**
         * FALL is the starting physics and the fallback when a stored name is unknown.
         */
        FALL("Fall"), FLY("Fly");
        private final String displayName;
        Physics(String displayName) { this.displayName = displayName; }
        public String getDisplayName() { return displayName; }
    }
    public enum ColorMode {
        /**
         * RAINBOW is the starting mode; the static color value is still kept and saved whichever
         * mode is chosen.
         */
        STATIC("Static"), RAINBOW("Rainbow");
        private final String displayName;
        ColorMode(String displayName) { this.displayName = displayName; }
        public String getDisplayName() { return displayName; }
    }
}
