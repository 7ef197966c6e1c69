// Stand-in for Minecraft's EntityRenderDispatcher (class_898): renderers by entity type, and the one
// held-item renderer. Compiled with the mod, never packed.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_898 {
    /** renderers; the host puts in the ones its entities need. */
    public final Map<class_1299<?>, class_897<?, ?>> field_4696 = new HashMap<>();

    private final class_759 heldItemRenderer = new class_759();

    /** getRenderer */
    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<T, ?> method_3953(T entity) {
        return (class_897<T, ?>) field_4696.get(entity.method_5864());
    }

    /** getHeldItemRenderer */
    public class_759 method_43336() {
        return heldItemRenderer;
    }
}
