// Stand-in for Minecraft 1.21.1's ItemGroups: the vanilla tabs the mod adds to, registered with no entries of their own.
package net.minecraft;

public final class class_7706 {
    public static final class_5321<class_1761> field_40195 = register("building_blocks");
    public static final class_5321<class_1761> field_41062 = register("ingredients");
    public static final class_5321<class_1761> field_41060 = register("tools_and_utilities");
    public static final class_5321<class_1761> field_40202 = register("combat");

    private static class_5321<class_1761> register(String name) {
        class_5321<class_1761> key = class_5321.method_29179(class_7924.field_44688, class_2960.method_60656(name));
        class_2378.method_39197(class_7923.field_44687, key, new class_1761.class_7913().method_47321(class_2561.method_43471("itemGroup." + name)).method_47324());
        return key;
    }
}
