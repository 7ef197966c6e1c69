// Stand-in for Minecraft's AirBlock (class_2189). Compiled with the mod, never packed.
package net.minecraft;

public class class_2189 extends class_2248 {
    public class_2189(String name) {
        super(name);
    }
}
