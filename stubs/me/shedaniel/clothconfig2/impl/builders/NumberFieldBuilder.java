// Stand-in for Cloth Config's IntFieldBuilder and FloatFieldBuilder (one class: they differ only
// in how the typed text is parsed). Compiled with the mod, never packed.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Function;

import me.shedaniel.clothconfig2.gui.entries.TextFieldListEntry;
import net.minecraft.class_2561;

public class NumberFieldBuilder<T extends Number & Comparable<T>> extends FieldBuilder<T, NumberFieldBuilder<T>> {

    private final Function<String, T> parser;
    private T min;
    private T max;

    public NumberFieldBuilder(class_2561 fieldName, T value, Function<String, T> parser) {
        super(fieldName, value);
        this.parser = parser;
    }

    /** Decimal integer text, e.g. "-12". */
    public static NumberFieldBuilder<Integer> ofInt(class_2561 fieldName, int value) {
        return new NumberFieldBuilder<>(fieldName, value, Integer::parseInt);
    }

    /** Decimal text, e.g. "2.5"; NaN and infinities are refused. */
    public static NumberFieldBuilder<Float> ofFloat(class_2561 fieldName, float value) {
        return new NumberFieldBuilder<>(fieldName, value, text -> {
            float parsed = Float.parseFloat(text);
            if (!Float.isFinite(parsed)) {
                throw new NumberFormatException("not a finite number: " + text);
            }
            return parsed;
        });
    }

    public NumberFieldBuilder<T> setMin(T min) {
        this.min = min;
        return this;
    }

    public NumberFieldBuilder<T> setMax(T max) {
        this.max = max;
        return this;
    }

    @Override
    public TextFieldListEntry<T> build() {
        return new TextFieldListEntry<>(fieldName, value, defaultValue, min, max, parser, saveConsumer);
    }
}
