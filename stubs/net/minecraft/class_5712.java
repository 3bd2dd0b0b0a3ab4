// Stand-in for Minecraft 1.21.1's GameEvent.
package net.minecraft;

public final class class_5712 {
    public static final class_6880<class_5712> field_28738 = class_6880.of(new class_5712());
}
