// Stand-in for Minecraft 1.21.1's GameRenderer: its shader programs.
package net.minecraft;

public final class class_757 {
    private static final class_5944 POSITION_COLOR = new class_5944("position_color");
    private static final class_5944 POSITION_TEX = new class_5944("position_tex");

    public static class_5944 method_34540() {
        return POSITION_COLOR;
    }

    public static class_5944 method_34542() {
        return POSITION_TEX;
    }
}
