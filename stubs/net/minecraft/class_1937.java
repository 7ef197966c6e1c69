// Stand-in for Minecraft's World (class_1937): block states by position, air where none was set.
// Compiled with the mod, never packed.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 {
    /** isClient */
    public final boolean field_9236;

    private final Map<class_2338, class_2680> blocks = new HashMap<>();

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    /** getBlockState */
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /** setBlockState */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        return !state.equals(blocks.put(pos, state));
    }
}
