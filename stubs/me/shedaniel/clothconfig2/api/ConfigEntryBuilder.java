// Stand-in for Cloth Config's ConfigEntryBuilder: starts one builder per kind of entry.
// Compiled with the mod, never packed.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.ColorFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.EnumSelectorBuilder;
import me.shedaniel.clothconfig2.impl.builders.IntSliderBuilder;
import me.shedaniel.clothconfig2.impl.builders.NumberFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;
import net.minecraft.class_2561;

public class ConfigEntryBuilder {

    // Made only through ConfigBuilder.entryBuilder.
    ConfigEntryBuilder() {}

    public SubCategoryBuilder startSubCategory(class_2561 categoryName) {
        return new SubCategoryBuilder(categoryName);
    }

    public BooleanToggleBuilder startBooleanToggle(class_2561 fieldName, boolean value) {
        return new BooleanToggleBuilder(fieldName, value);
    }

    public <T extends Enum<?>> EnumSelectorBuilder<T> startEnumSelector(class_2561 fieldName, Class<T> enumClass,
                                                                       T value) {
        // The class is the selector's list of choices; values here are set directly, so it is not kept.
        return new EnumSelectorBuilder<>(fieldName, value);
    }

    public IntSliderBuilder startIntSlider(class_2561 fieldName, int value, int min, int max) {
        return new IntSliderBuilder(fieldName, value, min, max);
    }

    public ColorFieldBuilder startColorField(class_2561 fieldName, int value) {
        return new ColorFieldBuilder(fieldName, value);
    }

    public NumberFieldBuilder<Integer> startIntField(class_2561 fieldName, int value) {
        return NumberFieldBuilder.ofInt(fieldName, value);
    }

    public NumberFieldBuilder<Float> startFloatField(class_2561 fieldName, float value) {
        return NumberFieldBuilder.ofFloat(fieldName, value);
    }
}
