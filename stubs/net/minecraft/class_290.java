// Stand-in for Minecraft 1.21.1's VertexFormats.
package net.minecraft;

public final class class_290 {
    public static final class_293 field_1576 = new class_293("position_color");
    public static final class_293 field_1585 = new class_293("position_tex");
}
