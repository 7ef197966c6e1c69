// Stand-in for Cloth Config's text field entries (int field, float field, colour field): the
// user types text, which is parsed into the value. Compiled with the mod, never packed.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

public class TextFieldListEntry<T> extends AbstractConfigListEntry<T> {

    // The parser throws IllegalArgumentException (NumberFormatException included) on bad text.
    private final Function<String, T> parser;
    // Set while the text does not parse; the value then keeps its last good state.
    private class_2561 parseError;

    public TextFieldListEntry(class_2561 fieldName, T value, T defaultValue, T min, T max,
                              Function<String, T> parser, Consumer<T> saveConsumer) {
        super(fieldName, value, defaultValue, min, max, saveConsumer);
        this.parser = parser;
    }

    /** Types the text into the field, as a user would. Text that does not parse is an error. */
    public void setText(String text) {
        try {
            super.setValue(parser.apply(text.trim()));
            parseError = null;
        } catch (IllegalArgumentException e) {
            parseError = class_2561.method_43470("Invalid value: \"" + text + "\"");
        }
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
        this.parseError = null;
    }

    @Override
    public Optional<class_2561> getError() {
        return parseError != null ? Optional.of(parseError) : super.getError();
    }
}
