// Stand-in for Minecraft's KeyBinding (class_304): bindings by key, and the press count that wasPressed
// consumes. Compiled with the mod, never packed.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    /** KEY_TO_BINDINGS */
    private static final Map<class_3675.class_306, class_304> field_1658 = new HashMap<>();

    /** timesPressed */
    private int field_1661;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        field_1658.put(type.method_1447(code), this);
    }

    /** onKeyPressed: what the game's keyboard handler calls for each press. */
    public static void method_1420(class_3675.class_306 key) {
        class_304 binding = field_1658.get(key);
        if (binding != null) binding.field_1661++;
    }

    /** wasPressed: consumes one press. */
    public boolean method_1436() {
        if (field_1661 == 0) return false;
        field_1661--;
        return true;
    }
}
