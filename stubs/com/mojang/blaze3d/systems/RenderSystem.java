// Stand-in for Blaze3D's RenderSystem: keeps the render state it is given.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.class_2960;
import net.minecraft.class_5944;

public final class RenderSystem {
    public static boolean depthMask = true;
    public static boolean blend;
    public static boolean defaultBlendFunc;
    public static class_5944 shader;
    public static class_2960 shaderTexture;
    public static float[] shaderColor = {1.0f, 1.0f, 1.0f, 1.0f};

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
        defaultBlendFunc = true;
    }

    public static void setShader(Supplier<class_5944> program) {
        shader = program.get();
    }

    /**
     * Ignores unit and keeps only the last texture, unlike Blaze3D, which keeps one texture per
     * unit.
     */
    public static void setShaderTexture(int unit, class_2960 texture) {
        shaderTexture = texture;
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor = new float[]{red, green, blue, alpha};
    }
}
