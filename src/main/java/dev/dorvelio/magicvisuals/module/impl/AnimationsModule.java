/*
 * Keeps the Animations module settings: a mode, two swap toggles, a slow-animation toggle and a
 * slow value. getExtraEntries turns each into a Cloth Config entry whose save consumer writes
 * straight into its field. writeSettings and readSettings move all five to and from JSON under
 * keys named after the fields. The getters and shouldAnimate expose them.
 */
package dev.dorvelio.magicvisuals.module.impl;

import com.google.gson.JsonObject;

import dev.dorvelio.magicvisuals.module.ModuleCategory;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;

public class AnimationsModule extends dev.dorvelio.magicvisuals.module.Module {
    private AnimationMode mode = AnimationMode.DEFAULT;
    private boolean disableSwapMain = true;
    private boolean disableSwapOff = true;
    private boolean slowAnimation = true;
    /**
     * Edited through a slider limited to 1 to 50; 12 is both the start value and the reset
     * default.
     */
    private int slowValue = 12;

    public AnimationsModule() {
        super("Animations", ModuleCategory.RENDER, false);
    }

    public AnimationMode getMode() { return mode; }
    public boolean isDisableSwapMain() { return disableSwapMain; }
    public boolean isDisableSwapOff() { return disableSwapOff; }
    public boolean isSlowAnimation() { return slowAnimation; }
    public int getSlowValue() { return slowValue; }

    /**
     * True only when the module is enabled and the mode is anything but NORMAL, so the starting
     * DEFAULT mode animates once enabled.
     */
    public boolean shouldAnimate() {
        return isEnabled() && mode != AnimationMode.NORMAL;
    }

    @Override
    public List<AbstractConfigListEntry<?>> getExtraEntries(ConfigEntryBuilder eb) {
        List<AbstractConfigListEntry<?>> entries = new ArrayList<>();
        // The name provider receives an untyped enum value, hence the cast back to AnimationMode
        // before asking for the display name.
        entries.add(eb.startEnumSelector(class_2561.method_43470("Mode"), AnimationMode.class, mode)
                .setDefaultValue(AnimationMode.DEFAULT)
                .setEnumNameProvider(value -> class_2561.method_43470(((AnimationMode)value).getDisplayName()))
                .setSaveConsumer(value -> mode = value).build());
        entries.add(eb.startBooleanToggle(class_2561.method_43470("DisableSwapMain"), disableSwapMain)
                .setDefaultValue(true).setSaveConsumer(value -> disableSwapMain = value).build());
        entries.add(eb.startBooleanToggle(class_2561.method_43470("DisableSwapOff"), disableSwapOff)
                .setDefaultValue(true).setSaveConsumer(value -> disableSwapOff = value).build());
        entries.add(eb.startBooleanToggle(class_2561.method_43470("SlowAnimation"), slowAnimation)
                .setDefaultValue(true).setSaveConsumer(value -> slowAnimation = value).build());
        entries.add(eb.startIntSlider(class_2561.method_43470("Slow Value"), slowValue, 1, 50)
                .setDefaultValue(12).setSaveConsumer(value -> slowValue = value).build());
        return entries;
    }

    @Override
    protected void writeSettings(JsonObject obj) {
        // Saved by constant name; readSettings relies on valueOf, so a renamed constant no longer
        // loads.
        obj.addProperty("mode", mode.name());
        obj.addProperty("disableSwapMain", disableSwapMain);
        obj.addProperty("disableSwapOff", disableSwapOff);
        obj.addProperty("slowAnimation", slowAnimation);
        obj.addProperty("slowValue", slowValue);
    }

    @Override
    protected void readSettings(JsonObject obj) {
        // An unknown stored name resets to DEFAULT; a missing key keeps the current mode.
        if (obj.has("mode")) {
            try {
                this.mode = AnimationMode.valueOf(obj.get("mode").getAsString());
            } catch (IllegalArgumentException ignored) {
                this.mode = AnimationMode.DEFAULT;
            }
        }
        if (obj.has("disableSwapMain")) this.disableSwapMain = obj.get("disableSwapMain").getAsBoolean();
        if (obj.has("disableSwapOff")) this.disableSwapOff = obj.get("disableSwapOff").getAsBoolean();
        if (obj.has("slowAnimation")) this.slowAnimation = obj.get("slowAnimation").getAsBoolean();
        // No clamp here: the 1 to 50 limit lives only in the slider.
        if (obj.has("slowValue")) this.slowValue = obj.get("slowValue").getAsInt();
    }
}
