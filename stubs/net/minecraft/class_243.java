// Stand-in for Minecraft 1.21.1's Vec3d.
package net.minecraft;

public class class_243 {
    public static final class_243 field_1353 = new class_243(0.0, 0.0, 0.0);
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        field_1352 = x;
        field_1351 = y;
        field_1350 = z;
    }

    public static class_243 method_24953(class_2338 pos) {
        return new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
    }

    public class_243 method_1031(double x, double y, double z) {
        return new class_243(field_1352 + x, field_1351 + y, field_1350 + z);
    }

    public class_243 method_1019(class_243 v) {
        return method_1031(v.field_1352, v.field_1351, v.field_1350);
    }

    public class_243 method_1020(class_243 v) {
        return method_1031(-v.field_1352, -v.field_1351, -v.field_1350);
    }

    public class_243 method_18805(double x, double y, double z) {
        return new class_243(field_1352 * x, field_1351 * y, field_1350 * z);
    }

    public class_243 method_1021(double factor) {
        return method_18805(factor, factor, factor);
    }

    public double method_1033() {
        return Math.sqrt(field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350);
    }

    public class_243 method_1029() {
        double length = method_1033();
        return length < 1.0E-4 ? field_1353 : method_1021(1.0 / length);
    }

    public class_243 method_1024(float angle) {
        // Uses exact Math.cos and Math.sin, while the game's rotateY uses MathHelper's table-based
        // float sine, so results differ slightly.
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        return new class_243(field_1352 * cos + field_1350 * sin, field_1351, field_1350 * cos - field_1352 * sin);
    }

    public double method_1022(class_243 v) {
        return method_1020(v).method_1033();
    }
}
