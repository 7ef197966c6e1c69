package dev.dorvelio.magicvisuals.module;

import com.google.gson.JsonObject;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

/**
 * Base of every module. The name labels the module's sub-category in the menu and is its key in
 * the settings file, so renaming a module makes saved settings fall back to defaults.
 */
public abstract class Module {
    private final String name;
    private boolean enabled;

    /**
     * The category is not kept: the menu lists every module in one category, so nothing reads it.
     */
    protected Module(String name, ModuleCategory category, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Entries shown after the Enabled toggle, in this order. Each entry's save consumer writes its
     * value back onto the module.
     */
    public abstract List<AbstractConfigListEntry<?>> getExtraEntries(ConfigEntryBuilder eb);

    /**
     * Adds the module's own keys beside "enabled", which ModuleManager writes itself.
     */
    protected abstract void writeSettings(JsonObject obj);

    /**
     * Reads back what writeSettings wrote. Missing keys should keep the current value, so files
     * written before a key existed still load.
     */
    protected abstract void readSettings(JsonObject obj);
}
