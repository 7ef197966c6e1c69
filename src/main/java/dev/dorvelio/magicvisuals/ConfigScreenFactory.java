/*
 * Builds a fresh Cloth Config screen on each call: create sets up the builder and its save hook,
 * then asks buildModuleEntry for one sub-category per module, in the order
 * ModuleManager.getModules yields them. Nothing is cached, so each toggle starts from the module's
 * state at the moment the screen is built.
 */
package dev.dorvelio.magicvisuals;

import dev.dorvelio.magicvisuals.module.Module;
import dev.dorvelio.magicvisuals.module.ModuleManager;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.gui.entries.SubCategoryListEntry;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;

import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Builds the in-game Cloth Config screen from every registered {@link Module}.
 * Each module gets its own sub-category containing an "Enabled" toggle and
 * whatever extra entries the module exposes via {@link Module#getExtraEntries}.
 * Saving is delegated to {@link ModuleManager}.
 */
public final class ConfigScreenFactory {

    /**
     * Only static members are used, so the class is never instantiated.
     */
    private ConfigScreenFactory() {}

    @SuppressWarnings("unchecked")
    public static class_437 create(class_437 parent) {
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43470("Magic Visuals"))
                .setSavingRunnable(ModuleManager::save);

        ConfigEntryBuilder eb = builder.entryBuilder();
        ConfigCategory category = builder.getOrCreateCategory(class_2561.method_43470("Modules"));

        for (Module module : ModuleManager.getModules()) {
            // The raw cast fits the sub-category entry to addEntry's generic parameter, which is
            // why create carries @SuppressWarnings.
            category.addEntry((AbstractConfigListEntry) buildModuleEntry(eb, module));
        }

        return builder.build();
    }

    @SuppressWarnings("unchecked")
    private static SubCategoryListEntry buildModuleEntry(ConfigEntryBuilder eb, Module module) {
        SubCategoryBuilder sub = eb.startSubCategory(class_2561.method_43470(module.getName()));

        // Starts from module.isEnabled(), resets to false, and calls module.setEnabled only when
        // the screen saves.
        sub.add((AbstractConfigListEntry) eb.startBooleanToggle(class_2561.method_43470("Enabled"), module.isEnabled())
                .setDefaultValue(false)
                .setSaveConsumer(module::setEnabled)
                .build());

        // Extra entries come after the toggle, in the order getExtraEntries returns them, and are
        // built with the same entry builder.
        module.getExtraEntries(eb).forEach(sub::add);

        return sub.build();
    }
}
