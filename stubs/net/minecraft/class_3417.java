// Stand-in for Minecraft 1.21.1's SoundEvents: the sounds the mod names (some are registry entries, as in the game).
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14669 = of("portal_trigger");
    public static final class_3414 field_14792 = of("wither_spawn");
    public static final class_3414 field_14976 = of("pillager_ambient");
    public static final class_3414 field_15013 = of("firecharge_use");
    public static final class_3414 field_15049 = of("pillager_death");
    public static final class_6880.class_6883<class_3414> field_15152 = class_6880.of(of("generic_explode"));
    public static final class_3414 field_15159 = of("pillager_hurt");
    public static final class_3414 field_15240 = of("ravager_attack");
    public static final class_6880.class_6883<class_3414> field_21866 = class_6880.of(of("armor_equip_netherite"));
    public static final class_3414 field_23116 = of("respawn_anchor_charge");
    public static final class_6880.class_6883<class_3414> field_23968 = class_6880.of(of("music_disc_pigstep"));
    public static final class_3414 field_48793 = of("block.vault.open_shutter");

    /**
     * Uses the name as the id path, so most ids here differ from the game's dotted sound ids.
     */
    private static class_3414 of(String name) {
        return new class_3414(class_2960.method_60656(name));
    }
}
