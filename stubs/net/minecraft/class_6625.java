// Stand-in for Minecraft 1.21.1's StructureContext (only passed through).
package net.minecraft;

public class class_6625 {
}
