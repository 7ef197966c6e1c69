// Stand-in for Minecraft's HeldItemRenderer (class_759): the held stacks and equip progress of both
// hands. It implements the accessor itself, as the mixin loader would. Compiled with the mod, never packed.
package net.minecraft;

import dev.dorvelio.magicvisuals.mixin.accessor.HeldItemRendererAccessor;

public class class_759 implements HeldItemRendererAccessor {
    /** equipProgressMainHand, equipProgressOffHand */
    public float field_4043;
    public float field_4052;
    /** mainHand, offHand */
    public class_1799 field_4047 = class_1799.field_8037;
    public class_1799 field_4048 = class_1799.field_8037;

    @Override
    public float getEquipProgressMainHand() {
        return field_4043;
    }

    @Override
    public void setEquipProgressMainHand(float progress) {
        field_4043 = progress;
    }

    @Override
    public float getEquipProgressOffHand() {
        return field_4052;
    }

    @Override
    public void setEquipProgressOffHand(float progress) {
        field_4052 = progress;
    }

    @Override
    public void setMainHand(class_1799 stack) {
        field_4047 = stack;
    }

    @Override
    public void setOffHand(class_1799 stack) {
        field_4048 = stack;
    }
}
