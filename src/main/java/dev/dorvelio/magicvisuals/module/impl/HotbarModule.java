/*
 * Holds the Hotbar settings: a left-hand mode, background and selected-slot colors, a corner
 * radius and an XP level toggle. getExtraEntries offers only the mode, radius and toggle; the two
 * colors have no entry and change only through the JSON read by readSettings. writeSettings and
 * readSettings persist all five fields under keys named after them.
 */
package dev.dorvelio.magicvisuals.module.impl;

import com.google.gson.JsonObject;

import dev.dorvelio.magicvisuals.module.ModuleCategory;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;

public class HotbarModule extends dev.dorvelio.magicvisuals.module.Module {
    private LeftHandMode leftHandMode = LeftHandMode.MERGED;
    /**
     * ARGB: alpha byte 0x8C is 140 of 255, about 55% opaque.
     */
    private int backgroundColor = 0x8C202020; // Темный полупрозрачный
    /**
     * Alpha byte 0x7C is 124 of 255, about 49% opaque.
     */
    private int selectedSlotColor = 0x7C2F2F2F; // Полупрозрачный серый для выбранного слота
    private float roundRadius = 4.0f;
    private boolean showXpLevel = true;

    public HotbarModule() {
        super("Hotbar", ModuleCategory.RENDER, false);
    }

    public LeftHandMode getLeftHandMode() { return leftHandMode; }
    public int getBackgroundColor() { return backgroundColor; }
    public int getSelectedSlotColor() { return selectedSlotColor; }
    public float getRoundRadius() { return roundRadius; }
    public boolean isShowXpLevel() { return showXpLevel; }

    @Override
    public List<AbstractConfigListEntry<?>> getExtraEntries(ConfigEntryBuilder eb) {
        List<AbstractConfigListEntry<?>> entries = new ArrayList<>();
        entries.add(eb.startEnumSelector(class_2561.method_43470("LeftHandMode"), LeftHandMode.class, leftHandMode)
                .setDefaultValue(LeftHandMode.MERGED)
                .setEnumNameProvider(value -> class_2561.method_43470(((LeftHandMode) value).getDisplayName()))
                .setSaveConsumer(value -> leftHandMode = value)
                .build());
        // Radius is bounded to 0.0..10.0 only in the editor; readSettings takes the stored float
        // as is.
        entries.add(eb.startFloatField(class_2561.method_43470("RoundRadius"), roundRadius)
                .setDefaultValue(4.0f).setMin(0.0f).setMax(10.0f)
                .setSaveConsumer(value -> roundRadius = value)
                .build());
        entries.add(eb.startBooleanToggle(class_2561.method_43470("ShowXpLevel"), showXpLevel)
                .setDefaultValue(true).setSaveConsumer(value -> showXpLevel = value).build());
        return entries;
    }

    @Override
    protected void writeSettings(JsonObject obj) {
        // The mode is saved by constant name, e.g. SEPARATE, not by its display text Separately.
        obj.addProperty("leftHandMode", leftHandMode.name());
        obj.addProperty("backgroundColor", backgroundColor);
        obj.addProperty("selectedSlotColor", selectedSlotColor);
        obj.addProperty("roundRadius", roundRadius);
        obj.addProperty("showXpLevel", showXpLevel);
    }

    @Override
    protected void readSettings(JsonObject obj) {
        if (obj.has("leftHandMode")) {
            try {
                this.leftHandMode = LeftHandMode.valueOf(obj.get("leftHandMode").getAsString());
            } catch (IllegalArgumentException ignored) {
                this.leftHandMode = LeftHandMode.MERGED;
            }
        }
        // Colors are read as signed ints; writeSettings stores them the same way, so a value like
        // 0x8C202020 round-trips as a negative number.
        if (obj.has("backgroundColor")) this.backgroundColor = obj.get("backgroundColor").getAsInt();
        if (obj.has("selectedSlotColor")) this.selectedSlotColor = obj.get("selectedSlotColor").getAsInt();
        if (obj.has("roundRadius")) this.roundRadius = obj.get("roundRadius").getAsFloat();
        if (obj.has("showXpLevel")) this.showXpLevel = obj.get("showXpLevel").getAsBoolean();
    }

    public enum LeftHandMode {
        MERGED("Merged"), SEPARATE("Separately");
        private final String displayName;
        LeftHandMode(String displayName) { this.displayName = displayName; }
        public String getDisplayName() { return displayName; }
    }
}
