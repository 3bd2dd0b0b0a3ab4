// Stand-in for Minecraft 1.21.1's OverlayTexture: packs overlay u and v.
package net.minecraft;

public final class class_4608 {
    public static final int field_21444 = method_23625(0, 10);

    public static int method_23625(int u, int v) {
        return u | v << 16;
    }

    public static int method_23624(float u, boolean hurt) {
        return method_23625((int) (u * 15.0f), hurt ? 3 : 10);
    }
}
