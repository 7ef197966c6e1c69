// Stand-in for Cloth Config's SubCategoryBuilder: collects entries in order for one
// sub-category. Compiled with the mod, never packed.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.entries.SubCategoryListEntry;
import net.minecraft.class_2561;

public class SubCategoryBuilder {

    private final class_2561 categoryName;
    private final List<AbstractConfigListEntry<?>> entries = new ArrayList<>();

    public SubCategoryBuilder(class_2561 categoryName) {
        this.categoryName = categoryName;
    }

    public boolean add(AbstractConfigListEntry<?> entry) {
        return entries.add(entry);
    }

    public SubCategoryListEntry build() {
        return new SubCategoryListEntry(categoryName, entries);
    }
}
