// Stand-in for Minecraft's Item (class_1792): a named item. Compiled with the mod, never packed.
package net.minecraft;

public class class_1792 {
    private final String name;

    public class_1792(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
