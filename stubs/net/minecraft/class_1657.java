// Stand-in for Minecraft's PlayerEntity (class_1657): inventory, abilities and experience level; the
// main hand is the selected hotbar stack. Compiled with the mod, never packed.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    /** experienceLevel */
    public int field_7520;

    private final class_1661 inventory = new class_1661();
    private final class_1656 abilities = new class_1656();
    private final String name;

    protected class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world, 20.0F);
        this.name = name;
    }

    /** getInventory */
    public class_1661 method_31548() {
        return inventory;
    }

    /** getAbilities */
    public class_1656 method_31549() {
        return abilities;
    }

    /** isSpectator: nobody spectates here. */
    public boolean method_7325() {
        return false;
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        if (slot == class_1304.field_6173) return inventory.method_67533().get(inventory.method_67532());
        return super.method_6118(slot);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) inventory.method_67533().set(inventory.method_67532(), stack);
        else super.method_5673(slot, stack);
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }
}
