// Stand-in for Minecraft's ClientWorld (class_638): a client-side world with its list of players.
// Compiled with the mod, never packed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    private final List<class_742> players = new ArrayList<>();

    public class_638() {
        super(true);
    }

    /** getPlayers; the host adds the players it spawns. */
    public List<class_742> method_18456() {
        return players;
    }
}
