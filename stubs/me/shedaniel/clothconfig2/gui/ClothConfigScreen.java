// Stand-in for the screen Cloth Config's ConfigBuilder builds: holds the categories and does the
// save. Compiled with the mod, never packed.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {

    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(class_2561 title, List<ConfigCategory> categories,
                             Runnable savingRunnable) {
        super(title);
        this.categories = List.copyOf(categories);
        this.savingRunnable = savingRunnable;
    }

    /** The tabs, in the order they were first asked for. */
    public List<ConfigCategory> getCategories() {
        return categories;
    }

    /**
     * The Save button. While any entry (sub-category entries included) has an error nothing is
     * saved and false is returned. Otherwise every entry's save consumer runs, in order, then the
     * saving runnable, and true is returned.
     */
    public boolean save() {
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                if (entry.getError().isPresent()) {
                    return false;
                }
            }
        }
        for (ConfigCategory category : categories) {
            category.getEntries().forEach(AbstractConfigListEntry::save);
        }
        if (savingRunnable != null) {
            savingRunnable.run();
        }
        return true;
    }
}
