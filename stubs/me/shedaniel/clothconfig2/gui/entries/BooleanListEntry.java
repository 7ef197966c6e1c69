// Stand-in for Cloth Config's boolean toggle entry. Compiled with the mod, never packed.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

public class BooleanListEntry extends AbstractConfigListEntry<Boolean> {

    public BooleanListEntry(class_2561 fieldName, boolean value, Boolean defaultValue,
                            Consumer<Boolean> saveConsumer) {
        super(fieldName, value, defaultValue, null, null, saveConsumer);
    }
}
