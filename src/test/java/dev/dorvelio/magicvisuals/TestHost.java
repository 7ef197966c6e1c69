package dev.dorvelio.magicvisuals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.dorvelio.magicvisuals.module.ModuleManager;

import example.ExampleSession;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Starts the mod once per test run, as the example does, and gives each test a fresh example
 * session with the settings it asks for laid over the defaults.
 */
public final class TestHost {
    private static JsonObject defaults;

    private TestHost() {}

    public static Path settingsFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("magic-visuals.json");
    }

    /**
     * A new session whose modules hold the defaults plus {@code overrides}, a JSON object keyed by
     * module name like the settings file, loaded the way the game loads it.
     */
    public static ExampleSession session(String overrides) {
        start();
        JsonObject settings = defaults.deepCopy();
        JsonObject changes = JsonParser.parseString(overrides).getAsJsonObject();
        for (String module : changes.keySet()) {
            JsonObject target = settings.getAsJsonObject(module);
            changes.getAsJsonObject(module).entrySet().forEach(e -> target.add(e.getKey(), e.getValue()));
        }
        writeSettings(settings.toString());
        ModuleManager.load();
        return new ExampleSession();
    }

    public static void writeSettings(String json) {
        try {
            Files.createDirectories(settingsFile().getParent());
            Files.writeString(settingsFile(), json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The defaults are what the modules hold on a first start, with no settings file. */
    private static synchronized void start() {
        if (defaults != null) return;
        try {
            Files.deleteIfExists(settingsFile());
            ExampleSession.startMod();
            ModuleManager.save();
            defaults = JsonParser.parseString(Files.readString(settingsFile())).getAsJsonObject();
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
