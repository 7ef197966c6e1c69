/*
 * Holds the tunable values of a particles render effect: fire-fly settings, a particle mode with
 * count and size, a color mode with a color, and a physics mode. Getters expose the current
 * values. getExtraEntries builds Cloth Config entries whose save consumers write straight into the
 * fields. writeSettings and readSettings move the same fields to and from a Gson JsonObject under
 * matching keys. Enum settings are stored by constant name, so renaming a constant changes what is
 * written and what can be read back.
 */
package dev.dorvelio.magicvisuals.module.impl;

import com.google.gson.JsonObject;

import dev.dorvelio.magicvisuals.module.ModuleCategory;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;

public class ParticlesModule extends dev.dorvelio.magicvisuals.module.Module {
    /**
     * Field initializers hold until readSettings or a save consumer replaces them, and a key
     * absent from the JSON leaves its initial value in place.
     */
    private boolean fireFlies = true;
    private int fireFlyCount = 30;
    private float fireFlySize = 1.0F;
    private ParticleMode mode = ParticleMode.SNOWFLAKE;
    private int count = 100;
    private float size = 1.0F;
    private ColorMode colorMode = ColorMode.RAINBOW;
    private int color = 0xFF8FFD;
    private Physics physics = Physics.FLY;

    public ParticlesModule() {
        super("Particles", ModuleCategory.RENDER, false);
    }

    public boolean isFireFlies() {
        return fireFlies;
    }

    public int getFireFlyCount() {
        return fireFlyCount;
    }

    public float getFireFlySize() {
        return fireFlySize;
    }

    public ParticleMode getMode() {
        return mode;
    }

    public int getCount() {
        return count;
    }

    public float getSize() {
        return size;
    }

    public ColorMode getColorMode() {
        return colorMode;
    }

    public int getColor() {
        return color;
    }

    public Physics getPhysics() {
        return physics;
    }

    @Override
    public List<AbstractConfigListEntry<?>> getExtraEntries(ConfigEntryBuilder eb) {
        // Entries are shown in the order they are added here, and each save consumer writes its
        // field only when the config screen saves.
        List<AbstractConfigListEntry<?>> entries = new ArrayList<>();

        entries.add(eb.startBooleanToggle(class_2561.method_43470("FireFlies"), fireFlies)

                .setDefaultValue(true).setSaveConsumer(val -> fireFlies = val).build());

        // setMin/setMax limit what the field accepts, 20 to 200 here. readSettings applies no such
        // limits, so a stored 500 loads as 500.
        entries.add(eb.startIntField(class_2561.method_43470("FFCount"), fireFlyCount)

                .setDefaultValue(30).setMin(20).setMax(200).setSaveConsumer(val -> fireFlyCount = val).build());

        entries.add(eb.startFloatField(class_2561.method_43470("FFSize"), fireFlySize)

                .setDefaultValue(1.0F).setMin(0.1F).setMax(2.0F).setSaveConsumer(val -> fireFlySize = val).build());

        // The name provider casts the raw enum value to show its label, so SNOWFLAKE appears as
        // "SnowFlake", while the saved value stays the constant itself.
        entries.add(eb.startEnumSelector(class_2561.method_43470("Mode"), ParticleMode.class, mode)
                .setDefaultValue(ParticleMode.SNOWFLAKE)
                .setEnumNameProvider(v -> class_2561.method_43470(((ParticleMode) v).getDisplayName()))
                .setSaveConsumer(val -> mode = val)
                .build());

        entries.add(eb.startIntField(class_2561.method_43470("Count"), count)
                .setDefaultValue(100)
                .setMin(20).setMax(800)
                .setSaveConsumer(val -> count = val)
                .build());

        entries.add(eb.startFloatField(class_2561.method_43470("Size"), size)
                .setDefaultValue(1.0F)
                .setMin(0.1F).setMax(6.0F)
                .setSaveConsumer(val -> size = val)
                .build());

        entries.add(eb.startEnumSelector(class_2561.method_43470("ColorMode"), ColorMode.class, colorMode)
                .setDefaultValue(ColorMode.RAINBOW)
                .setEnumNameProvider(v -> class_2561.method_43470(((ColorMode) v).getDisplayName()))
                .setSaveConsumer(val -> colorMode = val)
                .build());

        // With alpha mode on, the field edits an alpha channel as well, so color holds a full ARGB
        // int.
        entries.add(eb.startColorField(class_2561.method_43470("Color"), color)
                .setDefaultValue(0xFFFF3B3B)
                .setAlphaMode(true)
                .setSaveConsumer(val -> color = val)
                .build());

        entries.add(eb.startEnumSelector(class_2561.method_43470("Physics"), Physics.class, physics)
                .setDefaultValue(Physics.FLY)
                .setEnumNameProvider(v -> class_2561.method_43470(((Physics) v).getDisplayName()))
                .setSaveConsumer(val -> physics = val)
                .build());
        return entries;
    }

    @Override
    protected void writeSettings(JsonObject obj) {
        obj.addProperty("fireFlies", fireFlies);
        obj.addProperty("fireFlyCount", fireFlyCount);
        obj.addProperty("fireFlySize", fireFlySize);
        // Enums are written with name() and not the display name, so readSettings can rebuild them
        // with valueOf.
        obj.addProperty("mode", mode.name());
        obj.addProperty("count", count);
        obj.addProperty("size", size);
        obj.addProperty("colorMode", colorMode.name());
        obj.addProperty("color", color);
        obj.addProperty("physics", physics.name());
    }

    @Override
    protected void readSettings(JsonObject obj) {
        // Each key is read only if present, so a partial JSON object leaves the other fields at
        // their current values.
        if (obj.has("fireFlies")) fireFlies = obj.get("fireFlies").getAsBoolean();
        if (obj.has("fireFlyCount")) fireFlyCount = obj.get("fireFlyCount").getAsInt();
        if (obj.has("fireFlySize")) fireFlySize = obj.get("fireFlySize").getAsFloat();
        if (obj.has("mode")) {
            var modeStr = obj.get("mode").getAsString();
            // A stored "CUBE" is not a ParticleMode constant and is mapped to SNOWFLAKE
            // explicitly. Any other unknown name makes valueOf throw IllegalArgumentException,
            // which also falls back to SNOWFLAKE.
            if ("CUBE".equals(modeStr)) {
                mode = ParticleMode.SNOWFLAKE;
            } else {
                try { mode = ParticleMode.valueOf(modeStr); } catch (IllegalArgumentException e) { mode = ParticleMode.SNOWFLAKE; }
            }
        }
        if (obj.has("count")) count = obj.get("count").getAsInt();
        if (obj.has("size")) size = obj.get("size").getAsFloat();
        // Unknown color mode or physics names fall back to RAINBOW and FLY, the same values as the
        // field initializers and UI defaults.
        if (obj.has("colorMode")) try { colorMode = ColorMode.valueOf(obj.get("colorMode").getAsString()); } catch (IllegalArgumentException ignored) { colorMode = ColorMode.RAINBOW; }
        if (obj.has("color")) color = obj.get("color").getAsInt();
        if (obj.has("physics")) { try { physics = Physics.valueOf(obj.get("physics").getAsString()); } catch (IllegalArgumentException ignored) { physics = Physics.FLY; } }
    }

    /**
     * Each constant carries the label shown in the selector. Saved settings use the constant name,
     * so reordering constants does not change them.
     */
    public enum ParticleMode {
        OFF("Off"),
        SNOWFLAKE("SnowFlake"),
        STARS("Stars"),
        HEARTS("Hearts"),
        DOLLARS("Dollars"),
        BLOOM("Bloom");

        private final String displayName;

        ParticleMode(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() { return displayName; }
    }

    public enum ColorMode {
        STATIC("Static"),
        RAINBOW("Rainbow");

        private final String displayName;

        ColorMode(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() { return displayName; }
    }

    public enum Physics {
        DROP("Drop"),
        FLY("Fly");

        private final String displayName;

        Physics(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() { return displayName; }
    }
}
