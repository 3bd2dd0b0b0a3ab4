// Stand-in for Minecraft 1.21.1's RegistryKeys.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.ofRegistry("dimension");
    public static final class_5321<class_2378<class_3195>> field_41246 = class_5321.ofRegistry("worldgen/structure");
    public static final class_5321<class_2378<class_1761>> field_44688 = class_5321.ofRegistry("item_group");
}
