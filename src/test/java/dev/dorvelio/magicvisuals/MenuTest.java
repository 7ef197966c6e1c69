/*
 * Exercises the settings menu and the feature-renderer registration. The first test opens the menu
 * with the menu key and checks that it lists one sub-category per module, in ModuleManager order,
 * each holding Enabled and then that module's extra entries. It then edits Jump Circle and checks
 * that save() updates both the module and the settings file. An out-of-range value must instead
 * make save() fail and leave both unchanged. The second test checks that the registration callback
 * adds a ChinaHatFeatureRenderer for the player type and nothing for the golem.
 */
package dev.dorvelio.magicvisuals;

import static dev.dorvelio.magicvisuals.module.ModuleManager.JUMP_CIRCLE;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.dorvelio.magicvisuals.module.Module;
import dev.dorvelio.magicvisuals.module.ModuleManager;
import dev.dorvelio.magicvisuals.render.ChinaHatFeatureRenderer;

import example.ExampleSession;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import me.shedaniel.clothconfig2.gui.entries.TextFieldListEntry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1007;
import net.minecraft.class_1299;
import net.minecraft.class_3887;
import net.minecraft.class_5617;
import net.minecraft.class_922;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MenuTest {
    @AfterEach
    void restoreDefaults() {
        TestHost.session("{}");
    }

    @SuppressWarnings("unchecked")
    private static List<AbstractConfigListEntry<?>> entries(AbstractConfigListEntry<?> subCategory) {
        // A sub-category entry holds its child entries as its value, so the unchecked cast exposes
        // them as a list.
        return (List<AbstractConfigListEntry<?>>) subCategory.getValue();
    }

    private static List<String> names(List<AbstractConfigListEntry<?>> entries) {
        return entries.stream().map(e -> e.getFieldName().getString()).toList();
    }

    private static JsonObject savedJumpCircle() throws Exception {
        return JsonParser.parseString(Files.readString(TestHost.settingsFile())).getAsJsonObject()
                .getAsJsonObject("Jump Circle");
    }

    @Test
    void menuKeyOpensTheMenuAndSaveWritesModuleAndFile() throws Exception {
        ExampleSession s = TestHost.session("{}");
        s.pressMenuKey();
        s.tick();
        ClothConfigScreen screen = assertInstanceOf(ClothConfigScreen.class, s.client.field_1755);

        List<AbstractConfigListEntry<?>> subs = screen.getCategories().stream()
                .flatMap(c -> c.getEntries().stream()).toList();
        List<Module> modules = ModuleManager.getModules();
        // Sub-category names must match module names in the same order, which lets index i below
        // pair each sub-category with modules.get(i).
        assertEquals(modules.stream().map(Module::getName).toList(), names(subs));
        assertEquals(11, subs.size());
        // A fresh entry builder is enough to get each module's extra entries just for their names.
        ConfigEntryBuilder eb = ConfigBuilder.create().entryBuilder();
        for (int i = 0; i < subs.size(); i++) {
            List<String> expected = new ArrayList<>(List.of("Enabled"));
            expected.addAll(names(modules.get(i).getExtraEntries(eb)));
            assertEquals(expected, names(entries(subs.get(i))));
        }
        // Index 5 is Jump Circle in module order, so its entries are named explicitly and a
        // reordering fails here.
        List<AbstractConfigListEntry<?>> jump = entries(subs.get(5));
        assertEquals(List.of("Enabled", "Color", "Color 2", "Max Size"), names(jump));

        ((BooleanListEntry) jump.get(0)).setValue(true);
        ((TextFieldListEntry<?>) jump.get(3)).setText("2.5");
        // A successful save() returns true and applies the edited values to the module and to the
        // file.
        assertTrue(screen.save());
        assertTrue(JUMP_CIRCLE.isEnabled());
        assertEquals(2.5F, JUMP_CIRCLE.getMaxSize());
        // The file is parsed again after the save, so this checks what was written, not only the
        // in-memory module.
        assertTrue(savedJumpCircle().get("enabled").getAsBoolean());
        assertEquals(2.5F, savedJumpCircle().get("maxSize").getAsFloat());

        // A press while the menu is open keeps that screen.
        s.pressMenuKey();
        s.tick();
        assertSame(screen, s.client.field_1755);

        // Out of its 1..3 bounds: nothing is saved, not even the valid toggle.
        String file = Files.readString(TestHost.settingsFile());
        ((BooleanListEntry) jump.get(0)).setValue(false);
        ((TextFieldListEntry<?>) jump.get(3)).setText("9");
        // The file text captured before the edits lets the failed save be shown to write nothing;
        // the module also keeps enabled true and 2.5.
        assertFalse(screen.save());
        assertTrue(JUMP_CIRCLE.isEnabled());
        assertEquals(2.5F, JUMP_CIRCLE.getMaxSize());
        assertEquals(file, Files.readString(TestHost.settingsFile()));
    }

    @Test
    void featureRendererCallbackAddsTheHatToPlayersOnly() {
        ExampleSession s = TestHost.session("{}");
        class_5617.class_5618 context = new class_5617.class_5618();
        class_1007 playerRenderer = new class_1007(context);
        List<class_3887<?, ?>> added = new ArrayList<>();
        LivingEntityFeatureRendererRegistrationCallback callback =
                LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker();

        // For the type given with the player renderer, exactly one renderer is added: a
        // ChinaHatFeatureRenderer whose method_17165 returns the same object as the player
        // renderer's method_4038.
        callback.registerRenderers(class_1299.field_6097, playerRenderer, added::add, context);
        assertEquals(1, added.size());
        ChinaHatFeatureRenderer hat = assertInstanceOf(ChinaHatFeatureRenderer.class, added.get(0));
        assertSame(playerRenderer.method_4038(), hat.method_17165());

        added.clear();
        // The golem renderer comes from the client's renderer map for field_6147, so the callback
        // sees the game's own renderer for that type.
        class_922<?, ?, ?> golemRenderer =
                (class_922<?, ?, ?>) s.client.method_1561().field_4696.get(class_1299.field_6147);
        callback.registerRenderers(class_1299.field_6147, golemRenderer, added::add, context);
        assertEquals(List.of(), added);
    }
}
