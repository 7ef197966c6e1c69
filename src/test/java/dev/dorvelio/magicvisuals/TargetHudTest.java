/*
 * Checks the Target HUD panel against the HUD draw calls, each recorded as a string of call name
 * and arguments and matched whole or by prefix. One test reads the golem's panel, then hits the
 * golem and checks the health text, the bar's clip and the star particles. One checks the
 * one-second linger and that a disabled module drops the target at once. One checks that an open
 * screen makes the local player the target, and that a target with no renderer gets the panel
 * image as its face.
 */
package dev.dorvelio.magicvisuals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.ExampleSession;
import java.util.List;
import net.minecraft.class_1299;
import net.minecraft.class_2561;
import net.minecraft.class_437;
import org.junit.jupiter.api.Test;

/** The Target HUD panel sits at the default position 10,10 (150x50). */
class TargetHudTest {
    private static final String ON = "{\"Target HUD\": {\"enabled\": true, \"hpMode\": \"PERCENTAGE\"}}";
    private static final String TEX = "texture minecraft:textures/entity/";
    private static final String STAR = "texture magic-visuals:textures/images/star.png "
            + "magic-visuals:pipeline/gui_textured_additive ";

    @Test
    void hudFrameDrawsTheCrosshairTargetsPanelAndItsHitParticles() throws Exception {
        ExampleSession s = TestHost.session(ON);
        s.tick();
        List<String> hud = frame(s);
        assertTrue(hud.containsAll(List.of(
                "text \"Iron Golem\" 65 15 #FFFFFFFF",
                "centeredText \"100%\" 112 32 #FFFFFFFF", // of the maximum 100, not of 20
                "scissor 65 31 155 41", // the whole 90 px bar
                "texture magic-visuals:textures/hud/thud.png minecraft:pipeline/gui_textured "
                        + "60 10 95 50 0.0 0.0 100 50 100 50 #FF4D4D4D",
                TEX + "iron_golem/iron_golem.png minecraft:pipeline/gui_textured 13 13 45 45 8.0 8.0 8 8 64 64 #FFFFFFFF"
        )), hud.toString());
        long stars = count(hud, STAR); // none unless left from an earlier hit

        s.attack(); // 95 of 100 health, hurt time 10
        s.tick(); // hurt time 9: seven particles spawn
        hud = frame(s);
        // 95% of 90 px is 85.5 px, which the clip cuts to 150.
        assertTrue(hud.containsAll(List.of("centeredText \"95%\" 112 32 #FFFFFFFF", "scissor 65 31 150 41")),
                hud.toString());
        // Exactly seven new stars compared with before the hit.
        assertEquals(stars + 7, count(hud, STAR));
    }

    @Test
    void targetLingersASecondButGoesAtOnceWhenTheModuleIsOff() throws Exception {
        ExampleSession s = TestHost.session(ON);
        s.tick();
        s.client.field_1765 = null;
        s.tick(); // the first tick without a target starts the linger
        s.tick();
        assertEquals(1, count(frame(s), "text \"Iron Golem\""));
        // This wait, with the waits inside the earlier frame, puts well over a second since the
        // linger began.
        Thread.sleep(1000);
        s.tick();
        assertEquals(0, count(frame(s), "text \"Iron Golem\""));

        s = TestHost.session(ON);
        s.tick();
        // Sessions share the mod's modules, so this tick with the module disabled clears the
        // target the first session picked up.
        TestHost.session("{\"Target HUD\": {\"enabled\": false}}").tick();
        s = TestHost.session(ON);
        // No crosshair target, so a panel could only come from a lingering target.
        s.client.field_1765 = null;
        s.tick();
        assertEquals(0, count(frame(s), "text \"Iron Golem\""));
    }

    @Test
    void theOpenScreenShowsThePlayerWithArmourAndARendererlessTargetFallsBackToThePanelImage() throws Exception {
        ExampleSession s = TestHost.session(ON);
        // An empty anonymous screen is enough to count as an open screen.
        s.client.field_1755 = new class_437(class_2561.method_43470("any")) {};
        s.tick();
        List<String> hud = frame(s);
        assertTrue(hud.containsAll(List.of("text \"Player\" 65 15 #FFFFFFFF",
                TEX + "player/wide/steve.png minecraft:pipeline/gui_textured 13 13 45 45 8.0 8.0 8 8 64 64 #FFFFFFFF",
                "item minecraft:diamond_sword 0 0", "item minecraft:totem_of_undying 0 0")), hud.toString());

        s = TestHost.session(ON);
        // Taking the golem out of the renderer map leaves it without a renderer, so the face slot
        // at 13..45 draws the panel texture.
        s.client.method_1561().field_4696.remove(class_1299.field_6147);
        s.tick();
        assertEquals(1, count(frame(s), "texture magic-visuals:textures/hud/thud.png minecraft:pipeline/gui_textured "
                + "13 13 45 45 8.0 8.0 "));
    }

    /** Enough frames, 45 ms apart, for the fade-in (0.125 s) and the health animation to finish. */
    private static List<String> frame(ExampleSession s) throws InterruptedException {
        // Three frames 45 ms apart, 135 ms in all, run before the frame whose calls are returned.
        for (int i = 0; i < 3; i++) {
            s.hudFrame();
            Thread.sleep(45);
        }
        return s.hudFrame();
    }

    private static long count(List<String> hud, String prefix) {
        return hud.stream().filter(call -> call.startsWith(prefix)).count();
    }
}
