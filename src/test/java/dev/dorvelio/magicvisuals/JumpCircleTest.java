/*
 * Checks the Jump Circle module. A ring textured with ring.png must appear at the player's feet
 * only on a takeoff that rises, not when the player walks off a ledge, and glow draws must come
 * with it when glow is on. The ring must be gone once its speed, in milliseconds, has passed. Real
 * sleeps sit between frames because the fade-in and the expiry are timed on the clock, not in
 * ticks.
 */
package dev.dorvelio.magicvisuals;

import static org.junit.jupiter.api.Assertions.assertEquals;

import example.ExampleSession;
import java.util.List;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_287;
import org.junit.jupiter.api.Test;

class JumpCircleTest {
    @Test
    void takeoffAddsRingWithGlowAtTheFeet() throws Exception {
        ExampleSession s = TestHost.session("{\"Jump Circle\": {\"enabled\": true, \"speed\": 300, \"glow\": true}}");
        s.tick(); // on the ground
        s.jump();
        s.tick(); // takeoff: y 64.42, still rising
        // The expected centre is the floor of the player's y plus 0.01, taken after takeoff: y
        // 64.42 gives 64.01, the ground under the feet rather than the rising height.
        class_243 feet = new class_243(s.player.method_23317(), Math.floor(s.player.method_23318()) + 0.01, s.player.method_23321());
        Thread.sleep(60); // past the 15 % fade-in (45 ms), so all glow rings show
        List<class_1921.Draw> draws = s.worldFrame();
        List<class_1921.Draw> rings = textured(draws, "ring.png");
        assertEquals(1, rings.size());
        List<class_287.Vertex> v = rings.get(0).buffer().vertices();
        // The ring is a fan of 64 triangles of three vertices each, and the first vertex of every
        // triangle is the centre.
        assertEquals(64 * 3, v.size());
        class_243 cam = s.camera.method_19326();
        for (int i = 0; i < v.size(); i += 3) { // every triangle starts at the centre
            assertEquals(feet.field_1352 - cam.field_1352, v.get(i).x, 1e-4);
            assertEquals(feet.field_1351 - cam.field_1351, v.get(i).y, 1e-4);
            assertEquals(feet.field_1350 - cam.field_1350, v.get(i).z, 1e-4);
        }
        assertEquals(3 * 16, textured(draws, "bloom.png").size());
    }

    @Test
    void ledgeAddsNoneAndCircleExpiresAfterSpeedMs() throws Exception {
        ExampleSession s = TestHost.session("{\"Jump Circle\": {\"enabled\": true, \"speed\": 30}}");
        s.tick();
        s.player.method_5814(0.5, 70.0, 0.5); // walks off a ledge: airborne, not rising
        s.player.method_24830(false);
        s.tick();
        assertEquals(List.of(), textured(s.worldFrame(), "ring.png"));

        s.player.method_5814(0.5, 64.0, 0.5);
        s.player.method_24830(true);
        s.tick();
        s.jump();
        s.tick();
        assertEquals(1, textured(s.worldFrame(), "ring.png").size());
        // 45 ms is past the 30 ms speed, so the next tick removes the circle.
        Thread.sleep(45);
        s.tick();
        assertEquals(List.of(), textured(s.worldFrame(), "ring.png"));
    }

    private static List<class_1921.Draw> textured(List<class_1921.Draw> draws, String png) {
        return draws.stream().filter(d -> d.layer().contains("_tex_") && d.texture().endsWith(png)).toList();
    }
}
