// Stand-in for Cloth Config's sub-category entry: a titled group of entries, in order; its value
// is that list. Compiled with the mod, never packed.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;
import java.util.Optional;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

public class SubCategoryListEntry extends AbstractConfigListEntry<List<AbstractConfigListEntry<?>>> {

    public SubCategoryListEntry(class_2561 categoryName, List<AbstractConfigListEntry<?>> entries) {
        super(categoryName, List.copyOf(entries), null, null, null, null);
    }

    /** A sub-category holds entries, not a value of its own. */
    @Override
    public void setValue(List<AbstractConfigListEntry<?>> value) {
        throw new UnsupportedOperationException("a sub-category's entries are fixed when it is built");
    }

    /** The first error among its entries, so one bad entry blocks the save. */
    @Override
    public Optional<class_2561> getError() {
        for (AbstractConfigListEntry<?> entry : getValue()) {
            Optional<class_2561> error = entry.getError();
            if (error.isPresent()) {
                return error;
            }
        }
        return Optional.empty();
    }

    @Override
    public void save() {
        getValue().forEach(AbstractConfigListEntry::save);
    }
}
