// Stand-in for Cloth Config's EnumSelectorBuilder. Compiled with the mod, never packed.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Function;

import me.shedaniel.clothconfig2.gui.entries.EnumListEntry;
import net.minecraft.class_2561;

public class EnumSelectorBuilder<T extends Enum<?>> extends FieldBuilder<T, EnumSelectorBuilder<T>> {

    // Without a provider the selector shows the constant's name.
    @SuppressWarnings("rawtypes")
    private Function<Enum, class_2561> nameProvider = constant -> class_2561.method_43470(constant.name());

    public EnumSelectorBuilder(class_2561 fieldName, T value) {
        super(fieldName, value);
    }

    @SuppressWarnings("rawtypes")
    public EnumSelectorBuilder<T> setEnumNameProvider(Function<Enum, class_2561> nameProvider) {
        this.nameProvider = nameProvider;
        return this;
    }

    @Override
    public EnumListEntry<T> build() {
        return new EnumListEntry<>(fieldName, value, defaultValue, nameProvider, saveConsumer);
    }
}
