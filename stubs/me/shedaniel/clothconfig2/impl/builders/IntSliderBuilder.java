// Stand-in for Cloth Config's IntSliderBuilder. Compiled with the mod, never packed.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.IntegerSliderEntry;
import net.minecraft.class_2561;

/**
 * Builds an int slider entry from fixed bounds; Cloth Config's builder also has tooltip and text
 * setters, which this stub lacks.
 */
public class IntSliderBuilder extends FieldBuilder<Integer, IntSliderBuilder> {

    private final int min;
    private final int max;

    public IntSliderBuilder(class_2561 fieldName, int value, int min, int max) {
        super(fieldName, value);
        this.min = min;
        this.max = max;
    }

    @Override
    public IntegerSliderEntry build() {
        return new IntegerSliderEntry(fieldName, min, max, value, defaultValue, saveConsumer);
    }
}
