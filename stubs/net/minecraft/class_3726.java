// Stand-in for Minecraft 1.21.1's ShapeContext (only passed through).
package net.minecraft;

public interface class_3726 {
}
