// Stand-in for Minecraft's Entity (class_1297): a plain data holder for position, motion, rotation and
// pose; its tick only moves the last-tick values along, with no physics. Compiled with the mod, never packed.
package net.minecraft;

public class class_1297 {
    private static int nextId;

    /** lastX, lastY, lastZ: the position at the previous tick. */
    public double field_6038;
    public double field_5971;
    public double field_5989;
    /** age in ticks */
    public int field_6012;

    private final int id = ++nextId;
    private final class_1299<?> type;
    private final class_1937 world;
    private double x;
    private double y;
    private double z;
    private class_243 velocity = new class_243(0.0, 0.0, 0.0);
    private float yaw;
    private float pitch;
    private boolean onGround;
    private class_4050 pose = class_4050.field_18076;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    /** tick */
    public void method_5773() {
        field_6038 = x;
        field_5971 = y;
        field_5989 = z;
        field_6012++;
    }

    /** setPosition */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /** getWidth */
    public float method_17681() {
        return type.width;
    }

    /** getHeight */
    public float method_17682() {
        return type.height;
    }

    /** getBoundingBox */
    public class_238 method_5829() {
        double half = type.width / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    /** getVelocity */
    public class_243 method_18798() {
        return velocity;
    }

    /** setVelocity */
    public void method_18800(double x, double y, double z) {
        velocity = new class_243(x, y, z);
    }

    /** isOnGround */
    public boolean method_24828() {
        return onGround;
    }

    /** setOnGround */
    public void method_24830(boolean onGround) {
        this.onGround = onGround;
    }

    /** getYaw */
    public float method_36454() {
        return yaw;
    }

    /** getPitch */
    public float method_36455() {
        return pitch;
    }

    /** setYaw */
    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    /** setPitch */
    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    /** getPose */
    public class_4050 method_18376() {
        return pose;
    }

    /** setPose */
    public void method_18380(class_4050 pose) {
        this.pose = pose;
    }

    /** getType */
    public class_1299<?> method_5864() {
        return type;
    }

    /** getId */
    public int method_5628() {
        return id;
    }

    /** isRemoved: nothing here removes entities. */
    public boolean method_31481() {
        return false;
    }

    /** isAlive */
    public boolean method_5805() {
        return !method_31481();
    }

    /** isTouchingWater: the block at the entity's feet is water. */
    public boolean method_5799() {
        return world.method_8320(class_2338.method_49637(x, y, z)).method_26204() == class_2246.field_10382;
    }

    /** squaredDistanceTo */
    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** getName */
    public class_2561 method_5477() {
        return class_2561.method_43470(type.name);
    }
}
