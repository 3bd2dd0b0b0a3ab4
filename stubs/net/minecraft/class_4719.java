// Stand-in for Minecraft 1.21.1's WoodType: only the oak one.
package net.minecraft;

public final class class_4719 {
    public static final class_4719 field_21676 = new class_4719();
}
