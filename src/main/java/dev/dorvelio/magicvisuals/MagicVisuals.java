/*
 * Calls ModuleManager.load once when the mod initializes, then logs how many modules getModules
 * reports, so module state is loaded before any client code reads it.
 */
package dev.dorvelio.magicvisuals;

import dev.dorvelio.magicvisuals.module.ModuleManager;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Common entrypoint — runs on both physical sides. */
public class MagicVisuals implements ModInitializer {

    public static final String MOD_ID = "magic-visuals";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModuleManager.load();
        LOGGER.info("Magic Visuals initialized with {} modules.", ModuleManager.getModules().size());
    }
}
