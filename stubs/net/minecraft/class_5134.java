// Stand-in for Minecraft 1.21.1's EntityAttributes.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = of("max_health", 20.0);
    public static final class_6880<class_1320> field_23717 = of("follow_range", 32.0);
    public static final class_6880<class_1320> field_23718 = of("knockback_resistance", 0.0);
    public static final class_6880<class_1320> field_23719 = of("movement_speed", 0.7);
    public static final class_6880<class_1320> field_23721 = of("attack_damage", 2.0);
    public static final class_6880<class_1320> field_23724 = of("armor", 0.0);
    public static final class_6880<class_1320> field_23725 = of("armor_toughness", 0.0);
    public static final class_6880<class_1320> field_51580 = of("explosion_knockback_resistance", 0.0);

    private static class_6880<class_1320> of(String name, double defaultValue) {
        return class_6880.of(new class_1320(name, defaultValue));
    }
}
