// Stand-in for Minecraft's LivingEntity (class_1309): health, equipment, body yaw and hurt time as plain
// data. Compiled with the mod, never packed.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    /** lastBodyYaw, bodyYaw */
    public float field_6220;
    public float field_6283;
    /** hurtTime: 10 right after a hit, counting down each tick. */
    public int field_6235;
    /** limbAnimator */
    public final class_8080 field_42108 = new class_8080();

    private final float maxHealth;
    private float health;
    private float absorption;
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

    protected class_1309(class_1299<?> type, class_1937 world, float maxHealth) {
        super(type, world);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        field_6220 = field_6283;
        if (field_6235 > 0) field_6235--;
    }

    /** getHealth */
    public float method_6032() {
        return health;
    }

    /** setHealth */
    public void method_6033(float health) {
        this.health = class_3532.method_15363(health, 0.0F, maxHealth);
    }

    /** getMaxHealth */
    public float method_6063() {
        return maxHealth;
    }

    /** getAbsorptionAmount */
    public float method_6067() {
        return absorption;
    }

    /** setAbsorptionAmount */
    public void method_6073(float absorption) {
        this.absorption = Math.max(0.0F, absorption);
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0.0F;
    }

    /** getEquippedStack */
    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    /** equipStack */
    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    /** getMainHandStack */
    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    /** getOffHandStack */
    public class_1799 method_6079() {
        return method_6118(class_1304.field_6171);
    }

    /** isClimbing: nothing here is climbable. */
    public boolean method_6101() {
        return false;
    }

    /** isGliding: nothing here glides. */
    public boolean method_6128() {
        return false;
    }
}
