// Stand-in for Minecraft 1.21.1's TrackedData.
package net.minecraft;

public record class_2940<T>(int id) {
}
