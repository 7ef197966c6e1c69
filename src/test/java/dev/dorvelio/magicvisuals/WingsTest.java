/*
 * Checks the Wings module's world draws by layer name. The wings() helper keeps only the mod's
 * depth-tested colour layers. One test checks that a standing player gets both wings as the same
 * five passes each, lower when sneaking and none while sleeping. The other checks that first
 * person hides the local player's wings while another player's wings are drawn on their back.
 */
package dev.dorvelio.magicvisuals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.VertexFormat;
import example.ExampleSession;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1921;
import net.minecraft.class_4050;
import net.minecraft.class_5498;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

class WingsTest {
    /**
     * One wing's passes in draw order, written as the layer names look once trimmed in the first
     * test.
     */
    private static final List<String> PASSES = List.of("additive_triangles", "additive_triangles", "translucent_triangles",
            "additive_line_strip", "additive_lines");

    @Test
    void wingsOnStandingAndSneakingPlayerButNotSleeping() {
        ExampleSession s = TestHost.session("{\"Wings\": {\"enabled\": true, \"self\": true}}");
        s.tick();
        List<class_1921.Draw> standing = wings(s.worldFrame());
        List<String> bothSides = new ArrayList<>(PASSES);
        bothSides.addAll(PASSES);
        // The trimming keeps only what lies between color_ and _depth:
        // "magic_visuals/position_color_additive_triangles_depth" becomes "additive_triangles".
        assertEquals(bothSides, standing.stream().map(d -> d.layer().replaceAll(".*color_|_depth", "")).toList());
        // Veins are plain GL lines: LINES would want normals that position-colour vertices lack.
        assertEquals(VertexFormat.class_5596.field_29344, standing.get(4).buffer().mode());

        // The pose change needs no tick; the next frame already reads it.
        s.player.method_18380(class_4050.field_18081);
        List<class_1921.Draw> sneaking = wings(s.worldFrame());
        assertEquals(10, sneaking.size());
        // the first fan's hub is the wing root on the upper back: lower when sneaking
        float standRoot = standing.get(0).buffer().vertices().get(0).y;
        float sneakRoot = sneaking.get(0).buffer().vertices().get(0).y;
        double camY = s.camera.method_19326().field_1351;
        // Adding the camera's y back gives world height: the root sits 1 to 1.5 above the ground
        // at 64.
        assertTrue(standRoot + camY > 65.0 && standRoot + camY < 65.5, "root y " + (standRoot + camY));
        // Sneaking must lower the root by more than 0.1.
        assertTrue(standRoot - sneakRoot > 0.1, standRoot + " vs " + sneakRoot);

        s.player.method_18380(class_4050.field_18078);
        assertEquals(List.of(), wings(s.worldFrame()));
    }

    @Test
    void firstPersonHidesSelfAndPlayersOptionDrawsOthers() {
        ExampleSession s = TestHost.session("{\"Wings\": {\"enabled\": true, \"self\": true, \"players\": true}}");
        // First person, so the local player's own wings must not draw.
        s.client.field_1690.method_31043(class_5498.field_26664);
        s.tick();
        assertEquals(List.of(), wings(s.worldFrame()));

        class_746 other = new class_746(s.world, "Other");
        other.method_5814(4.5, 64.0, 0.5);
        other.method_5773(); // settles its last-tick position
        s.world.method_18456().add(other);
        s.tick();
        List<class_1921.Draw> draws = wings(s.worldFrame());
        // Only the other player's two wings, five passes each.
        assertEquals(10, draws.size());
        double camX = s.camera.method_19326().field_1352;
        // Vertices are relative to the camera; adding its x gives a world x near the other
        // player's 4.5.
        assertEquals(4.5, draws.get(0).buffer().vertices().get(0).x + camX, 0.2); // on the other player's back
    }

    private static List<class_1921.Draw> wings(List<class_1921.Draw> draws) {
        // Other layers of the mod, such as textured ones, are left out.
        return draws.stream().filter(d -> d.layer().matches(".*color_(additive|translucent)_(triangles|lines?|line_strip)_depth")).toList();
    }
}
