/*
 * Checks how ModuleManager reads and writes the settings file. It covers loading at start-up
 * through MagicVisuals.onInitialize, a save-and-load round trip, and tolerance for a missing or
 * malformed file. It also covers the fallback values for unknown enum names, and that one bad
 * module entry leaves only that module as it was. load() writes the given JSON through TestHost
 * and then calls ModuleManager.load(), so a test sets module state with a session and loads over
 * it. After each test an empty session puts the modules back.
 */
package dev.dorvelio.magicvisuals;

import static dev.dorvelio.magicvisuals.module.ModuleManager.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.dorvelio.magicvisuals.module.ModuleManager;
import dev.dorvelio.magicvisuals.module.impl.*;
import dev.dorvelio.magicvisuals.module.impl.HotbarModule.LeftHandMode;
import dev.dorvelio.magicvisuals.module.impl.ParticlesModule.ParticleMode;
import dev.dorvelio.magicvisuals.module.impl.ShaderHandModule.HandMode;
import dev.dorvelio.magicvisuals.module.impl.TargetHudModule.HpMode;
import dev.dorvelio.magicvisuals.module.impl.TargetHudModule.ImageMode;

import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SettingsTest {
    @AfterEach
    void restoreDefaults() {
        TestHost.session("{}");
    }

    private static void load(String json) {
        TestHost.writeSettings(json);
        ModuleManager.load();
    }

    @Test
    void startLoadsTheSettingsFile() {
        TestHost.session("{}");
        // The file is written after the session starts, so only onInitialize can have read these
        // values.
        TestHost.writeSettings("{\"Hotbar\": {\"enabled\": true, \"leftHandMode\": \"SEPARATE\"},"
                + " \"Jump Circle\": {\"enabled\": true, \"maxSize\": 2.5}}");
        new MagicVisuals().onInitialize();
        assertTrue(HOTBAR.isEnabled());
        assertEquals(LeftHandMode.SEPARATE, HOTBAR.getLeftHandMode());
        assertTrue(JUMP_CIRCLE.isEnabled());
        assertEquals(2.5F, JUMP_CIRCLE.getMaxSize());
        // Wings is absent from the file, so it stays disabled.
        assertFalse(WINGS.isEnabled());
    }

    @Test
    void savedSettingsLoadBack() throws Exception {
        // 0x80FF9CFA is negative as an int and is concatenated as a negative decimal, so the round
        // trip also covers a colour with the top bit set.
        TestHost.session("{\"Particles\": {\"enabled\": true, \"mode\": \"STARS\", \"color\": " + 0x80FF9CFA + "},"
                + " \"Shader Hand\": {\"mode\": \"FILL2\", \"glassAlpha\": 0.25},"
                + " \"Target HUD\": {\"hpMode\": \"PERCENTAGE\", \"posX\": 42}}");
        // Only save() may write what is loaded back below.
        Files.delete(TestHost.settingsFile());
        ModuleManager.save();
        String saved = Files.readString(TestHost.settingsFile());

        TestHost.session("{}");
        // SNOWFLAKE after the empty session shows that the mode really left STARS, so STARS below
        // can only come from the loaded text.
        assertEquals(ParticleMode.SNOWFLAKE, PARTICLES.getMode());
        load(saved);

        assertTrue(PARTICLES.isEnabled());
        assertEquals(ParticleMode.STARS, PARTICLES.getMode());
        assertEquals(0x80FF9CFA, PARTICLES.getColor());
        assertEquals(HandMode.FILL2, SHADER_HAND.getMode());
        assertEquals(0.25F, SHADER_HAND.getGlassAlpha());
        assertEquals(HpMode.PERCENTAGE, TARGET_HUD.getHpMode());
        assertEquals(42, TARGET_HUD.getPosX());
    }

    @Test
    void missingOrUnreadableFileKeepsWhatModulesHold() throws Exception {
        TestHost.session("{\"Wings\": {\"enabled\": true, \"size\": 1.25}}");
        // With the file deleted, load() must leave the modules as they are; then a truncated
        // object, a JSON array and an empty string are each loaded without throwing.
        Files.delete(TestHost.settingsFile());
        ModuleManager.load();
        for (String bad : new String[] {"{\"Wings\": {\"enabled\": false, \"size\": 2", "[1, 2]", ""}) {
            assertDoesNotThrow(() -> load(bad), bad);
        }
        assertTrue(WINGS.isEnabled());
        assertEquals(1.25F, WINGS.getSize());
        // None of the inputs was ever read, so Hotbar keeps the session's off state.
        assertFalse(HOTBAR.isEnabled());
    }

    @Test
    void unknownEnumNamesFallBack() {
        // Every enum is first set away from its fallback, so each fallback asserted below can only
        // come from the unknown name.
        TestHost.session("{\"Animations\": {\"mode\": \"NORMAL\"}, \"Hotbar\": {\"leftHandMode\": \"SEPARATE\"},"
                + " \"Hit Particles\": {\"shape\": \"BLOOM\", \"physics\": \"FLY\", \"colorMode\": \"STATIC\"},"
                + " \"Shader Hand\": {\"mode\": \"FILL3\"}, \"Target ESP\": {\"style\": \"SPIRAL\"},"
                + " \"Target HUD\": {\"hpMode\": \"PERCENTAGE\", \"imageMode\": \"NONE\"}}");
        load("{\"Animations\": {\"mode\": \"X\"}, \"Hotbar\": {\"leftHandMode\": \"X\"},"
                + " \"Hit Particles\": {\"shape\": \"X\", \"physics\": \"X\", \"colorMode\": \"X\"},"
                + " \"Shader Hand\": {\"mode\": \"X\"}, \"Target ESP\": {\"style\": \"X\"},"
                + " \"Target HUD\": {\"hpMode\": \"X\", \"imageMode\": \"X\"}}");
        assertEquals(AnimationMode.DEFAULT, ANIMATIONS.getMode());
        assertEquals(LeftHandMode.MERGED, HOTBAR.getLeftHandMode());
        assertEquals(HitParticlesModule.ParticleShape.STARS, HIT_PARTICLES.getShape());
        assertEquals(HitParticlesModule.Physics.FALL, HIT_PARTICLES.getPhysics());
        assertEquals(HitParticlesModule.ColorMode.RAINBOW, HIT_PARTICLES.getColorMode());
        assertEquals(HandMode.NORMAL, SHADER_HAND.getMode());
        assertEquals(AuraStyle.FIREFLIES, TARGET_ESP.getStyle());
        assertEquals(HpMode.HP, TARGET_HUD.getHpMode());
        assertEquals(ImageMode.ANIME, TARGET_HUD.getImageMode());

        // Each name gets a fresh session with non-fallback values, so the second pass cannot pass
        // just by keeping the first pass's fallbacks.
        for (String name : new String[] {"CUBE", "X"}) {
            TestHost.session("{\"Particles\": {\"mode\": \"HEARTS\", \"colorMode\": \"STATIC\", \"physics\": \"DROP\"}}");
            load("{\"Particles\": {\"mode\": \"" + name + "\", \"colorMode\": \"X\", \"physics\": \"X\"}}");
            assertEquals(ParticleMode.SNOWFLAKE, PARTICLES.getMode(), name);
            assertEquals(ParticlesModule.ColorMode.RAINBOW, PARTICLES.getColorMode());
            assertEquals(ParticlesModule.Physics.FLY, PARTICLES.getPhysics());
        }
    }

    @Test
    void badModuleEntryKeepsThatModuleOnly() {
        TestHost.session("{\"Target HUD\": {\"color\": 7, \"posX\": 20}, \"Hotbar\": {\"roundRadius\": 2.0}}");
        // color is read before posX fails, so it must be put back.
        load("{\"Target HUD\": {\"enabled\": true, \"color\": 9, \"posX\": \"left\"},"
                + " \"Hotbar\": 5, \"Wings\": {\"enabled\": true, \"players\": true}}");
        // Target HUD's bad posX discards that whole entry, enabled included, and Hotbar's
        // non-object entry leaves roundRadius alone, while Wings, listed after both, still loads.
        assertFalse(TARGET_HUD.isEnabled());
        assertEquals(7, TARGET_HUD.getColor());
        assertEquals(20, TARGET_HUD.getPosX());
        assertEquals(2.0F, HOTBAR.getRoundRadius());
        assertTrue(WINGS.isEnabled());
        assertTrue(WINGS.isPlayers());
    }
}
