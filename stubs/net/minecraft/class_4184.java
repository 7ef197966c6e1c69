// Stand-in for Minecraft's Camera (class_4184): position, yaw, pitch and the rotation they give.
// Compiled with the mod, never packed.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private class_243 pos = new class_243(0.0, 0.0, 0.0);
    private float yaw;
    private float pitch;
    private final Quaternionf rotation = new Quaternionf();

    /** setPos */
    public void method_19327(double x, double y, double z) {
        pos = new class_243(x, y, z);
    }

    /** setRotation: the game's camera turns by (180 - yaw) about Y, then by -pitch about X. */
    public void method_19325(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
        rotation.rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), (float) -Math.toRadians(pitch), 0.0F);
    }

    /** getPos */
    public class_243 method_19326() {
        return pos;
    }

    /** getPitch */
    public float method_19329() {
        return pitch;
    }

    /** getYaw */
    public float method_19330() {
        return yaw;
    }

    /** getRotation */
    public Quaternionf method_23767() {
        return rotation;
    }
}
