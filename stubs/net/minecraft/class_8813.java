// Stand-in for Minecraft 1.21.1's SaplingGenerator: only the oak one.
package net.minecraft;

public final class class_8813 {
    public static final class_8813 field_46511 = new class_8813();
}
