/*
 * Drives the Hit Particles module through an example session and reads back its single no-depth
 * world quad draw. One test checks that an attack spawns the configured number of heart quads on
 * the target, placed from feet to head, and that three ticks move every one of them. The other
 * test checks the 400-particle cap and that a session with the module off removes every world
 * draw. Each test first ticks a session with empty settings so that particles left by earlier
 * tests are cleared.
 */
package dev.dorvelio.magicvisuals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.ExampleSession;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1921;
import net.minecraft.class_287;
import org.junit.jupiter.api.Test;

class HitParticlesTest {
    @Test
    void attackSpawnsAmountParticlesOnTargetThatMoveAndDraw() {
        TestHost.session("{}").tick(); // module off: clears what other tests left
        ExampleSession s = TestHost.session("{\"Hit Particles\": {\"enabled\": true, \"amount\": 4, \"shape\": \"HEARTS\"}}");
        s.attack();
        class_1921.Draw draw = particleDraw(s.worldFrame());
        assertTrue(draw.texture().endsWith("heart.png"));
        List<double[]> spawned = centres(draw);
        assertEquals(4, spawned.size());
        double camY = s.camera.method_19326().field_1351;
        for (double[] c : spawned) { // on the golem: x 0.5, z 3.5, feet to head (+0.1 lift)
            // Centres are camera-relative, so x 0.0 and z 7.0 mean the golem's x 0.5 and z 3.5
            // minus a camera at x 0.5 and z -3.5; y is checked in world space by adding camY back.
            assertEquals(0.0, c[0], 1e-4);
            assertEquals(7.0, c[2], 1e-4);
            assertTrue(c[1] + camY >= 64.1 - 1e-4 && c[1] + camY <= 66.8 + 1e-4, "y " + (c[1] + camY));
        }
        for (int i = 0; i < 3; i++) s.tick();
        List<double[]> moved = centres(particleDraw(s.worldFrame()));
        assertEquals(4, moved.size());
        for (int i = 0; i < 4; i++) assertNotEquals(spawned.get(i)[1], moved.get(i)[1]); // gravity (FALL) at least
    }

    @Test
    void capOf400AndModuleOffClears() {
        TestHost.session("{}").tick();
        ExampleSession s = TestHost.session("{\"Hit Particles\": {\"enabled\": true, \"amount\": 5}}");
        for (int i = 0; i < 100; i++) s.attack();
        // 100 attacks of 5 particles would make 500; the cap keeps 400, and at four vertices per
        // quad that is 1600 vertices.
        assertEquals(1600, particleDraw(s.worldFrame()).buffer().vertices().size());

        TestHost.session("{}").tick();
        assertTrue(s.worldFrame().stream().noneMatch(d -> d.layer().endsWith("_world")));
    }

    private static class_1921.Draw particleDraw(List<class_1921.Draw> draws) {
        List<class_1921.Draw> mine = draws.stream().filter(d -> d.layer().endsWith("_quads_no_depth_world")).toList();
        assertEquals(1, mine.size());
        return mine.get(0);
    }

    private static List<double[]> centres(class_1921.Draw draw) {
        List<class_287.Vertex> v = draw.buffer().vertices();
        List<double[]> out = new ArrayList<>();
        // Each particle is four consecutive vertices, so averaging each group gives its centre,
        // kept in buffer order, which lets the move check pair spawned.get(i) with moved.get(i).
        for (int i = 0; i < v.size(); i += 4) {
            double[] c = new double[3];
            for (int k = i; k < i + 4; k++) { c[0] += v.get(k).x / 4; c[1] += v.get(k).y / 4; c[2] += v.get(k).z / 4; }
            out.add(c);
        }
        return out;
    }
}
