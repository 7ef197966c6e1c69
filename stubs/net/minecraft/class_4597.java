// Stand-in for Minecraft's VertexConsumerProvider (class_4597) and its Immediate (class_4598). Nothing
// is batched here, so drawing the batch has nothing left to do. Compiled with the mod, never packed.
package net.minecraft;

public interface class_4597 {
    /** Immediate */
    class class_4598 implements class_4597 {
        /** draw */
        public void method_22993() {
        }
    }
}
