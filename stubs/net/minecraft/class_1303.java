// Stand-in for Minecraft 1.21.1's ExperienceOrbEntity: one orb holding the whole amount.
package net.minecraft;

public class class_1303 extends class_1297 {
    public final int field_6164;

    public class_1303(class_1937 world, double x, double y, double z, int amount) {
        super(class_1299.field_6044, world);
        method_5814(x, y, z);
        field_6164 = amount;
    }

    public static void method_31493(class_3218 world, class_243 pos, int amount) {
        world.method_8649(new class_1303(world, pos.field_1352, pos.field_1351, pos.field_1350, amount));
    }
}
