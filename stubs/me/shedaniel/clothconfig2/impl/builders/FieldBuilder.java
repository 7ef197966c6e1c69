// Stand-in for Cloth Config's FieldBuilder: what every entry builder shares (start value, default,
// save consumer). Compiled with the mod, never packed.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

public abstract class FieldBuilder<T, SELF extends FieldBuilder<T, SELF>> {

    protected final class_2561 fieldName;
    protected final T value;
    protected T defaultValue;
    protected Consumer<T> saveConsumer;

    protected FieldBuilder(class_2561 fieldName, T value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    public SELF setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return self();
    }

    public SELF setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return self();
    }

    public abstract AbstractConfigListEntry<T> build();

    // SELF is always the concrete builder's own class, so the setters chain on it.
    @SuppressWarnings("unchecked")
    private SELF self() {
        return (SELF) this;
    }
}
