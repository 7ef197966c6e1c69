/*
 * Checks the Hit Bubbles module through an example session. An attack must add a glow draw and
 * then a textured bubble quad, centred on the crosshair hit point relative to the camera. Both
 * draws must be gone once the configured lifetime has passed, and nothing may be drawn while the
 * module is disabled. Both tests tag their bubbles pure green so that greenBubbles can skip
 * bubbles that other tests left alive.
 */
package dev.dorvelio.magicvisuals;

import static org.junit.jupiter.api.Assertions.assertEquals;

import example.ExampleSession;
import java.util.List;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_287;
import org.junit.jupiter.api.Test;

class HitBubblesTest {
    // Pure green marks this class's bubbles: other tests' bubbles may still be alive.
    private static final String GREEN = "\"color\": 65280, \"lifetimeTicks\": 2";

    @Test
    void attackDrawsBubbleAndGlowAtHitPointUntilLifetimeEnds() throws Exception {
        ExampleSession s = TestHost.session("{\"Hit Bubbles\": {\"enabled\": true, " + GREEN + "}}");
        s.attack();
        List<class_1921.Draw> bubbles = greenBubbles(s.worldFrame());
        assertEquals(2, bubbles.size()); // glow, then the bubble
        class_243 hit = s.client.field_1765.method_17784(); // the crosshair hit on the golem
        class_243 cam = s.camera.method_19326();
        List<class_287.Vertex> quad = bubbles.get(1).buffer().vertices();
        // The four quad vertices average to the quad's centre, so on each axis that centre must
        // equal the hit point minus the camera position.
        assertEquals(hit.field_1352 - cam.field_1352, quad.stream().mapToDouble(v -> v.x).average().orElseThrow(), 1e-4);
        assertEquals(hit.field_1351 - cam.field_1351, quad.stream().mapToDouble(v -> v.y).average().orElseThrow(), 1e-4);
        assertEquals(hit.field_1350 - cam.field_1350, quad.stream().mapToDouble(v -> v.z).average().orElseThrow(), 1e-4);
        // The configured 65280 is 0x00FF00; the vertex carries it with full alpha added, which
        // gives 0xFF00FF00.
        assertEquals(0xFF00FF00, quad.get(0).color);

        Thread.sleep(130); // lifetime 2 ticks = 100 ms
        s.tick();
        assertEquals(List.of(), greenBubbles(s.worldFrame()));
    }

    @Test
    void attackWithModuleOffSpawnsNoBubble() {
        ExampleSession s = TestHost.session("{\"Hit Bubbles\": {\"enabled\": false, " + GREEN + "}}");
        s.attack();
        assertEquals(List.of(), greenBubbles(s.worldFrame()));
    }

    private static List<class_1921.Draw> greenBubbles(List<class_1921.Draw> draws) {
        // Keeps textured hitbubble.png draws whose first vertex has zero red and blue bits, so the
        // green marker matches at any alpha.
        return draws.stream().filter(d -> d.layer().contains("_tex_") && d.texture().endsWith("hitbubble.png"))
                .filter(d -> (d.buffer().vertices().get(0).color & 0xFF00FF) == 0).toList();
    }
}
