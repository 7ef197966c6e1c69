/*
 * Holds two colors for the China Hat module, exposed through getters, edited as Cloth Config color
 * fields, and saved to and loaded from JSON under the keys color and color2.
 */
package dev.dorvelio.magicvisuals.module.impl;

import com.google.gson.JsonObject;

import dev.dorvelio.magicvisuals.module.ModuleCategory;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;

public class ChinaHatModule extends dev.dorvelio.magicvisuals.module.Module {
    /**
     * Packed RGB ints with no alpha byte; both editor defaults equal these starting values.
     */
    private int color = 0xFF9CFA;
    private int color2 = 0x00FFFF;

    public ChinaHatModule() {
        super("China Hat", ModuleCategory.RENDER, false);
    }

    public int getColor() { return color; }
    public int getColor2() { return color2; }

    @Override
    public List<AbstractConfigListEntry<?>> getExtraEntries(ConfigEntryBuilder eb) {
        List<AbstractConfigListEntry<?>> entries = new ArrayList<>();
        // No alpha mode on these fields, so the editor only offers red, green and blue.
        entries.add(eb.startColorField(class_2561.method_43470("Color"), color).setDefaultValue(0xFF9CFA).setSaveConsumer(value -> color = value).build());
        entries.add(eb.startColorField(class_2561.method_43470("Color 2"), color2).setDefaultValue(0x00FFFF).setSaveConsumer(value -> color2 = value).build());
        return entries;
    }

    @Override
    protected void writeSettings(JsonObject obj) {
        obj.addProperty("color", color);
        obj.addProperty("color2", color2);
    }

    @Override
    protected void readSettings(JsonObject obj) {
        // A missing key keeps the current color, so partial JSON only changes what it contains.
        if (obj.has("color")) this.color = obj.get("color").getAsInt();
        if (obj.has("color2")) this.color2 = obj.get("color2").getAsInt();
    }
}
