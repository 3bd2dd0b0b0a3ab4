// Stand-in for Minecraft 1.21.1's BlockPos (Vec3i folded in): integer block coordinates.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2338 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);
    private final int x;
    private final int y;
    private final int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(x + dx, y + dy, z + dz);
    }

    public class_2338 method_10079(class_2350 direction, int distance) {
        return method_10069(direction.dx * distance, direction.dy * distance, direction.dz * distance);
    }

    public class_2338 method_10093(class_2350 direction) {
        return method_10079(direction, 1);
    }

    public class_2338 method_10084() {
        return method_10069(0, 1, 0);
    }

    public class_2338 method_10086(int distance) {
        return method_10069(0, distance, 0);
    }

    public class_2338 method_10074() {
        return method_10069(0, -1, 0);
    }

    public class_2338 method_33096(int newY) {
        return new class_2338(x, newY, z);
    }

    public class_2338 method_10062() {
        return this;
    }

    public double method_10262(class_2338 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Builds a list of new positions, unlike the game, which reuses one mutable position for each
     * step, so callers there copy it with method_10062.
     */
    public static Iterable<class_2338> method_10097(class_2338 from, class_2338 to) {
        List<class_2338> positions = new ArrayList<>();
        for (int px = Math.min(from.x, to.x); px <= Math.max(from.x, to.x); px++) {
            for (int py = Math.min(from.y, to.y); py <= Math.max(from.y, to.y); py++) {
                for (int pz = Math.min(from.z, to.z); pz <= Math.max(from.z, to.z); pz++) {
                    positions.add(new class_2338(px, py, pz));
                }
            }
        }
        return positions;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
