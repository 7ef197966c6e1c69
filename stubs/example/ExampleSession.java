// The start: a stand-in host, not part of the mod. It runs the entrypoints named in fabric.mod.json as
// Fabric Loader would, builds a stand-in client (world, local player, one iron golem under the
// crosshair) and plays a short fixed session through the Fabric events, printing what each frame drew.
// Mixins are not applied here: only the real loader weaves them. Compiled with the mod, never packed.
package example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.EnumListEntry;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10042;
import net.minecraft.class_1041;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1439;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_3966;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_5498;
import net.minecraft.class_583;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_922;

public final class ExampleSession {
    /** The menu key, GLFW's Right Shift. */
    public static final int MENU_KEY = 344;
    public static final float TICK_PROGRESS = 0.5F;
    private static final double GROUND_Y = 64.0;

    public final class_310 client = new class_310(new class_1041(1920, 1080, 2), ignoreFreeze -> TICK_PROGRESS);
    public final class_638 world = new class_638();
    public final class_746 player = new class_746(world, "Player");
    public final class_1439 target = new class_1439(class_1299.field_6147, world);
    public final class_4184 camera = new class_4184();

    public ExampleSession() {
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                world.method_8501(new class_2338(x, 63, z), class_2246.field_10340.method_9564());
            }
        }
        client.field_1687 = world;
        client.field_1724 = player;
        world.method_18456().add(player);
        // Third person, so the local player's own wings are in view.
        client.field_1690.method_31043(class_5498.field_26665);
        player.method_5814(0.5, GROUND_Y, 0.5);
        player.method_24830(true);
        player.method_31548().method_67533().set(0, new class_1799(class_1802.field_8802));
        player.method_5673(class_1304.field_6171, new class_1799(class_1802.field_8288));
        player.field_7520 = 5;
        target.method_5814(0.5, GROUND_Y, 3.5);
        client.field_1765 = new class_3966(target, target.method_5829().method_1005());
        client.method_1561().field_4696.put(class_1299.field_6147, new class_922<class_1439, class_10042, class_583<class_10042>>(new class_583<>()) {
            @Override
            public class_10042 method_55269() {
                return new class_10042();
            }

            @Override
            public class_2960 method_3885(class_10042 state) {
                return class_2960.method_60655("minecraft", "textures/entity/iron_golem/iron_golem.png");
            }
        });
    }

    /** Runs the mod's entrypoints named in fabric.mod.json, main then client, as Fabric Loader does. */
    public static void startMod() throws ReflectiveOperationException {
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(
                ExampleSession.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // Each entry must be a plain class name, unlike Fabric Loader, which also takes an object
        // with an adapter and value, or a field or method reference.
        for (var name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (var name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }

    /** One client tick: entities move on (a plain fall back to the ground), then END_CLIENT_TICK. */
    public void tick() {
        player.method_5773();
        target.method_5773();
        if (!player.method_24828()) {
            double vy = player.method_18798().field_1351;
            double y = player.method_23318() + vy;
            if (y <= GROUND_Y) {
                y = GROUND_Y;
                vy = 0.0;
                player.method_24830(true);
            }
            player.method_5814(player.method_23317(), y, player.method_23321());
            player.method_18800(0.0, (vy - 0.08) * 0.98, 0.0);
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    public void jump() {
        player.method_24830(false);
        player.method_18800(0.0, 0.42, 0.0);
    }

    /** The local player hits the golem: the attack callback, then the damage the server would deal. */
    public void attack() {
        AttackEntityCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, target, null);
        // The hit always takes a fixed 5 health and sets hurt time 10, whatever is held, unlike
        // the game, where the weapon sets the damage.
        target.method_6033(target.method_6032() - 5.0F);
        target.field_6235 = 10;
    }

    public void pressMenuKey() {
        class_304.method_1420(class_3675.class_307.field_1668.method_1447(MENU_KEY));
    }

    /** One world frame from behind the player: AFTER_TRANSLUCENT, then LAST. Returns the draws. */
    public List<class_1921.Draw> worldFrame() {
        camera.method_19327(player.method_23317(), player.method_23318() + 1.62, player.method_23321() - 4.0);
        camera.method_19325(0.0F, 10.0F);
        WorldRenderContext context = new Frame(new class_4587(), camera);
        class_1921.RECORDED.clear();
        // Only these two world events fire, unlike a Fabric API frame, which also fires the
        // others, such as START and AFTER_ENTITIES.
        WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(context);
        WorldRenderEvents.LAST.invoker().onLast(context);
        return new ArrayList<>(class_1921.RECORDED);
    }

    /** One HUD frame. Returns the calls made on the draw context. */
    public List<String> hudFrame() {
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, client.method_61966());
        return context.recorded;
    }

    private record Frame(class_4587 matrixStack, class_4184 camera) implements WorldRenderContext {
    }

    public static void main(String[] args) throws Exception {
        startMod();
        ExampleSession session = new ExampleSession();
        for (int tick = 1; tick <= 40; tick++) {
            if (tick == 10) session.jump();
            if (tick == 16) session.attack();
            if (tick == 30) session.pressMenuKey();
            session.tick();
            // Colour-only layers sample no texture, so only textured draws name theirs.
            String world = summary(session.worldFrame(), draw -> draw.layer().replace("magic_visuals/position_", "")
                    + (draw.layer().contains("_tex_") ? " " + draw.texture().replaceAll(".*/", "") : ""));
            String hud = summary(session.hudFrame(), call -> call.substring(0, call.indexOf(' ') < 0 ? call.length() : call.indexOf(' ')));
            System.out.printf("tick %2d  world %s  hud %s%n", tick, world, hud);
            // Stands in for the player using the menu: the settings are listed, saved and the
            // screen closed within the same tick.
            if (session.client.field_1755 instanceof ClothConfigScreen screen) {
                listAndSave(screen);
                session.client.method_1507(null);
            }
        }
        System.out.println("settings file: " + FabricLoader.getInstance().getConfigDir().resolve("magic-visuals.json"));
    }

    private static <T> String summary(List<T> items, Function<T, String> key) {
        Map<String, Integer> counts = new TreeMap<>();
        items.forEach(item -> counts.merge(key.apply(item), 1, Integer::sum));
        return items.size() + " " + counts;
    }

    private static void listAndSave(ClothConfigScreen screen) {
        System.out.println("menu opened: " + screen.field_22785.getString());
        for (ConfigCategory category : screen.getCategories()) {
            for (AbstractConfigListEntry<?> sub : category.getEntries()) {
                StringBuilder line = new StringBuilder("  " + sub.getFieldName().getString() + ":");
                for (Object entry : (List<?>) sub.getValue()) {
                    AbstractConfigListEntry<?> e = (AbstractConfigListEntry<?>) entry;
                    Object shown = e instanceof EnumListEntry<?> selector ? selector.getValueName() : e.getValue();
                    line.append(' ').append(e.getFieldName().getString()).append('=').append(shown).append(';');
                }
                System.out.println(line);
            }
        }
        System.out.println("menu saved: " + screen.save());
    }
}
