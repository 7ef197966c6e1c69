package dev.dorvelio.magicvisuals.module;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import dev.dorvelio.magicvisuals.MagicVisuals;
import dev.dorvelio.magicvisuals.module.impl.AnimationsModule;
import dev.dorvelio.magicvisuals.module.impl.ChinaHatModule;
import dev.dorvelio.magicvisuals.module.impl.HitBubblesModule;
import dev.dorvelio.magicvisuals.module.impl.HitParticlesModule;
import dev.dorvelio.magicvisuals.module.impl.HotbarModule;
import dev.dorvelio.magicvisuals.module.impl.JumpCircleModule;
import dev.dorvelio.magicvisuals.module.impl.ParticlesModule;
import dev.dorvelio.magicvisuals.module.impl.ShaderHandModule;
import dev.dorvelio.magicvisuals.module.impl.TargetESPModule;
import dev.dorvelio.magicvisuals.module.impl.TargetHudModule;
import dev.dorvelio.magicvisuals.module.impl.WingsModule;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Holds the one instance of each module and keeps them in config/magic-visuals.json: one object
 * keyed by module name, each value holding "enabled" and whatever the module's writeSettings adds.
 */
public final class ModuleManager {
    public static final AnimationsModule ANIMATIONS = new AnimationsModule();
    public static final ChinaHatModule CHINA_HAT = new ChinaHatModule();
    public static final HitBubblesModule HIT_BUBBLES = new HitBubblesModule();
    public static final HitParticlesModule HIT_PARTICLES = new HitParticlesModule();
    public static final HotbarModule HOTBAR = new HotbarModule();
    public static final JumpCircleModule JUMP_CIRCLE = new JumpCircleModule();
    public static final ParticlesModule PARTICLES = new ParticlesModule();
    public static final ShaderHandModule SHADER_HAND = new ShaderHandModule();
    public static final TargetESPModule TARGET_ESP = new TargetESPModule();
    public static final TargetHudModule TARGET_HUD = new TargetHudModule();
    public static final WingsModule WINGS = new WingsModule();

    /**
     * The menu shows the modules in this order. It must come after the fields above, which static
     * initialisation fills in declaration order.
     */
    private static final List<Module> MODULES = List.of(
            ANIMATIONS, CHINA_HAT, HIT_BUBBLES, HIT_PARTICLES, HOTBAR, JUMP_CIRCLE,
            PARTICLES, SHADER_HAND, TARGET_ESP, TARGET_HUD, WINGS);

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private ModuleManager() {}

    public static List<Module> getModules() {
        return MODULES;
    }

    /**
     * Runs as the menu's saving runnable, so a failed write is logged rather than thrown into the
     * screen.
     */
    public static void save() {
        JsonObject root = new JsonObject();
        for (Module module : MODULES) {
            JsonObject obj = new JsonObject();
            obj.addProperty("enabled", module.isEnabled());
            module.writeSettings(obj);
            root.add(module.getName(), obj);
        }

        Path file = settingsFile();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(root));
        } catch (IOException e) {
            MagicVisuals.LOGGER.error("Could not save settings to {}", file, e);
        }
    }

    /**
     * Runs at start, so a bad file must not stop the game: with no file, an unreadable one or one
     * whose top level is not an object, every module keeps its defaults. Otherwise each module is
     * applied on its own, and one whose entry is missing or bad keeps its defaults while the
     * others load.
     */
    public static void load() {
        Path file = settingsFile();
        if (!Files.exists(file)) {
            return;
        }

        JsonElement root;
        try {
            root = JsonParser.parseString(Files.readString(file));
        } catch (IOException | JsonParseException e) {
            MagicVisuals.LOGGER.warn("Could not read settings from {}, keeping defaults", file, e);
            return;
        }
        // Valid JSON of another shape, an empty file (JsonNull) included.
        if (!root.isJsonObject()) {
            MagicVisuals.LOGGER.warn("Settings file {} does not hold a JSON object, keeping defaults", file);
            return;
        }

        JsonObject modules = root.getAsJsonObject();
        for (Module module : MODULES) {
            JsonElement entry = modules.get(module.getName());
            if (entry == null) {
                continue;
            }
            if (!entry.isJsonObject()) {
                MagicVisuals.LOGGER.warn("Settings for {} in {} are not an object, keeping its defaults",
                        module.getName(), file);
                continue;
            }
            apply(module, entry.getAsJsonObject(), file);
        }
    }

    /**
     * readSettings may throw from Gson part-way through (a value of the wrong type), leaving some
     * fields read and others not. The module's own writeSettings output, taken first, puts it back
     * whole. Enabled is applied last, so a module is never switched on with half its settings.
     */
    private static void apply(Module module, JsonObject obj, Path file) {
        JsonObject before = new JsonObject();
        module.writeSettings(before);
        boolean enabled;
        try {
            module.readSettings(obj);
            enabled = obj.has("enabled") ? obj.get("enabled").getAsBoolean() : module.isEnabled();
        } catch (RuntimeException e) {
            module.readSettings(before);
            MagicVisuals.LOGGER.warn("Settings for {} in {} are invalid, keeping its defaults",
                    module.getName(), file, e);
            return;
        }
        module.setEnabled(enabled);
    }

    private static Path settingsFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("magic-visuals.json");
    }
}
