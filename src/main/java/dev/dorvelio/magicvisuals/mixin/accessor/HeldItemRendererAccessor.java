/*
 * Mixin accessor exposing fields of class_759: a getter and setter for two float fields, and
 * setters only for two class_1799 fields.
 */
package dev.dorvelio.magicvisuals.mixin.accessor;

import net.minecraft.class_1799;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_759.class)
public interface HeldItemRendererAccessor {
    @Accessor("field_4043")
    float getEquipProgressMainHand();

    /**
     * Same target name as the getter above, so both reach one field.
     */
    @Accessor("field_4043")
    void setEquipProgressMainHand(float progress);

    @Accessor("field_4052")
    float getEquipProgressOffHand();

    @Accessor("field_4052")
    void setEquipProgressOffHand(float progress);

    @Accessor("field_4047")
    void setMainHand(class_1799 stack);

    @Accessor("field_4048")
    void setOffHand(class_1799 stack);
}
