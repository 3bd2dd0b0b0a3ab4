// Stand-in for Minecraft 1.21.1's TrackedDataHandlerRegistry.
package net.minecraft;

public final class class_2943 {
    public static final class_2941<Integer> field_13327 = new class_2941<>();
}
