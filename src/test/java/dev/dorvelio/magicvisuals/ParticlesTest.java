/*
 * Checks the ambient Particles module through its additive, depth-tested textured draws. One tick
 * fills up to the configured count using the mode's texture. Each firefly then grows one trail
 * segment per move, up to a cap. Mode OFF leaves only the firefly draws.
 */
package dev.dorvelio.magicvisuals;

import static org.junit.jupiter.api.Assertions.assertEquals;

import example.ExampleSession;
import java.util.List;
import net.minecraft.class_1921;
import org.junit.jupiter.api.Test;

class ParticlesTest {
    @Test
    void ticksFillToCountWithShapeTextureAndFirefliesGrowTrails() {
        TestHost.session("{}").tick(); // module off: clears what other tests left
        ExampleSession s = TestHost.session("{\"Particles\": {\"enabled\": true, \"mode\": \"HEARTS\", \"count\": 20,"
                + " \"fireFlies\": true, \"fireFlyCount\": 5}}");
        s.tick(); // spawns 20 hearts and 5 fireflies, no trail yet
        // A single draw of 20 heart quads at 4 vertices each gives 80 vertices, all spawned on the
        // first tick.
        assertEquals(List.of(20 * 4), vertexCounts(s.worldFrame(), "heart.png"));
        s.tick();
        s.tick(); // two moves: two trail segments per firefly
        assertEquals(List.of(5 * 2 * 4), vertexCounts(s.worldFrame(), "firefly.png"));
        for (int i = 0; i < 13; i++) s.tick();
        // The 2 earlier moves plus 13 more would make 15 segments, but the trail stays at 11: 5 ×
        // 11 × 4 = 220 vertices.
        assertEquals(List.of(5 * 11 * 4), vertexCounts(s.worldFrame(), "firefly.png")); // capped at 11 segments
    }

    @Test
    void modeOffDrawsNoAmbientParticlesButFireflies() {
        ExampleSession s = TestHost.session("{\"Particles\": {\"enabled\": true, \"mode\": \"OFF\", \"fireFlyCount\": 5}}");
        s.tick();
        s.tick();
        // hitbubble.png is left out because hit bubbles left by other tests can share this layer.
        List<class_1921.Draw> draws = s.worldFrame().stream()
                .filter(d -> d.layer().endsWith("_tex_color_additive_quads_depth") && !d.texture().endsWith("hitbubble.png")).toList();
        // Removing everything up to the last slash leaves only the texture's file name.
        assertEquals(List.of("firefly.png"), draws.stream().map(d -> d.texture().replaceAll(".*/", "")).toList());
    }

    private static List<Integer> vertexCounts(List<class_1921.Draw> draws, String png) {
        return draws.stream().filter(d -> d.layer().endsWith("_tex_color_additive_quads_depth") && d.texture().endsWith(png))
                .map(d -> d.buffer().vertices().size()).toList();
    }
}
