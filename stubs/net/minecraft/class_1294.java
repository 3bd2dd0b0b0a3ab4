// Stand-in for Minecraft 1.21.1's StatusEffects.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5910 = class_6880.of(new class_1291("strength"));
    public static final class_6880<class_1291> field_5907 = class_6880.of(new class_1291("resistance"));
    public static final class_6880<class_1291> field_5922 = class_6880.of(new class_1291("saturation"));
    public static final class_6880<class_1291> field_5909 = class_6880.of(new class_1291("slowness"));
    public static final class_6880<class_1291> field_5911 = class_6880.of(new class_1291("weakness"));
}
