/*
 * Holds the settings of the module registered as Wings: two colours, a size factor and toggles
 * named self and players. getExtraEntries exposes them as Cloth Config entries that write back on
 * save. writeSettings and readSettings store and restore the same five fields under matching keys
 * in a Gson JsonObject.
 */
package dev.dorvelio.magicvisuals.module.impl;

import com.google.gson.JsonObject;

import dev.dorvelio.magicvisuals.module.ModuleCategory;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;

public class WingsModule extends dev.dorvelio.magicvisuals.module.Module {
    private int color = 0x00FF9CFA;
    private int color2 = 0x0000FFFF;
    private boolean self = true;
    private boolean players = false;
    /**
     * Size defaults to 1.0. The editor bounds it to 0.75 through 1.35, while readSettings takes
     * whatever float is stored.
     */
    private float size = 1.0F;

    public WingsModule() {
        super("Wings", ModuleCategory.RENDER, false);
    }

    public int getColor() {
        return color;
    }

    public int getColor2() {
        return color2;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isPlayers() {
        return players;
    }

    public float getSize() {
        return size;
    }

    @Override
    public List<AbstractConfigListEntry<?>> getExtraEntries(ConfigEntryBuilder eb) {
        // Entries appear in this list order, with toggles first and colours last. Each default
        // here equals the field's initial value, so resetting restores the starting state.
        List<AbstractConfigListEntry<?>> entries = new ArrayList<>();

        entries.add(eb.startBooleanToggle(class_2561.method_43470("Self"), self)
                .setDefaultValue(true)
                .setSaveConsumer(value -> self = value)
                .build());

        entries.add(eb.startBooleanToggle(class_2561.method_43470("Players"), players)
                .setDefaultValue(false)
                .setSaveConsumer(value -> players = value)
                .build());

        entries.add(eb.startFloatField(class_2561.method_43470("Size"), size)
                .setDefaultValue(1.0F)
                .setMin(0.75F)
                .setMax(1.35F)
                .setSaveConsumer(value -> size = value)
                .build());

        entries.add(eb.startColorField(class_2561.method_43470("Color"), color)
                .setDefaultValue(0x00FF9CFA)
                .setSaveConsumer(value -> color = value)
                .build());

        entries.add(eb.startColorField(class_2561.method_43470("Color 2"), color2)
                .setDefaultValue(0x0000FFFF)
                .setSaveConsumer(value -> color2 = value)
                .build());

        return entries;
    }

    @Override
    protected void writeSettings(JsonObject obj) {
        // Keys mirror readSettings; size goes in as a JSON number and comes back through
        // getAsFloat.
        obj.addProperty("color", color);
        obj.addProperty("color2", color2);
        obj.addProperty("self", self);
        obj.addProperty("players", players);
        obj.addProperty("size", size);
    }

    @Override
    protected void readSettings(JsonObject obj) {
        // A missing key keeps the current value; only keys that are present overwrite fields.
        if (obj.has("color")) {
            color = obj.get("color").getAsInt();
        }

        if (obj.has("color2")) {
            color2 = obj.get("color2").getAsInt();
        }

        if (obj.has("self")) {
            self = obj.get("self").getAsBoolean();
        }

        if (obj.has("players")) {
            players = obj.get("players").getAsBoolean();
        }

        if (obj.has("size")) {
            size = obj.get("size").getAsFloat();
        }
    }
}
