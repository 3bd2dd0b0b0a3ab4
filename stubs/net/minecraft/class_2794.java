// Stand-in for Minecraft 1.21.1's ChunkGenerator (only passed through).
package net.minecraft;

public class class_2794 {
}
