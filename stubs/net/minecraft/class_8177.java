// Stand-in for Minecraft 1.21.1's BlockSetType: only the oak one.
package net.minecraft;

public final class class_8177 {
    public static final class_8177 field_42823 = new class_8177();
}
