// Stand-in for Cloth Config's AbstractConfigListEntry: one setting on the screen, keeping its
// value, default, bounds and save consumer. Compiled with the mod, never packed.
package me.shedaniel.clothconfig2.api;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.class_2561;

public abstract class AbstractConfigListEntry<T> {

    private final class_2561 fieldName;
    private final T defaultValue;
    private final Consumer<T> saveConsumer;
    // Null where no bound was set. Only Comparable values (Integer, Float) ever get one.
    private final T min;
    private final T max;
    private T value;

    protected AbstractConfigListEntry(class_2561 fieldName, T value, T defaultValue, T min, T max,
                                      Consumer<T> saveConsumer) {
        this.fieldName = fieldName;
        this.value = value;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
        this.saveConsumer = saveConsumer;
    }

    public class_2561 getFieldName() {
        return fieldName;
    }

    public T getValue() {
        return value;
    }

    /** Sets the value as the entry's widget would (a click, a pick, a drag); no parsing. */
    public void setValue(T value) {
        this.value = value;
    }

    public Optional<T> getDefaultValue() {
        return Optional.ofNullable(defaultValue);
    }

    /** Why the current value cannot be saved, if it cannot. Any error blocks the whole screen's save. */
    public Optional<class_2561> getError() {
        if (value == null) {
            return Optional.of(class_2561.method_43470("No value"));
        }
        if (min != null && compare(value, min) < 0) {
            return Optional.of(class_2561.method_43470("Value must be at least " + min));
        }
        if (max != null && compare(value, max) > 0) {
            return Optional.of(class_2561.method_43470("Value must be at most " + max));
        }
        return Optional.empty();
    }

    /** Hands the value to the save consumer. The screen calls it only when no entry has an error. */
    public void save() {
        if (saveConsumer != null) {
            saveConsumer.accept(value);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> int compare(T a, T b) {
        return ((Comparable<T>) a).compareTo(b);
    }
}
