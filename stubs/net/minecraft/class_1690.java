// Stand-in for Minecraft 1.21.1's BoatEntity, with VehicleEntity folded in: passengers, control and the damage wobble.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1690 extends class_1297 {
    private int wobbleTicks;
    private float wobbleStrength;
    private int wobbleSide = 1;
    private class_1692 variant = class_1692.field_7727;

    public class_1690(class_1299<? extends class_1690> type, class_1937 world) {
        super(type, world);
    }

    public void method_47884(class_1692 variant) {
        this.variant = variant;
    }

    public class_1792 method_7557() {
        // This stub gives air, unlike Minecraft, where the item matches the boat's variant.
        return class_1802.field_8162;
    }

    protected int method_42281() {
        return 2;
    }

    @Override
    protected boolean method_5818(class_1297 passenger) {
        return passengers.size() < method_42281();
    }

    @Nullable
    @Override
    public class_1309 method_5642() {
        return !passengers.isEmpty() && passengers.get(0) instanceof class_1309 living ? living : null;
    }

    @Override
    public boolean method_5863() {
        return !method_31481();
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        wobbleSide = -wobbleSide;
        wobbleTicks = 10;
        // This stub only adds to the strength, unlike Minecraft's vehicle, which breaks and drops
        // once the strength passes 40.
        wobbleStrength += amount * 10.0f;
        return true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (wobbleTicks > 0) {
            wobbleTicks--;
        }
        if (wobbleStrength > 0.0f) {
            wobbleStrength -= 1.0f;
        }
    }

    public float method_54294() {
        return wobbleStrength;
    }

    public int method_54295() {
        return wobbleTicks;
    }

    public int method_54296() {
        return wobbleSide;
    }

    public enum class_1692 {
        field_7727
    }
}
