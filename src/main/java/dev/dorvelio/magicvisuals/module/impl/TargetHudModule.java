/*
 * Holds the settings of the module registered as Target HUD: two colours, an HP display mode, an
 * image mode, armour and absorption toggles, a screen position and two animation offsets.
 * getExtraEntries turns each field into a Cloth Config editor entry that opens on the current
 * value and writes back through its save consumer. writeSettings and readSettings copy the same
 * ten fields to and from a Gson JsonObject under matching keys. The fields are private, so within
 * this class only those save consumers and readSettings change them; the getters hand them out
 * unchanged.
 */
package dev.dorvelio.magicvisuals.module.impl;

import com.google.gson.JsonObject;

import dev.dorvelio.magicvisuals.module.ModuleCategory;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;

public class TargetHudModule extends dev.dorvelio.magicvisuals.module.Module {
    /**
     * Each constant carries the label the HP Mode selector shows, but saved settings use name(),
     * so renaming a constant makes previously stored values fall back to HP in readSettings.
     */
    public enum HpMode {
        HP("HP"),
        PERCENTAGE("Percentage");

        private final String displayName;

        HpMode(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    /**
     * Same shape as HpMode; a stored name that matches no constant reads back as ANIME.
     */
    public enum ImageMode {
        NONE("None"),
        ANIME("Anime");

        private final String displayName;

        ImageMode(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    private int color = 0x0000FFFF;
    private int color2 = 0x00FF9CFA;
    private HpMode hpMode = HpMode.HP;
    private ImageMode imageMode = ImageMode.ANIME;
    private boolean showArmor = true;
    private boolean absorption = true;
    /**
     * The editor limits both position fields to 0 through 3000, but readSettings accepts any
     * stored integer.
     */
    private int posX = 10;
    private int posY = 10;
    /**
     * Animation offsets start at 0 and the editor allows -500 through 500.
     */
    private int animX = 0;
    private int animY = 0;

    public TargetHudModule() {
        super("Target HUD", ModuleCategory.RENDER, false);
    }

    public int getColor() {
        return color;
    }

    public int getColor2() {
        return color2;
    }

    public HpMode getHpMode() {
        return hpMode;
    }

    public ImageMode getImageMode() {
        return imageMode;
    }

    public boolean isShowArmor() {
        return showArmor;
    }

    public boolean isAbsorption() {
        return absorption;
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    public int getAnimX() {
        return animX;
    }

    public int getAnimY() {
        return animY;
    }

    @Override
    public List<AbstractConfigListEntry<?>> getExtraEntries(ConfigEntryBuilder eb) {
        // Entries are appended in the order the editor receives them. Each opens on the live field
        // value, and setDefaultValue only sets what that entry resets to, separate from the field
        // initialisers.
        List<AbstractConfigListEntry<?>> entries = new ArrayList<>();
        entries.add(eb.startColorField(class_2561.method_43470("Color"), color)
                .setDefaultValue(0xFFFF3B3B)
                .setSaveConsumer(value -> color = value)
                .build());
        entries.add(eb.startColorField(class_2561.method_43470("Color2"), color2)
                .setDefaultValue(0xFFFF7070)
                .setSaveConsumer(value -> color2 = value)
                .build());
        // The name provider is handed the value as a plain Enum, so it casts back to HpMode to
        // reach getDisplayName; the selector only offers HpMode constants, so the cast holds.
        entries.add(eb.startEnumSelector(class_2561.method_43470("HP Mode"), HpMode.class, hpMode)
                .setDefaultValue(HpMode.HP)
                .setEnumNameProvider(value -> class_2561.method_43470(((HpMode) value).getDisplayName()))
                .setSaveConsumer(value -> hpMode = value)
                .build());
        entries.add(eb.startEnumSelector(class_2561.method_43470("Image"), ImageMode.class, imageMode)
                .setDefaultValue(ImageMode.ANIME)
                .setEnumNameProvider(value -> class_2561.method_43470(((ImageMode) value).getDisplayName()))
                .setSaveConsumer(value -> imageMode = value)
                .build());
        entries.add(eb.startBooleanToggle(class_2561.method_43470("Armor"), showArmor)
                .setDefaultValue(true)
                .setSaveConsumer(value -> showArmor = value)
                .build());
        entries.add(eb.startBooleanToggle(class_2561.method_43470("Absorption"), absorption)
                .setDefaultValue(true)
                .setSaveConsumer(value -> absorption = value)
                .build());
        entries.add(eb.startIntField(class_2561.method_43470("Position X"), posX)
                .setDefaultValue(10)
                .setMin(0)
                .setMax(3000)
                .setSaveConsumer(value -> posX = value)
                .build());
        entries.add(eb.startIntField(class_2561.method_43470("Position Y"), posY)
                .setDefaultValue(10)
                .setMin(0)
                .setMax(3000)
                .setSaveConsumer(value -> posY = value)
                .build());
        entries.add(eb.startIntField(class_2561.method_43470("AnimationX"), animX)
                .setDefaultValue(0)
                .setMin(-500)
                .setMax(500)
                .setSaveConsumer(value -> animX = value)
                .build());
        entries.add(eb.startIntField(class_2561.method_43470("AnimationY"), animY)
                .setDefaultValue(0)
                .setMin(-500)
                .setMax(500)
                .setSaveConsumer(value -> animY = value)
                .build());
        return entries;
    }

    @Override
    protected void writeSettings(JsonObject obj) {
        // Keys here must match those checked in readSettings. The enums are written with name(),
        // e.g. PERCENTAGE rather than the label Percentage, so valueOf can restore them.
        obj.addProperty("color", color);
        obj.addProperty("color2", color2);
        obj.addProperty("hpMode", hpMode.name());
        obj.addProperty("imageMode", imageMode.name());
        obj.addProperty("showArmor", showArmor);
        obj.addProperty("absorption", absorption);
        obj.addProperty("posX", posX);
        obj.addProperty("posY", posY);
        obj.addProperty("animX", animX);
        obj.addProperty("animY", animY);
    }

    @Override
    protected void readSettings(JsonObject obj) {
        // Every key is optional: a missing one leaves the field at its current value, so an object
        // lacking some keys still loads the rest.
        if (obj.has("color")) {
            color = obj.get("color").getAsInt();
        }
        if (obj.has("color2")) {
            color2 = obj.get("color2").getAsInt();
        }
        if (obj.has("hpMode")) {
            // valueOf needs the exact constant name, so a stored label such as Percentage throws
            // IllegalArgumentException and the mode resets to HP instead of aborting the load.
            try {
                hpMode = HpMode.valueOf(obj.get("hpMode").getAsString());
            } catch (IllegalArgumentException ignored) {
                hpMode = HpMode.HP;
            }
        }
        if (obj.has("imageMode")) {
            try {
                imageMode = ImageMode.valueOf(obj.get("imageMode").getAsString());
            } catch (IllegalArgumentException ignored) {
                imageMode = ImageMode.ANIME;
            }
        }
        if (obj.has("showArmor")) {
            showArmor = obj.get("showArmor").getAsBoolean();
        }
        if (obj.has("absorption")) {
            absorption = obj.get("absorption").getAsBoolean();
        }
        if (obj.has("posX")) {
            posX = obj.get("posX").getAsInt();
        }
        if (obj.has("posY")) {
            posY = obj.get("posY").getAsInt();
        }
        if (obj.has("animX")) {
            animX = obj.get("animX").getAsInt();
        }
        if (obj.has("animY")) {
            animY = obj.get("animY").getAsInt();
        }
    }
}
