// Stand-in for Cloth Config's ConfigBuilder: collects categories and builds the settings screen.
// Compiled with the mod, never packed.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigBuilder {

    private final List<ConfigCategory> categories = new ArrayList<>();
    private class_2561 title = class_2561.method_43470("Config");
    private Runnable savingRunnable;

    private ConfigBuilder() {}

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    /** The stand-in screen never closes, so it has no screen to return to. */
    public ConfigBuilder setParentScreen(class_437 parentScreen) {
        return this;
    }

    public ConfigBuilder setTitle(class_2561 title) {
        this.title = title;
        return this;
    }

    /** Runs after every entry's save consumer, once per successful save. */
    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    /** Titles are matched by their text, so asking twice for "Modules" gives one category. */
    public ConfigCategory getOrCreateCategory(class_2561 categoryTitle) {
        for (ConfigCategory category : categories) {
            if (category.getTitle().getString().equals(categoryTitle.getString())) {
                return category;
            }
        }
        ConfigCategory category = new ConfigCategory(categoryTitle);
        categories.add(category);
        return category;
    }

    public class_437 build() {
        return new ClothConfigScreen(title, categories, savingRunnable);
    }
}
