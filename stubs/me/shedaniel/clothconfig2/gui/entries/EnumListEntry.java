// Stand-in for Cloth Config's enum selector entry: the value is one of the enum's constants,
// shown through the name provider. Compiled with the mod, never packed.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;
import java.util.function.Function;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

public class EnumListEntry<T extends Enum<?>> extends AbstractConfigListEntry<T> {

    @SuppressWarnings("rawtypes")
    private final Function<Enum, class_2561> nameProvider;

    @SuppressWarnings("rawtypes")
    public EnumListEntry(class_2561 fieldName, T value, T defaultValue,
                         Function<Enum, class_2561> nameProvider, Consumer<T> saveConsumer) {
        super(fieldName, value, defaultValue, null, null, saveConsumer);
        this.nameProvider = nameProvider;
    }

    /** The text the selector shows for the current value. */
    public class_2561 getValueName() {
        T value = getValue();
        return value == null ? class_2561.method_43470("") : nameProvider.apply(value);
    }
}
