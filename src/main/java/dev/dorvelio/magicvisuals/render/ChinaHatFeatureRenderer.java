/*
 * Draws a spinning hat mesh on the model this feature renderer is attached to, but only for the
 * local subject. Each drawing call advances HatSpinTracker with the current time and samples a
 * colour pair from HatColorCycle. It then builds a transform from method_17165().field_3398 and
 * hands it to HatMeshEmitter for the peak, shell and brim, in that order.
 */
package dev.dorvelio.magicvisuals.render;

import dev.dorvelio.magicvisuals.module.ModuleManager;
import dev.dorvelio.magicvisuals.module.impl.ChinaHatModule;
import dev.dorvelio.magicvisuals.render.chinahat.HatColorCycle;
import dev.dorvelio.magicvisuals.render.chinahat.HatMeshEmitter;
import dev.dorvelio.magicvisuals.render.chinahat.HatSpinTracker;
import dev.dorvelio.magicvisuals.render.chinahat.HatSubjectTracker;

import net.minecraft.class_10055;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_591;
import net.minecraft.class_7833;

import org.joml.Matrix4f;

public class ChinaHatFeatureRenderer extends class_3887<class_10055, class_591> {
    private final HatSpinTracker spinTracker = new HatSpinTracker();

    public ChinaHatFeatureRenderer(class_3883<class_10055, class_591> context) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, class_10055 state, float limbAngle, float limbDistance) {
        ChinaHatModule settings = ModuleManager.CHINA_HAT;
        class_310 client = class_310.method_1551();

        // Returns before ticking unless the module is enabled, client.field_1724 exists,
        // HatSubjectTracker reports the local subject and state.field_53333 is false, so the spin
        // only advances on frames that draw.
        if (!settings.isEnabled() || client.field_1724 == null || !HatSubjectTracker.isLocalSubject() || state.field_53333) {
            return;
        }

        long now = System.currentTimeMillis();
        float spin = spinTracker.tick(now);
        HatColorCycle.Pair palette = HatColorCycle.sample(settings, now);

        matrices.method_22903();
        method_17165().field_3398.method_22703(matrices);
        // After the part transform, the code shifts -0.4 on y, flips y with a -1 scale and rotates
        // by the spin angle. The push above is matched by the pop after the emitters.
        matrices.method_46416(0.0F, -0.4F, 0.0F);
        matrices.method_22905(1.0F, -1.0F, 1.0F);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(spin));

        // The emitters receive only the transform, not vertexConsumers, and a
        // class_4597.class_4598 gets method_22993 called before they run.
        if (vertexConsumers instanceof class_4597.class_4598 immediate) {
            immediate.method_22993();
        }

        Matrix4f transform = matrices.method_23760().method_23761();
        HatMeshEmitter.emitPeak(transform, palette);
        HatMeshEmitter.emitShell(transform, palette);
        HatMeshEmitter.emitBrim(transform, palette);
        matrices.method_22909();
    }

}
