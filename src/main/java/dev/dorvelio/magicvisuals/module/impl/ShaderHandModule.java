/*
 * Holds the settings of a hand shader render effect: a fill mode, toggles with strengths for
 * glass, background blur, glow, and inner and outer glow, and an optional hand color. Getters
 * expose current values. getExtraEntries builds Cloth Config entries whose save consumers write
 * the fields. writeSettings and readSettings mirror those fields to a Gson JsonObject under the
 * same keys. Each real enable or disable also clears ShaderHandRenderer's buffers before the base
 * class records the new state.
 */
package dev.dorvelio.magicvisuals.module.impl;

import com.google.gson.JsonObject;

import dev.dorvelio.magicvisuals.module.ModuleCategory;
import dev.dorvelio.magicvisuals.render.ShaderHandRenderer;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;

public class ShaderHandModule extends dev.dorvelio.magicvisuals.module.Module {
    /**
     * NORMAL is also the fallback when a stored mode name is unknown.
     */
    private HandMode mode = HandMode.NORMAL;

    private boolean glass = true;
    private float glassAlpha = 0.5F;
    private boolean blur = true;
    private float blurStrength = 3.0F;
    private boolean glow = true;
    /**
     * The UI limits this to 1 through 5, but a value loaded from JSON is kept as read.
     */
    private int glowRadius = 3;
    private boolean outerGlow = true;
    private float outerExposure = 2.0F;
    private boolean innerGlow = false;
    private float innerExposure = 2.0F;
    private boolean handColor = false;
    /**
     * This matches the color field's default, so resetting the field restores the starting value.
     */
    private int color = 0xFF9CFA;

    public ShaderHandModule() {
        super("Shader Hand", ModuleCategory.RENDER, false);
    }

    public HandMode getMode() { return mode; }
    public boolean isGlass() { return glass; }
    public float getGlassAlpha() { return glassAlpha; }
    public boolean isBlur() { return blur; }
    public float getBlurStrength() { return blurStrength; }
    public boolean isGlow() { return glow; }
    public int getGlowRadius() { return glowRadius; }
    public boolean isOuterGlow() { return outerGlow; }
    public float getOuterExposure() { return outerExposure; }
    public boolean isInnerGlow() { return innerGlow; }
    public float getInnerExposure() { return innerExposure; }
    public boolean isHandColor() { return handColor; }
    public int getColor() { return color; }

    @Override
    public void setEnabled(boolean enabled) {
        // Buffers are cleared only on a real change, so repeated calls with the current state
        // leave them intact. The check runs before super.setEnabled, so isEnabled() still reports
        // the old state.
        if (isEnabled() != enabled) {
            ShaderHandRenderer.clearBuffers();
        }
        super.setEnabled(enabled);
    }

    @Override
    public List<AbstractConfigListEntry<?>> getExtraEntries(ConfigEntryBuilder eb) {
        // Entries appear in this order on screen, with each toggle followed by the strength
        // setting it governs.
        List<AbstractConfigListEntry<?>> entries = new ArrayList<>();

        // The name provider shows each constant's display name, such as FILL2 as "Fill2", while
        // the saved value stays the constant.
        entries.add(eb.startEnumSelector(class_2561.method_43470("Mode"), HandMode.class, mode)
                .setDefaultValue(HandMode.NORMAL)
                .setEnumNameProvider(v -> class_2561.method_43470(((HandMode) v).getDisplayName()))
                .setSaveConsumer(val -> mode = val)
                .build());

        entries.add(eb.startBooleanToggle(class_2561.method_43470("Glass"), glass)
                .setDefaultValue(true)
                .setSaveConsumer(val -> glass = val)
                .build());

        entries.add(eb.startFloatField(class_2561.method_43470("Glass Alpha"), glassAlpha)
                .setDefaultValue(0.5F)
                .setMin(0.0F).setMax(1.0F)
                .setSaveConsumer(val -> glassAlpha = val)
                .build());

        entries.add(eb.startBooleanToggle(class_2561.method_43470("Blur Background"), blur)
                .setDefaultValue(true)
                .setSaveConsumer(val -> blur = val)
                .build());

        // This accepts 0 through 100. The bound applies only to input on the config screen, not to
        // values read from JSON.
        entries.add(eb.startFloatField(class_2561.method_43470("Blur Strength"), blurStrength)
                .setDefaultValue(3.0F)
                .setMin(0.0F).setMax(100.0F)
                .setSaveConsumer(val -> blurStrength = val)
                .build());

        entries.add(eb.startBooleanToggle(class_2561.method_43470("Glow"), glow)
                .setDefaultValue(true)
                .setSaveConsumer(val -> glow = val)
                .build());

        entries.add(eb.startIntField(class_2561.method_43470("Glow Radius"), glowRadius)
                .setDefaultValue(3)
                .setMin(1).setMax(5)
                .setSaveConsumer(val -> glowRadius = val)
                .build());

        entries.add(eb.startBooleanToggle(class_2561.method_43470("Outer Glow"), outerGlow)
                .setDefaultValue(true)
                .setSaveConsumer(val -> outerGlow = val)
                .build());

        // Outer and inner exposure share the 0.5 to 5 range and the 2.0 default.
        entries.add(eb.startFloatField(class_2561.method_43470("Outer Exposure"), outerExposure)
                .setDefaultValue(2.0F)
                .setMin(0.5F).setMax(5.0F)
                .setSaveConsumer(val -> outerExposure = val)
                .build());

        entries.add(eb.startBooleanToggle(class_2561.method_43470("Inner Glow"), innerGlow)
                .setDefaultValue(false)
                .setSaveConsumer(val -> innerGlow = val)
                .build());

        entries.add(eb.startFloatField(class_2561.method_43470("Inner Exposure"), innerExposure)
                .setDefaultValue(2.0F)
                .setMin(0.5F).setMax(5.0F)
                .setSaveConsumer(val -> innerExposure = val)
                .build());

        entries.add(eb.startBooleanToggle(class_2561.method_43470("Hand Color"), handColor)
                .setDefaultValue(false)
                .setSaveConsumer(val -> handColor = val)
                .build());

        entries.add(eb.startColorField(class_2561.method_43470("Color"), color)
                .setDefaultValue(0xFF9CFA)
                .setSaveConsumer(val -> color = val)
                .build());

        return entries;
    }

    @Override
    protected void writeSettings(JsonObject obj) {
        // The mode is saved by name, so reordering HandMode does not change the saved value,
        // though it does change shaderValue.
        obj.addProperty("mode", mode.name());
        obj.addProperty("glass", glass);
        obj.addProperty("glassAlpha", glassAlpha);
        obj.addProperty("blur", blur);
        obj.addProperty("blurStrength", blurStrength);
        obj.addProperty("glow", glow);
        obj.addProperty("glowRadius", glowRadius);
        obj.addProperty("outerGlow", outerGlow);
        obj.addProperty("outerExposure", outerExposure);
        obj.addProperty("innerGlow", innerGlow);
        obj.addProperty("innerExposure", innerExposure);
        obj.addProperty("handColor", handColor);
        obj.addProperty("color", color);
    }

    @Override
    protected void readSettings(JsonObject obj) {
        if (obj.has("mode")) {
            // Only the mode read is guarded: an unknown name makes valueOf throw
            // IllegalArgumentException and the mode becomes NORMAL.
            try { mode = HandMode.valueOf(obj.get("mode").getAsString()); } catch (IllegalArgumentException ignored) { mode = HandMode.NORMAL; }
        }
        // Each remaining key is read only when present, so absent keys keep their current values.
        if (obj.has("glass")) glass = obj.get("glass").getAsBoolean();
        if (obj.has("glassAlpha")) glassAlpha = obj.get("glassAlpha").getAsFloat();
        if (obj.has("blur")) blur = obj.get("blur").getAsBoolean();
        if (obj.has("blurStrength")) blurStrength = obj.get("blurStrength").getAsFloat();
        if (obj.has("glow")) glow = obj.get("glow").getAsBoolean();
        if (obj.has("glowRadius")) glowRadius = obj.get("glowRadius").getAsInt();
        if (obj.has("outerGlow")) outerGlow = obj.get("outerGlow").getAsBoolean();
        if (obj.has("outerExposure")) outerExposure = obj.get("outerExposure").getAsFloat();
        if (obj.has("innerGlow")) innerGlow = obj.get("innerGlow").getAsBoolean();
        if (obj.has("innerExposure")) innerExposure = obj.get("innerExposure").getAsFloat();
        if (obj.has("handColor")) handColor = obj.get("handColor").getAsBoolean();
        if (obj.has("color")) color = obj.get("color").getAsInt();
    }

    /**
     * The constants also act as numeric shader inputs through shaderValue.
     */
    public enum HandMode {
        NORMAL("Normal"),
        FILL1("Fill1"),
        FILL2("Fill2"),
        FILL3("Fill3");

        private final String displayName;

        HandMode(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * Returns the ordinal, so NORMAL gives 0, FILL1 1, FILL2 2 and FILL3 3. Inserting or
         * reordering constants shifts the numbers any caller passes on.
         */
        public int shaderValue() {
            return ordinal();
        }
    }
}
