// Stand-in for Minecraft 1.21.1's EntityNavigation: moves straight toward its target at the given speed.
package net.minecraft;

public class class_1408 {
    private final class_1297 owner;
    private class_1297 target;
    private double speed;

    public class_1408(class_1297 owner) {
        this.owner = owner;
    }

    public boolean method_6335(class_1297 target, double speed) {
        this.target = target;
        this.speed = speed;
        // This stub always returns true, unlike Minecraft, which returns false when it finds no
        // path.
        return true;
    }

    public void method_6340() {
        target = null;
    }

    void tick() {
        if (target != null) {
            class_243 toward = target.method_19538().method_1020(owner.method_19538());
            class_243 flat = new class_243(toward.field_1352, 0.0, toward.field_1350).method_1029().method_1021(speed);
            owner.method_18800(flat.field_1352, owner.method_18798().field_1351, flat.field_1350);
        }
    }
}
