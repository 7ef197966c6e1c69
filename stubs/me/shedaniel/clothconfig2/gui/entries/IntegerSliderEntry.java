// Stand-in for Cloth Config's int slider entry: its bounds are the slider's ends. Compiled with
// the mod, never packed.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

public class IntegerSliderEntry extends AbstractConfigListEntry<Integer> {

    // The value is kept as given, not clamped: one loaded out of range shows as an error.
    public IntegerSliderEntry(class_2561 fieldName, int min, int max, int value, Integer defaultValue,
                              Consumer<Integer> saveConsumer) {
        super(fieldName, value, defaultValue, min, max, saveConsumer);
    }
}
