// Stand-in for Minecraft 1.21.1's Items: the vanilla items the mod names, registered under their game ids.
package net.minecraft;

public final class class_1802 {
    /**
     * Air is a plain item here, not the game's air block item.
     */
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8463 = register("golden_apple", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8477 = register("diamond", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8662 = register("prismarine_shard", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8884 = register("flint_and_steel", new class_1792(new class_1792.class_1793().method_7895(64)));

    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(name), item);
    }
}
