/*
 * Checks the Target ESP module through the example session. Each test turns the module on with a
 * style and ticks, which makes the golem under the crosshair the target. It then renders a world
 * frame and counts or measures the draws recorded on the mod's layers. The first test checks three
 * styles' vertex counts and the ring's shape; the second checks how long the target stays after
 * the crosshair leaves it, and that switching the module off clears it.
 */
package dev.dorvelio.magicvisuals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.ExampleSession;
import java.util.List;
import net.minecraft.class_1921;
import net.minecraft.class_287;
import org.junit.jupiter.api.Test;

class TargetESPTest {
    private static final String STRIP = "magic_visuals/position_color_translucent_triangle_strip";

    @Test
    void crosshairTargetGetsChosenStyle() {
        ExampleSession s = esp("RINGS");
        s.tick();
        List<class_1921.Draw> rings = layer(s.worldFrame(), STRIP);
        assertEquals(1, rings.size());
        List<class_287.Vertex> v = rings.get(0).buffer().vertices();
        assertEquals(62, v.size());
        assertEquals(0xAAFF3B3B, v.get(0).color); // a fresh install's opaque red, at the strip's top alpha
        double camY = s.camera.method_19326().field_1351;
        for (class_287.Vertex p : v) { // radius 0.8 x width 1.4 around the golem (x 0, z 7 from the camera)
            // The golem stands at z 3.5 and the camera 4 behind the player at z 0.5, so 7 apart;
            // both share x 0.5. The radius is 0.8 times 1.4, which gives 1.12.
            assertEquals(1.12, Math.hypot(p.x, p.z - 7.0), 1e-3);
            // Vertices are relative to the camera, so adding its y gives world height; 64 is the
            // ground the golem stands on.
            assertTrue(p.y + camY >= 64.0 - 1e-4 && p.y + camY <= 66.7 + 1e-4); // between its feet and head
        }

        s = esp("FIREFLIES");
        s.tick();
        List<class_1921.Draw> flies = layer(s.worldFrame(), "magic_visuals/position_tex_color_additive_quads_depth")
                .stream().filter(d -> d.texture().endsWith("firefly.png")).toList();
        // Exactly one firefly draw, holding 180 vertices, four to each quad.
        assertEquals(List.of(3 * 15 * 4), flies.stream().map(d -> d.buffer().vertices().size()).toList());

        s = esp("SPIRAL");
        s.tick();
        // Three separate strip draws of 242 vertices each.
        assertEquals(List.of(242, 242, 242), layer(s.worldFrame(), STRIP).stream().map(d -> d.buffer().vertices().size()).toList());
    }

    @Test
    void targetLingers250msThenDropsAndModuleOffDropsAtOnce() throws Exception {
        ExampleSession s = esp("RINGS");
        s.tick();
        s.client.field_1765 = null; // crosshair leaves the golem
        s.tick();
        assertEquals(1, layer(s.worldFrame(), STRIP).size());
        // Waits past the 250 ms linger with 10 ms to spare.
        Thread.sleep(260);
        s.tick();
        assertEquals(0, layer(s.worldFrame(), STRIP).size());

        s = esp("RINGS");
        s.tick();
        // Sessions share the mod's loaded modules, so one tick with the module off clears what the
        // first session's tick set.
        TestHost.session("{}").tick(); // module off
        s = esp("RINGS");
        // With no crosshair target, only a target left over from the earlier session could still
        // draw.
        s.client.field_1765 = null;
        s.tick(); // nothing lingers from before
        assertEquals(0, layer(s.worldFrame(), STRIP).size());
    }

    private static ExampleSession esp(String style) {
        return TestHost.session("{\"Target ESP\": {\"enabled\": true, \"style\": \"" + style + "\"}}");
    }

    private static List<class_1921.Draw> layer(List<class_1921.Draw> draws, String name) {
        return draws.stream().filter(d -> d.layer().equals(name)).toList();
    }
}
