/*
 * Holds the Hit Bubbles settings: a color, scale, opacity, glow and lifetime in ticks. Only the
 * color and lifetime get Cloth Config entries; scale, opacity and glow change only through the
 * JSON that readSettings loads. writeSettings saves all five under their field names.
 */
package dev.dorvelio.magicvisuals.module.impl;

import com.google.gson.JsonObject;

import dev.dorvelio.magicvisuals.module.ModuleCategory;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;

public class HitBubblesModule extends dev.dorvelio.magicvisuals.module.Module {
    private int color = 0x0FFFF3;
    private float scale = 1.0f;
    private float opacity = 1.0f;
    private float glow = 1.0f;
    /**
     * The starting value of 30 ticks is 1.5 seconds.
     */
    private int lifetimeTicks = 30; // 20 ticks = 1 second

    public HitBubblesModule() {
        super("Hit Bubbles", ModuleCategory.RENDER, false);
    }

    /**
     * Color is a packed RGB int, written and read as a plain JSON number.
     */
    public int getColor() { return color; }
    public float getScale() { return scale; }
    public float getOpacity() { return opacity; }
    public float getGlow() { return glow; }
    public int getLifetimeTicks() { return lifetimeTicks; }

    @Override
    public List<AbstractConfigListEntry<?>> getExtraEntries(ConfigEntryBuilder eb) {
        List<AbstractConfigListEntry<?>> entries = new ArrayList<>();
        entries.add(eb.startColorField(class_2561.method_43470("Color"), color).setDefaultValue(0xFFFFFF).setSaveConsumer(value -> color = value).build());
        // Bounded to 5..30 ticks, that is 0.25 to 1.5 seconds.
        entries.add(eb.startIntField(class_2561.method_43470("LifeTime"), lifetimeTicks).setDefaultValue(20).setMin(5).setMax(30).setSaveConsumer(value -> lifetimeTicks = value).build());
        return entries;
    }

    @Override
    protected void writeSettings(JsonObject obj) {
        obj.addProperty("color", color);
        obj.addProperty("scale", scale);
        obj.addProperty("opacity", opacity);
        obj.addProperty("glow", glow);
        obj.addProperty("lifetimeTicks", lifetimeTicks);
    }

    @Override
    protected void readSettings(JsonObject obj) {
        if (obj.has("color")) this.color = obj.get("color").getAsInt();
        // No entry on the config screen sets these three floats, so stored JSON is their only
        // source besides the 1.0 start values.
        if (obj.has("scale")) this.scale = obj.get("scale").getAsFloat();
        if (obj.has("opacity")) this.opacity = obj.get("opacity").getAsFloat();
        if (obj.has("glow")) this.glow = obj.get("glow").getAsFloat();
        // Read without the 5..30 bound that the config field applies.
        if (obj.has("lifetimeTicks")) this.lifetimeTicks = obj.get("lifetimeTicks").getAsInt();
    }
}
