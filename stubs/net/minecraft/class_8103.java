// Stand-in for Minecraft 1.21.1's DamageTypeTags.
package net.minecraft;

public final class class_8103 {
    /**
     * The registry is null in this stub; the game's damage type tags name the damage type
     * registry.
     */
    public static final class_6862<class_1282> field_42246 = new class_6862<>(null, class_2960.method_60656("is_fire"));
    public static final class_6862<class_1282> field_42249 = new class_6862<>(null, class_2960.method_60656("is_explosion"));
}
