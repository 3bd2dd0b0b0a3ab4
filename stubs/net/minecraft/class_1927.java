// Stand-in for Minecraft 1.21.1's Explosion: what was exploded, where and how strongly.
package net.minecraft;

public record class_1927(class_1297 entity, double x, double y, double z, float power) {
}
