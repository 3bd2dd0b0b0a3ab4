// Stand-in for Minecraft 1.21.1's Blocks: the vanilla blocks the mod names, registered under their game ids.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(s().method_9634()));
    /**
     * Each block built on the plain block class with hardness 1.5 and resistance 6.0 gets those
     * values whatever it is, unlike the game, where for example dirt and sand have hardness 0.5,
     * and buttons, doors, fences, slabs, stairs and trapdoors are their own block classes with
     * their own properties.
     */
    public static final class_2248 field_10002 = register("redstone_block", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10010 = register("dark_oak_log", new class_2465(s().method_9632(2.0f)));
    public static final class_2248 field_10034 = register("chest", new class_2281(s().method_9632(2.5f)));
    public static final class_2248 field_10057 = register("oak_button", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10075 = register("dark_oak_planks", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10085 = register("iron_block", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10102 = register("sand", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10119 = register("oak_slab", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10132 = register("dark_oak_fence", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10137 = register("oak_trapdoor", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10143 = register("yellow_terracotta", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10149 = register("oak_door", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10161 = register("oak_planks", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10166 = register("bone_block", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10188 = register("oak_fence_gate", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10201 = register("diamond_block", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10234 = register("emerald_block", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10260 = register("spawner", new class_2248(s().method_9632(5.0f)) {
        @Override
        public class_2586 method_10123(class_2338 pos, class_2680 state) {
            return new class_2636(pos, state);
        }
    });
    public static final class_2248 field_10314 = register("red_wool", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10316 = register("nether_portal", new class_2248(s().method_9629(-1.0f, 0.0f).method_9634()));
    public static final class_2248 field_10340 = register("stone", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10361 = register("cut_sandstone", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10382 = register("water", new class_2248(s().method_9632(100.0f).method_9634()));
    public static final class_2248 field_10394 = register("oak_sapling", new class_2473(class_8813.field_46511, s().method_9634().method_9640()));
    public static final class_2248 field_10431 = register("oak_log", new class_2465(s().method_9632(2.0f)));
    public static final class_2248 field_10446 = register("white_wool", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10458 = register("black_concrete", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10467 = register("smooth_sandstone", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10481 = register("skeleton_skull", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10484 = register("oak_pressure_plate", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10500 = register("dark_oak_slab", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10503 = register("oak_leaves", new class_2397(s().method_9632(0.2f).method_22488()));
    public static final class_2248 field_10519 = register("stripped_oak_log", new class_2465(s().method_9632(2.0f)));
    public static final class_2248 field_10563 = register("oak_stairs", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10566 = register("dirt", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10576 = register("iron_bars", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10620 = register("oak_fence", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_22110 = register("soul_lantern", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_23873 = register("polished_blackstone", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_23985 = register("chain", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_29029 = register("deepslate_diamond_ore", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_9975 = register("spruce_planks", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_9979 = register("sandstone", new class_2248(s().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_9987 = register("bedrock", new class_2248(s().method_9629(-1.0f, 3600000.0f)));

    private static class_4970.class_2251 s() {
        return class_4970.class_2251.method_9637();
    }

    private static class_2248 register(String name, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(name), block);
    }
}
