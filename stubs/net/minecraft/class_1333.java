// Stand-in for Minecraft 1.21.1's LookControl: turns the owner's yaw toward what it looks at.
package net.minecraft;

public class class_1333 {
    private final class_1297 owner;

    public class_1333(class_1297 owner) {
        this.owner = owner;
    }

    public void method_6226(class_1297 target, float maxYawChange, float maxPitchChange) {
        double dx = target.method_23317() - owner.method_23317();
        double dz = target.method_23321() - owner.method_23321();
        owner.method_36456((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0f);
    }
}
