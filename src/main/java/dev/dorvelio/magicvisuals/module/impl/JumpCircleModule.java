/*
 * Holds the Jump Circle settings: two colors, a maximum size, a speed and a glow toggle. Only the
 * colors and maximum size have Cloth Config entries; speed and glow change only through the JSON
 * that readSettings loads. writeSettings and readSettings persist all five fields under keys named
 * after them.
 */
package dev.dorvelio.magicvisuals.module.impl;

import com.google.gson.JsonObject;

import dev.dorvelio.magicvisuals.module.ModuleCategory;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;

public class JumpCircleModule extends dev.dorvelio.magicvisuals.module.Module {
    private int color = 0xFF9CFA;
    /**
     * Both colors start equal, as RGB ints without an alpha byte.
     */
    private int color2 = 0xFF9CFA;
    private float maxSize = 2.0f;
    /**
     * Speed has no editor entry; 2000 is kept until a stored value replaces it.
     */
    private int speed = 2000;
    private boolean glow = true;

    public JumpCircleModule() {
        super("Jump Circle", ModuleCategory.RENDER, false);
    }

    public int getColor() { return color; }
    public int getColor2() { return color2; }
    public float getMaxSize() { return maxSize; }
    public int getSpeed() { return speed; }
    public boolean isGlow() { return glow; }

    @Override
    public List<AbstractConfigListEntry<?>> getExtraEntries(ConfigEntryBuilder eb) {
        List<AbstractConfigListEntry<?>> entries = new ArrayList<>();
        entries.add(eb.startColorField(class_2561.method_43470("Color"), color)
                .setDefaultValue(0xFFFF3B3B)
                .setSaveConsumer(value -> color = value).build());

        entries.add(eb.startColorField(class_2561.method_43470("Color 2"), color2)
                .setDefaultValue(0xFFFFFFFF)
                .setSaveConsumer(value -> color2 = value).build());


        // Max size is bounded to 1.0..3.0 in the editor, which brackets the starting 2.0; loading
        // from JSON applies no bound.
        entries.add(eb.startFloatField(class_2561.method_43470("Max Size"), maxSize).setDefaultValue(2.0f).setMin(1.0f).setMax(3.0f).setSaveConsumer(value -> maxSize = value).build());
        return entries;
    }

    @Override
    protected void writeSettings(JsonObject obj) {
        obj.addProperty("color", color);
        obj.addProperty("color2", color2);
        obj.addProperty("maxSize", maxSize);
        obj.addProperty("speed", speed);
        obj.addProperty("glow", glow);
    }

    @Override
    protected void readSettings(JsonObject obj) {
        // A missing key leaves the current value, so JSON lacking some keys still loads the rest.
        if (obj.has("color")) this.color = obj.get("color").getAsInt();
        if (obj.has("color2")) this.color2 = obj.get("color2").getAsInt();
        if (obj.has("maxSize")) this.maxSize = obj.get("maxSize").getAsFloat();
        if (obj.has("speed")) this.speed = obj.get("speed").getAsInt();
        if (obj.has("glow")) this.glow = obj.get("glow").getAsBoolean();
    }
}
