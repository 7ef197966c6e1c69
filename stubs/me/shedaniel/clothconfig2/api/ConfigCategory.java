// Stand-in for Cloth Config's ConfigCategory: a titled tab of entries, in the order added.
// Compiled with the mod, never packed.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.minecraft.class_2561;

public class ConfigCategory {

    private final class_2561 title;
    private final List<AbstractConfigListEntry<?>> entries = new ArrayList<>();

    // Made only through ConfigBuilder.getOrCreateCategory.
    ConfigCategory(class_2561 title) {
        this.title = title;
    }

    public ConfigCategory addEntry(AbstractConfigListEntry<?> entry) {
        entries.add(Objects.requireNonNull(entry, "entry"));
        return this;
    }

    public class_2561 getTitle() {
        return title;
    }

    public List<AbstractConfigListEntry<?>> getEntries() {
        return Collections.unmodifiableList(entries);
    }
}
