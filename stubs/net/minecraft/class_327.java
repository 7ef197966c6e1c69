// Stand-in for Minecraft's TextRenderer (class_327). No font is loaded here, so every character is
// taken as 6 pixels wide, the advance of most of the game's glyphs. Compiled with the mod, never packed.
package net.minecraft;

public class class_327 {
    /** getWidth */
    public int method_1727(String text) {
        return text.length() * 6;
    }
}
