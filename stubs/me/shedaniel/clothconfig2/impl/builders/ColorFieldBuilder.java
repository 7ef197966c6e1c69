// Stand-in for Cloth Config's ColorFieldBuilder: a text field holding a colour as an int.
// Compiled with the mod, never packed.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.TextFieldListEntry;
import net.minecraft.class_2561;

public class ColorFieldBuilder extends FieldBuilder<Integer, ColorFieldBuilder> {

    private boolean alphaMode;

    public ColorFieldBuilder(class_2561 fieldName, int value) {
        super(fieldName, value);
    }

    /** With alpha on the field takes AARRGGBB; with it off only the RGB of what is typed is kept. */
    public ColorFieldBuilder setAlphaMode(boolean alphaMode) {
        this.alphaMode = alphaMode;
        return this;
    }

    @Override
    public TextFieldListEntry<Integer> build() {
        boolean alpha = alphaMode;
        // Text is hex behind "#" or "0x", up to 8 digits: "#FF9CFA", "0x80FF9CFA".
        return new TextFieldListEntry<>(fieldName, value, defaultValue, null, null,
                text -> {
                    String digits = text.startsWith("#") ? text.substring(1)
                            : text.regionMatches(true, 0, "0x", 0, 2) ? text.substring(2) : null;
                    if (digits == null || digits.isEmpty() || digits.length() > 8
                            || !digits.chars().allMatch(c -> Character.digit(c, 16) >= 0)) {
                        throw new NumberFormatException("not a hex colour: " + text);
                    }
                    int argb = (int) Long.parseLong(digits, 16);
                    return alpha ? argb : argb & 0xFFFFFF;
                },
                saveConsumer);
    }
}
