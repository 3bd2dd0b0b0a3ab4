// Stand-in for Minecraft 1.21.1's MathHelper.
package net.minecraft;

public final class class_3532 {
    public static double method_15350(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }

    /**
     * Exact Math.sin here, unlike the game's MathHelper, which reads a sine lookup table.
     */
    public static float method_15374(float value) {
        return (float) Math.sin(value);
    }
}
