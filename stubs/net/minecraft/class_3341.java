// Stand-in for Minecraft 1.21.1's BlockBox: an inclusive box of block positions.
package net.minecraft;

public record class_3341(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    public boolean method_14662(class_2338 p) {
        return p.method_10263() >= minX && p.method_10263() <= maxX && p.method_10264() >= minY && p.method_10264() <= maxY
                && p.method_10260() >= minZ && p.method_10260() <= maxZ;
    }
}
